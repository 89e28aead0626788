package com.pelnovik.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.Modifier
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.local.INSTANCE_URL_KEY
import com.pelnovik.tv.data.local.tvDataStore
import com.pelnovik.tv.ui.navigation.TvNav
import com.pelnovik.tv.ui.theme.KTubeTvTheme
import com.pelnovik.tv.ui.theme.YTBackground
import com.pelnovik.tv.ui.theme.YTBrandRed
import com.pelnovik.tv.ui.theme.YTSurface
import com.pelnovik.tv.ui.theme.YTTextPrimary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved instance is set before the first load.
        runBlocking { tvDataStore.data.first()[INSTANCE_URL_KEY] }?.let(ApiClient::setInstance)
        val colors = darkColorScheme(
            primary = YTBrandRed, background = YTBackground, surface = YTSurface,
            onBackground = YTTextPrimary, onSurface = YTTextPrimary
        )
        setContent {
            MaterialTheme(colorScheme = colors, typography = KTubeTvTheme.typography) {
                Surface(Modifier.fillMaxSize(), color = YTBackground) { TvNav() }
            }
        }
    }
}
