/*
 * Draws a portrait identity card in Compose. A background image is overlaid at fixed spots with
 * the holder's face photo, a rotated logo, label and value text boxes, a UID badge and a QR code
 * of the ID number. Every position is given in the coordinate space of a 651 by 1000 background
 * image and converted to on-screen dp by scaleRect or PidDetailsTextBox, using the container's
 * measured pixel size and the current density. The container first measures its width, derives its
 * height from the card's aspect ratio, and draws its content only once a width is known.
 * Screen-width thresholds (size340, size400) pick alternative offsets, box sizes and font tiers.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.common.utils.drawableToBitmap
import com.evtavio.common.utils.rotate
import com.evtavio.common.utils.vertical
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size340
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size400
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text12
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text16
import com.evtavio.ui.designsystem.text9
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.RectDp
import com.evtavio.ui.utils.asQrCodeBitmap
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.scaleRect

@Composable
fun VerticalRNPBox(pid: PidDetailsUIModel) {
    // Density is passed to every scaleRect and PidDetailsTextBox call so that they can turn
    // pixel-based card coordinates into dp.
    val density = LocalDensity.current
    // Both values are in pixels and start at 0. Height is never measured; it is always recomputed
    // from width in onSizeChanged.
    var width by remember { mutableIntStateOf(0) }
    var height by remember { mutableIntStateOf(0) }

    val context = LocalContext.current
    // Screen width in dp from the configuration. It is compared with size400 and size340 to choose
    // the narrow or wide variant of each position and font size.
    val screenWidth = with(density) { LocalConfiguration.current.screenWidthDp.dp }
    // Ratio of about 1.536. For example, a measured width of 1080 px gives a height of (1080 *
    // 1.536...).toInt() = 1658 px.
    val aspectRatio = 1000f / 651f  // card height / width

    // On the first pass the height state is 0, so the Box is laid out 0dp tall until onSizeChanged
    // stores the width and derived height and triggers recomposition. A later size callback
    // recomputes the same height from the same width, so the sizes settle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                width = it.width
                height = (it.width * aspectRatio).toInt()
            }
            .height(with(density) { height.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        // Guards the overlays until a width is known, so that scaleRect never works against a
        // zero-sized container.
        if (width > 0) {
            //Static Background
            Image(
                painter = painterResource(R.drawable.pid_details_front_vertical),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit
            )

            // Photo position
            val photo = scaleRect(
                150f,
                50f,
                if (screenWidth < size400) 200f else 240f,
                if (screenWidth < size400) 200f else 240f,
                width,
                height,
                651f,
                1000f,
                density
            )

            // Like the photo rect, this is given in image units and scaled with image size
            // 651x1000. On screens under 400dp the QR square is 200 units at y 755; otherwise it
            // is 240 units at y 720.
            val nationalQr = scaleRect(
                150f,
                if (screenWidth < size400) 755f else 720f,
                if (screenWidth < size400) 200f else 240f,
                if (screenWidth < size400) 200f else 240f,
                width,
                height,
                651f,
                1000f,
                density
            )

            // A 200 by 100 unit rect at (400, 150), used for the logo image below.
            val sevisId = scaleRect(
                400f,
                150f,
                200f,
                100f,
                width,
                height,
                651f,
                1000f,
                density
            )

            // UIDBox uses only this rect's x offset. Its y offset comes from the QR rect instead,
            // so the y values here do not affect the badge.
            val uidBox = scaleRect(
                470f,
                if (screenWidth < size400) 744f else 785f,
                150f,
                35f,
                width,
                height,
                651f,
                1000f,
                density
            )

            // Face image
            pid.faceImage?.let {
                // The bitmap is rotated 90° before drawing so it lines up with the card's other
                // rotated content, while rotate(0f) leaves the composable itself unrotated.
                // Because clip comes after offset and size, it clips to the photo rect, and the
                // border is stroked on the same rounded shape.
                Image(
                    bitmap = it.rotate(90F).asImageBitmap(),
                    contentDescription = "Face image",
                    modifier = Modifier
                        .rotate(0f)
                        .offset(x = photo.offsetX, y = photo.offsetY)
                        .size(photo.width, photo.height)
                        .clip(BoxShape.Rounded.large)
                        .border(size2, Colors.colorScheme.appOrange, BoxShape.Rounded.large),
                    contentScale = ContentScale.FillBounds
                )
            }

            // The drawable is turned into a bitmap and rotated on every recomposition of this
            // block. scale(3f) enlarges only the drawing around its centre, three times the size,
            // so the logo spills beyond its 200x100 layout rect without moving its neighbours.
            Image(
                bitmap = context.drawableToBitmap(R.drawable.sevis_digital_id).rotate(90f)
                    .asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .offset(sevisId.offsetX, sevisId.offsetY)
                    .size(sevisId.width, sevisId.height)
                    .scale(3f)
            )

            // Labels and values come in pairs that share a startY: the name pair at y 340 (x 380
            // and 340 on wide screens), issue date at y 340 (x 280 and 230), and expiry at y 520
            // (x 280 and 230). Each is rotated 90°. Labels use the smaller font tier (text9/12/14)
            // and values the larger one (text12/14/16).
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 340f else 380f,
                startY = if (screenWidth < size400) 300f else 340f,
                width = 360f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_textField_name),
                fontSize = if (screenWidth < size340) text9 else if (screenWidth < size400) text12 else text14,
                fontWeight = FontWeight.Normal,
                textColor = Colors.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis
            )

            // The name value is the only box drawn bold in appOrange, and its startX sits 40 units
            // below its label's.
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 300f else 340f,
                startY = if (screenWidth < size400) 300f else 340f,
                width = 360f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = pid.nameAmh,
                fontSize = if (screenWidth < size340) text12 else if (screenWidth < size400) text14 else text16,
                fontWeight = FontWeight.Bold,
                textColor = Colors.colorScheme.appOrange,
                overflow = TextOverflow.Ellipsis
            )

            // The issue-date label box is 320 units long, shorter than the 360-unit name boxes.
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 240f else 280f,
                startY = if (screenWidth < size400) 300f else 340f,
                width = 320f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_issue_date),
                fontSize = if (screenWidth < size340) text9 else if (screenWidth < size400) text12 else text14,
                fontWeight = FontWeight.Normal,
                textColor = Colors.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis
            )

            // startY is fixed at 520 on every screen width, so only x shifts between the narrow
            // and wide layouts. The expiry pair thereby sits beside the issue-date pair at the
            // same x.
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 240f else 280f,
                startY = 520f,
                width = 300f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_pid_expires_dots),
                fontSize = if (screenWidth < size340) text9 else if (screenWidth < size400) text12 else text14,
                fontWeight = FontWeight.Normal,
                textColor = Colors.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis
            )

            // No fontWeight is passed here, so this value uses whatever default PidDetailsTextBox
            // declares, unlike the SemiBold expiry value.
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 200f else 230f,
                startY = if (screenWidth < size400) 300f else 340f,
                width = 300f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = pid.issueDate,
                fontSize = if (screenWidth < size340) text12 else if (screenWidth < size400) text14 else text16,
                textColor = Colors.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis
            )

            // Shares the expiry label's startY of 520 but uses the value x of 200 or 230 and the
            // larger font tier.
            PidDetailsTextBox(
                startX = if (screenWidth < size400) 200f else 230f,
                startY = 520f,
                width = 300f,
                height = 40f,
                containerWidthPx = width,
                containerHeightPx = height,
                imageWidthPx = 651f,
                imageHeightPx = 1000f,
                density = density,
                rotation = 90f,
                text = pid.expirationDate,
                fontSize = if (screenWidth < size340) text12 else if (screenWidth < size400) text14 else text16,
                fontWeight = FontWeight.SemiBold,
                textColor = Colors.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis
            )

            // The badge is emitted before the QR image, so where the two overlap inside this Box
            // the QR code is drawn on top.
            UIDBox(pid, uidBox, nationalQr)

            // When asQrCodeBitmap returns null, no QR image is drawn, but the UID badge above
            // still shows the ID number as text.
            pid.idNumber.asQrCodeBitmap(512)?.let {
                // Uses the same rotate, offset, size, clip and border chain as the face image, so
                // both squares share one rounded orange frame style.
                Image(
                    bitmap = it.rotate(90f).asImageBitmap(),
                    contentDescription = "QR code",
                    modifier = Modifier
                        .rotate(0f)
                        .offset(x = nationalQr.offsetX, y = nationalQr.offsetY)
                        .size(nationalQr.width, nationalQr.height)
                        .clip(BoxShape.Rounded.large)
                        .border(size2, Colors.colorScheme.appOrange, BoxShape.Rounded.large),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * Draws an uppercase UID label above a bordered box holding the ID number. The badge takes its x
 * from uidBoxRect and its y from qrRect, and is sized from the QR rect so that it runs alongside
 * the QR code.
 */
