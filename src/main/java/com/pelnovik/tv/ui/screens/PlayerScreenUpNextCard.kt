/*
 * Draws the autoplay up-next card: a rounded, nearly opaque dark panel with the remaining
 * countdown, the title of the first recommended video when there is one, and two buttons. It reads
 * the shared playerState and countdownSeconds holders, so it recomposes when they change. Both
 * buttons set countdownSeconds to zero, and Play Now also asks the view model to load the first
 * recommendation's id.
 */
package com.pelnovik.tv.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.OutlinedButton
import androidx.tv.material3.Text
import com.pelnovik.tv.viewmodel.PlayerUiState
import com.pelnovik.tv.viewmodel.PlayerViewModel

/**
 * Autoplay next-up card.
 * - Countdown text
 * - Title of the next recommended video
 * - "Play Now" as primary action, "Cancel" as secondary
 */
internal class PlayerScreenUpNextCard(
    private val playerState: State<PlayerUiState>,
    private val countdownSeconds: MutableIntState,
    private val viewModel: PlayerViewModel,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Delegating to playerState makes reads of state tracked, so a new recommended list
        // triggers recomposition of this card.
        val state by playerState
        // Only the head of the recommended list counts as next; an empty list gives null, which
        // hides the title but still shows the countdown and buttons.
        val nextVideo = state.recommended.firstOrNull()

        // Clip comes before background so the 0.95-alpha fill follows the 16 dp corners; the
        // border reuses that shape, and padding last insets the content 28 dp inside the border.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF1E1E1E).copy(alpha = 0.95f))
                .border(2.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
                .padding(28.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Reads intValue during composition, so each countdown change redraws this text,
                // for example 5 shows "Up next in 5 seconds".
                Text(
                    text = "Up next in ${countdownSeconds.intValue} seconds",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                if (nextVideo != null) {
                    // Long titles are cut to two lines with an ellipsis, which keeps the card's
                    // height bounded.
                    Text(
                        text = nextVideo.title,
                        color = Color(0xFFE0E0E0),
                        style = MaterialTheme.typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // Play Now re-reads playerState.value at click time instead of using nextVideo
                // from composition, so it loads whatever is first then; it zeroes the countdown
                // before loading, and with no recommendation it only zeroes it.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Primary: Play Now
                    Button(
                        onClick = {
                            val next = playerState.value.recommended.firstOrNull()
                            countdownSeconds.intValue = 0
                            next?.let { viewModel.load(it.id) }
                        },
                        colors = ButtonDefaults.colors(
                            containerColor = Color.White,
                            contentColor = Color.Black
                        )
                    ) {
                        Text("Play Now")
                    }
                    // Secondary: Cancel
                    OutlinedButton(
                        onClick = { countdownSeconds.intValue = 0 }
                    ) {
                        // Cancel only zeroes countdownSeconds and loads nothing.
                        Text("Cancel")
                    }
                }
            }
        }
    }
}
