package com.pelnovik.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Application-wide [DataStore] instance backed by Preferences.
 */
val Context.tvDataStore: DataStore<Preferences> by preferencesDataStore(name = "pelnovik_tv_prefs")

/** The Invidious instance chosen in Settings. */
val INSTANCE_URL_KEY = stringPreferencesKey("instance_url")

/** Searched keywords, newest first, one a line. */
val SEARCH_HISTORY_KEY = stringPreferencesKey("search_history")