@Composable
fun UIDBox(pid: PidDetailsUIModel, uidBoxRect: RectDp, qrRect: RectDp) {
    // Aligning the y offset with the QR rect's top makes the badge start level with the code.
    // rotate(90f) only turns the drawing around its centre, so layout still uses the unrotated
    // bounds.
    Box(
        modifier = Modifier
            .offset(x = uidBoxRect.offsetX, y = (qrRect.offsetY))
            .vertical()
            .rotate(90f),
        contentAlignment = Alignment.TopStart
    ) {
        // The column width is taken from the QR rect's height, so once rotated the badge spans the
        // same length as the QR square's side.
        Column(
            modifier = Modifier
                .width(qrRect.height)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label is right-aligned, kept to one line and ellipsized, with 24 of end
                // padding that keeps it clear of the badge's edge.
                Text(
                    text = stringResource(R.string.ks3UI_pid_uid_number).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = size24),
                    color = Colors.colorScheme.onPrimary,
                    fontSize = text9,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                // Order matters here. clip rounds the corners first, then the border modifier
                // draws its content (the background fill and the text) before stroking the orange
                // outline, so the outline stays visible on top of the fill.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .clip(RoundedCornerShape(size4))
                        .fillMaxWidth()
                        .border(size2, Colors.colorScheme.appOrange, RoundedCornerShape(size4))
                        .background(color = Colors.colorScheme.surfaceSecondary),
                ) {
                    // wrapContentWidth lets the number keep its natural width, so the Row's Center
                    // arrangement centres it inside the box. Long IDs are cut to one ellipsized
                    // line.
                    Text(
                        text = pid.idNumber,
                        color = Colors.colorScheme.textPrimary,
                        fontSize = text12,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = size8),
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun VerticalRNPBoxPreview() {
    PreviewTheme {
    }
}
