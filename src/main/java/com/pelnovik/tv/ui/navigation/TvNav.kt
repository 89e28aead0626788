package com.pelnovik.tv.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.pelnovik.tv.ui.screens.HomeScreen
import com.pelnovik.tv.ui.screens.PlayerScreen
import com.pelnovik.tv.ui.screens.SearchScreen
import com.pelnovik.tv.ui.theme.YTChipActive
import com.pelnovik.tv.ui.theme.YTTextPrimary

/** The bar with Home, Search and Settings over the routes; the player has the whole screen. */
@Composable
fun TvNav() {
    val nav = rememberNavController()
    val route = nav.currentBackStackEntryAsState().value?.destination?.route ?: "home"
    val openVideo = { id: String -> nav.navigate("player/$id") }
    Column {
        if (!route.startsWith("player")) {
            Row(Modifier.padding(start = 32.dp, top = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                for ((target, label, icon) in listOf(
                    Triple("home", "Home", Icons.Default.Home),
                    Triple("search", "Search", Icons.Default.Search),
                    Triple("settings", "Settings", Icons.Default.Settings)
                )) {
                    val current = route == target
                    Button(
                        onClick = { nav.navigate(target) { popUpTo("home"); launchSingleTop = true } },
                        colors = ButtonDefaults.colors(
                            containerColor = if (current) YTChipActive else Color.Transparent,
                            contentColor = if (current) Color.Black else YTTextPrimary
                        )
                    ) {
                        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
                        Text(label, modifier = Modifier.padding(start = 6.dp))
                    }
                }
            }
        }
        NavHost(nav, startDestination = "home") {
            composable("home") { HomeScreen(onVideoClick = openVideo) }
            composable("search") { SearchScreen(onVideoClick = openVideo) }
            composable("settings", content = TvNavContent.settings)
            composable("player/{videoId}") { entry ->
                PlayerScreen(entry.arguments?.getString("videoId").orEmpty(), onBack = { nav.popBackStack() })
            }
        }
    }
}
