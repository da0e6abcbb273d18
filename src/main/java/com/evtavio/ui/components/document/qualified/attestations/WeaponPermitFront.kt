/*
 * Draws the front of a weapon permit card as a scaled image with photos and text placed on top of
 * it. The card's width comes from the layout, and its height is kept at 0.6475 of that width.
 * Every face, weapon and text box is given in coordinates on an 800 x 518 design canvas, together
 * with the measured container pixels and the screen density. scaleRect or PidDetailsTextBox turns
 * those coordinates into on-screen offsets and sizes. Nothing is placed until the first size
 * callback has stored a non-zero width.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox
import com.evtavio.ui.components.image.GifImage
import com.evtavio.ui.utils.scaleRect

/**
 * Renders the card for one permit from uiModel. The layout takes two passes: the first layout
 * reports the width, and that width then sets the height used by later compositions.
 */
@Composable
fun WeaponPermitFront(uiModel: WeaponsPermitUIModel, iduiModel: IDUIModel?) {

    // Density is used for two things: converting the stored pixel height to dp for the height
    // modifier, and passing to every scaleRect and PidDetailsTextBox call so they can turn canvas
    // positions into dp.
    val density = LocalDensity.current

    // Mutable state for container size
    val containerWidth = remember { mutableIntStateOf(0) }
    // Both values start at 0. They stay 0 until onSizeChanged runs, which keeps the content block
    // below empty on the first composition.
    val containerHeight = remember { mutableIntStateOf(0) }

    // The height modifier reads containerHeight, which onSizeChanged writes. Once the width is
    // known, the Box recomposes and grows to the derived height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                containerWidth.intValue = size.width
                // The height is computed from the width, not taken from the measured height,
                // because the measured height depends on this same state. 0.6475 equals 518 / 800,
                // the design canvas ratio. For example, a 1000 px width gives 647.5, which toInt
                // truncates to 647 px.
                containerHeight.intValue = (size.width * 0.6475f).toInt() // Keep aspect ratio
            }
            .height(with(density) { containerHeight.intValue.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {

        // Reading the state here makes the overlay recompose whenever the size callback stores new
        // values. W and H are then passed in pixels to every placement call.
        val W = containerWidth.intValue
        val H = containerHeight.intValue
        // Before the first size callback W is 0, so the background, images and text boxes are not
        // composed at all. This keeps scaleRect from ever getting a zero container.
        if (W > 0) {
            /*
            Image card background -> start
            */
            val imageBackground = painterResource(R.drawable.weapon_permit_front) // use drawable
            // The background is drawn first so that the images and text boxes composed after it
            // appear on top.
            Image(
                painter = imageBackground,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth
            )
            /*
            Image card background -> end
            */

            /*
            Face image starts -> here
            Base design canvas - 800 x 518
            */
            val faceImageRect = scaleRect(
                startX = 20f,
                startY = 180f,
                width = 180f,
                height = 135f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageWidthPx = 800f,
                imageHeightPx = 518f,
                density = density
            )
            // The face box is computed every time, but when faceImage is null nothing is drawn and
            // the area shows only the background. Its canvas box, 20..200 by 180..315, is
            // converted by scaleRect into dp offset and size.
            if (uiModel.faceImage != null)
                // Position and size come from faceImageRect, so the photo moves and scales with
                // the card width rather than using fixed dp.
                GifImage(
                    model = uiModel.faceImage,
                    contentDescription = "Verified Icon",
                    modifier = Modifier
                        .offset(faceImageRect.offsetX, faceImageRect.offsetY)
                        .size(faceImageRect.width, faceImageRect.height)
                )
            /*
            Face image ends <- here
            */

            /*
            weapon image starts -> here
            */
            val weaponImageRect = scaleRect(
                startX = 620f,
                startY = 380f,
                width = 160f,
                height = 120f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density
            )
            // The weapon photo is drawn only when weaponImage is present. It sits in the canvas
            // box 620..780 by 380..500, near the bottom-right corner. Inside only shrinks the
            // bitmap, keeping its aspect ratio, and never enlarges it, so a small bitmap stays its
            // own size inside the box.
            uiModel.weaponImage?.let { imageBitmap ->
                Image(
                    bitmap = imageBitmap.asImageBitmap(),
                    contentDescription = "weapon image",
                    modifier = Modifier
                        .offset(weaponImageRect.offsetX, weaponImageRect.offsetY)
                        .size(weaponImageRect.width, weaponImageRect.height),
                    contentScale = ContentScale.Inside
                )
            }

            /*
            weapon image ends <- here
            */

            /*
            boxes starts -> here
            */
            //identity number
            PidDetailsTextBox(
                startX = 240f,
                startY = 140f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_identity_number),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // This value box pairs with the label above it. Each pair uses the label's x, a y 25
            // canvas units lower and a bold weight. This one is 260 units wide, wider than the 220
            // of the other boxes in this column.
            PidDetailsTextBox(
                startX = 240f,
                startY = 165f,
                width = 260f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.permitNumber,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //permit number
            PidDetailsTextBox(
                startX = 240f,
                startY = 210f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_permission_number),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // This box shows a literal dash, so its text never depends on uiModel.
            PidDetailsTextBox(
                startX = 240f,
                startY = 235f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = "-",
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //expiration date
            PidDetailsTextBox(
                startX = 240f,
                startY = 275f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_expiration_date),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // Shows uiModel.expiryDate exactly as given; no date formatting happens here. Text
            // longer than the 220 unit box is cut with an ellipsis.
            PidDetailsTextBox(
                startX = 240f,
                startY = 300f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.expiryDate,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //serial number
            PidDetailsTextBox(
                startX = 240f,
                startY = 345f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_serial_number),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // Shows uiModel.weaponSerial on one line at canvas y 370, below the serial label at
            // 345.
            PidDetailsTextBox(
                startX = 240f,
                startY = 370f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.weaponSerial,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //full name
            PidDetailsTextBox(
                startX = 240f,
                startY = 410f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_full_name),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // This is the last entry in the left column (x 240), at canvas y 435. Its 25 unit
            // height ends at 460, inside the 518 unit canvas height.
            PidDetailsTextBox(
                startX = 240f,
                startY = 435f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.foreName,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //brand
            PidDetailsTextBox(
                startX = 500f,
                startY = 145f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_brand),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // Starts the right column at x 500. Its value sits at y 170, below the brand label at
            // 145, matching the 25 unit step used on the left.
            PidDetailsTextBox(
                startX = 500f,
                startY = 170f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.weaponBrand,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            //caliber
            PidDetailsTextBox(
                startX = 500f,
                startY = 220f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_calibre),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // This box is twice as tall, 50 units, and allows maxLines = 2, so a long caliber can
            // wrap onto a second line before the ellipsis. It spans y 245..295, which ends before
            // the capacity label at 310.
            PidDetailsTextBox(
                startX = 500f,
                startY = 245f,
                width = 220f,
                height = 50f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = uiModel.weaponCaliber,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            //capacity
            PidDetailsTextBox(
                startX = 500f,
                startY = 310f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = stringResource(R.string.ks3UI_weapon_permit_capacity),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // Like the other dash box, this text is fixed rather than read from uiModel. With y
            // 335..360 it stays above the weapon image area, which starts at y 380.
            PidDetailsTextBox(
                startX = 500f,
                startY = 335f,
                width = 220f,
                height = 25f,
                containerWidthPx = W,
                containerHeightPx = H,
                imageHeightPx = 518f,
                imageWidthPx = 800f,
                density = density,
                text = "-",
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            /*
            boxes ends <- here
            */
        }
    }
}

/**
 * Preview only, with a white background, for viewing the layout in the IDE.
 */
@Preview(showBackground = true)
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
    // Renders the card with the demo permit and demo ID models. In the preview the width comes
    // from the preview surface, so the card follows the same two-pass sizing as on a device.
    WeaponPermitFront(
        WeaponsPermitUIModel.demoWeaponPermit,
        IDUIModel.demoID1
    )
}
