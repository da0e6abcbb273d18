/*
 * Draws a two-tone background behind arbitrary composable content. A full-size rectangle is
 * painted in the main color, then a top band in the top color whose lower edge is curved, and the
 * content is composed over both. Colors default to the two file-level values and can be overridden
 * per call.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

val TopBagColor = Color(0xFFADD8E6)
val MainBagColor = Color(0xFF87CEEB)

@Composable
fun ResealableBagBackground(
    modifier: Modifier = Modifier,
    topColor: Color = TopBagColor,
    mainColor: Color = MainBagColor,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier.fillMaxSize()) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height
            
            // Flat ends of the band sit at a quarter of the height; at the preview's 400 dp that
            // is 100 dp.
            val curveHeight = height * 0.25f
            // Painted first so the band drawn afterwards covers its upper part.
            drawRect(
                color = mainColor,
                topLeft = Offset(0f, 0f),
                size = Size(size.width, size.height)
            )
            
            // Top band whose lower edge is a wave crossing the seam at mid-width
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(width, 0f)
                lineTo(width, curveHeight)
                
                // Control point 50 dp below, so this segment dips only 25 dp at three-quarters
                // width, since a quadratic's midpoint moves half the control offset.
                quadraticBezierTo(
                    width * 0.75f, 
                    curveHeight + 50.dp.toPx(), 
                    width * 0.5f, 
                    curveHeight
                )
                
                // Mirror segment rises 25 dp above curveHeight near quarter width.
                quadraticBezierTo(
                    width * 0.25f, 
                    curveHeight - 50.dp.toPx(), 
                    0f, 
                    curveHeight
                )
                
                close()
            }
            
            drawPath(path = path, color = topColor)
        }
        
        // Composed after the Canvas inside the Box, so it draws above the background.
        content()
    }
}

@Preview(showBackground = true, widthDp = 800, heightDp = 400)
@Composable
fun PreviewResealableBagBackground() {
    MaterialTheme {
        ResealableBagBackground {
            Text(text = "Bev ta")
        }
    }
}
