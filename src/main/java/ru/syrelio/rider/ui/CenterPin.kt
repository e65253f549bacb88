/*
 * Draws the map-centre pin on a 32×48 dp canvas. It paints a black stem, then a primary-coloured
 * head as wide as the canvas, then a small onPrimary dot at the head's centre. The lifted flag
 * only moves the drawing up.
 */
package ru.syrelio.rider.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/** Pin with a round head on a stem; drawn higher while [lifted]. */
@Composable
fun CenterPin(modifier: Modifier = Modifier, lifted: Boolean = false) {
    val pin = MaterialTheme.colorScheme.primary
    val dot = MaterialTheme.colorScheme.onPrimary
    // Shifting up by 24 dp, half the height, puts the stem tip where the canvas centre would have
    // been; lifted raises it 6 dp more.
    Canvas(modifier.size(32.dp, 48.dp).offset(y = if (lifted) (-30).dp else (-24).dp)) {
        val cx = size.width / 2f
        // The stem starts 2 px above the head's bottom edge, and the circles drawn after it cover
        // that top end.
        drawLine(Color.Black, Offset(cx, cx * 2f - 2f), Offset(cx, size.height), strokeWidth = 6f, cap = StrokeCap.Round)
        drawCircle(pin, radius = size.width / 2f, center = Offset(cx, size.width / 2f))
        drawCircle(dot, radius = size.width / 6f, center = Offset(cx, size.width / 2f))
    }
}
