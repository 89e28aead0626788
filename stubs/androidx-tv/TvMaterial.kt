// Stand-in for androidx.tv:tv-material, which no registry here serves: the members this app calls,
// handing on to Compose material3. Buttons take their focused colours while they hold focus.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.ButtonDefaults as M3ButtonDefaults

typealias Typography = androidx.compose.material3.Typography

object MaterialTheme {
    val typography: Typography
        @Composable get() = androidx.compose.material3.MaterialTheme.typography
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = androidx.compose.material3.LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = androidx.compose.material3.Text(text, modifier, color, style = style, maxLines = maxLines, overflow = overflow)

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, if (tint.isSpecified) tint else androidx.compose.material3.LocalContentColor.current)

class ButtonColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color, val focusedContentColor: Color)

object ButtonDefaults {
    // These defaults are fixed colours, whereas tv-material's colors() draws them from
    // MaterialTheme's colour scheme.
    fun colors(
        containerColor: Color = Color(0xFF303030),
        contentColor: Color = Color(0xFFF1F1F1),
        focusedContainerColor: Color = Color(0xFFF1F1F1),
        focusedContentColor: Color = Color(0xFF0F0F0F)
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

/**
 * Only the colours react to focus here. tv-material's Button also scales up while focused.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.colors(),
    content: @Composable RowScope.() -> Unit
) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    androidx.compose.material3.Button(
        onClick, modifier, interactionSource = source, content = content,
        colors = M3ButtonDefaults.buttonColors(
            containerColor = if (focused) colors.focusedContainerColor else colors.containerColor,
            contentColor = if (focused) colors.focusedContentColor else colors.contentColor
        )
    )
}

/**
 * Only the container is made transparent here. tv-material's OutlinedButton also draws a border.
 */
@Composable
fun OutlinedButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick, modifier, ButtonDefaults.colors(containerColor = Color.Transparent), content)
