/*
 * Renders a signature slot whose whole look depends on whether a bitmap is supplied. With no
 * bitmap it draws a dashed rounded outline around a text button that invites the user to sign.
 * With a bitmap it shows the image inside a solid success-colored border, with a checkmark badge
 * in the top-end corner. The button and the image both call onDrawSignatureClick, so tapping a
 * finished signature starts drawing again. The composable keeps no state: the caller owns the
 * bitmap and passes a new one to change what is shown.
 */
package com.evtavio.ui.components.workflow.signature

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size86
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf

/**
 * The caller's modifier goes only on the outer Box. Null versus non-null signatureBitmap picks the
 * frame, the content and the badge.
 */
@Composable
internal fun SignatureContainer(
    modifier: Modifier = Modifier,
    signatureBitmap: Bitmap?,
    onDrawSignatureClick: () -> Unit
) {
    Box(modifier = modifier) {
        // The size8 padding insets the frame inside the outer Box, so the TopEnd badge sits over
        // the frame's corner instead of beside it.
        Box(
            modifier = Modifier
                .padding(size8)
                .fillMaxWidth()
                .height(size86)
                .applyIf(signatureBitmap == null) {
                    // Dashed outline while no signature has been drawn yet
                    drawBehind {
                        // drawBehind works in pixels, so the dp sizes are converted here. Equal
                        // intervals make each dash as long as each gap, and phase 0 starts the
                        // outline with a dash.
                        val stroke = sizeBorder.toPx()
                        val dashLength = size2.toPx()
                        val pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(
                                dashLength,
                                dashLength
                            ),
                            phase = 0f
                        )
                        // The rectangle covers the full drawing size, and a stroke is centered on
                        // its path, so half the stroke width falls outside the box bounds.
                        drawRoundRect(
                            color = Colors.colorScheme.primary,
                            topLeft = Offset.Zero,
                            size = size,
                            cornerRadius = CornerRadius(size8.toPx()),
                            style = Stroke(
                                width = stroke,
                                pathEffect = pathEffect
                            )
                        )
                    }
                }
                .applyIf(signatureBitmap != null) {
                    // This condition is the opposite of the dashed one, so one frame is drawn in
                    // each state.
                    border(sizeBorder, Colors.colorScheme.success, BoxShape.Rounded.standard)
                }
        ) {
            if (signatureBitmap == null) {
                PrimaryButton(
                    text = stringResource(id = R.string.ks3UI_workflow_signature_draw),
                    icon = ImageVector.vectorResource(id = R.drawable.ic_signing),
                    buttonStyle = ButtonStyle.Text(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(size16),
                    onClick = onDrawSignatureClick,
                )
            } else {
                // ContentScale.Fit keeps the signature's aspect ratio within the fixed height. The
                // size2 padding keeps the strokes off the border.
                Image(
                    bitmap = signatureBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(size86)
                        .padding(size2)
                        .clickable { onDrawSignatureClick() },
                    contentScale = ContentScale.Fit
                )
            }
        }
        // The badge is declared after the inner Box, so it is drawn on top of the frame.
        if (signatureBitmap != null) {
            Image(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_success_checkmark
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(size32)
                    .align(alignment = Alignment.TopEnd)
            )
        }
    }
}

@Composable
@Preview
private fun SignatureContainerEmptyPreview() {
    // Passing null shows the dashed outline and the draw button.
    SignatureContainer(
        modifier = Modifier.padding(size16),
        signatureBitmap = null,
        onDrawSignatureClick = {}
    )
}

@Composable
@Preview
private fun SignatureContainerPreview() {
    // A 1x1 ARGB_8888 bitmap is enough to take the non-null branch, which shows the success border
    // and the checkmark.
    SignatureContainer(
        modifier = Modifier.padding(size16),
        signatureBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        onDrawSignatureClick = {}
    )
}
