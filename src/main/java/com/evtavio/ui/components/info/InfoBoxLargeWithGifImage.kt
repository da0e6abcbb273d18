/*
 * Renders a centred column with up to three optional parts: an animated image, a title and a
 * description. Each part appears only when its argument is non-null. The image sits in a Box so
 * that, when isFace is true, a frame drawable can be layered over it. The title string also serves
 * as the image's content description.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.evtavio.ui.R
import com.evtavio.ui.components.image.GifImage
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size280

/**
 * A null model drops the whole image block, including the frame, even when isFace is true.
 */
@Composable
fun InfoBoxLargeWithGifImage(
    modifier: Modifier = Modifier,
    model: Any? = null,
    imageSize: Dp = size280,
    title: String? = null,
    description: String? = null,
    isFace: Boolean = false
) {
    // The caller's modifier applies to this Column only, and the Column centres each child
    // horizontally.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (model != null) {
            // Box draws children in declaration order, so the later Image paints over the
            // GifImage. TopStart pins both to the top-left corner. The frame keeps its drawable's
            // own size, not imageSize.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .size(imageSize)
                        .padding(bottom = size16),
                    model = model,
                    contentDescription = title
                )
                // Face capture frame drawn over the animation
                if (isFace) {
                    Image(
                        painter = painterResource(id = R.drawable.img_capture_face),
                        contentDescription = ""
                    )
                }
            }
        }
        if (title != null) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = Colors.colorScheme.textPrimary,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold
            )
        }
        if (description != null) {
            // The top padding applies even when no title is shown. Without fillMaxWidth, short
            // text stays start-aligned inside a block that the Column centres.
            Text(
                modifier = Modifier.padding(top = size16),
                text = description,
                color = Colors.colorScheme.textSecondary,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Preview
@Composable
private fun InfoBoxAllFieldsPreview() {
    PreviewTheme {
        // Only model is passed here, so this preview shows just the image.
        InfoBoxLargeWithGifImage(
            modifier = Modifier,
            model = R.drawable.ic_paper_airplane
        )
    }
}

@Preview
@Composable
private fun InfoBoxOnlyTextPreview() {
    PreviewTheme {
        // This preview exercises the description-only path, with no image or title.
        InfoBoxLargeWithGifImage(
            modifier = Modifier,
            description = "Main items to check"
        )
    }
}

@Preview
@Composable
private fun InfoBoxOnlyTitlePreview() {
    PreviewTheme {
        InfoBoxLargeWithGifImage(
            modifier = Modifier,
            title = "Main items to check"
        )
    }
}
