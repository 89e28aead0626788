/*
 * Lets the user change the Invidious instance URL. The field starts from ApiClient's current
 * instance, and Save writes the trimmed entry to the app's DataStore before switching ApiClient to
 * it. The label at the bottom follows ApiClient.instanceFlow, so it changes only once the switch
 * has happened, not while the user types.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.local.INSTANCE_URL_KEY
import com.pelnovik.tv.data.local.tvDataStore
import com.pelnovik.tv.ui.theme.YTTextPrimary
import com.pelnovik.tv.ui.theme.YTTextSecondary
import kotlinx.coroutines.launch

/** Edits the Invidious instance the app reads from; a blank entry is not saved. */
@Composable
fun SettingsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val current = ApiClient.instanceFlow.collectAsState().value
    // remember has no key here, so it keeps its first value, and a later change to the current
    // instance does not overwrite what is being typed.
    val text = remember { mutableStateOf(current) }
    Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Settings", color = YTTextPrimary, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold))
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.width(520.dp),
            label = { Text("Invidious instance URL") },
            singleLine = true
        )
        Button(onClick = {
            val url = text.value.trim()
            if (url.isNotEmpty()) scope.launch {
                // The entry is stored first and applied second, so by the time the app switches to
                // it the value is already saved.
                context.tvDataStore.edit { it[INSTANCE_URL_KEY] = url }
                ApiClient.setInstance(url)
            }
        }) { Text("Save") }
        Text("Using $current", color = YTTextSecondary)
    }
}
