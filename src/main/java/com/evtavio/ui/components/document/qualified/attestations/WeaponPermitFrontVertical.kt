/*
 * Draws the front of a weapon permit in portrait orientation: a background drawable stretched
 * across the full available width, with the holder's face, a weapon picture and label/value text
 * laid over it at fixed spots. The box's height comes from its measured width using the reference
 * image's 518 × 800 proportions. That measured width is kept in Compose state, so the overlays are
 * composed only once a real size is known. Every overlay position is written in reference-image
 * pixels and handed, with the measured container size and the reference size, to scaleRect or
 * PidDetailsTextBox, which place it in the rendered box. Both pictures and every text box are
 * turned by 90 degrees.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.evtavio.common.utils.rotate
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox
import com.evtavio.ui.utils.scaleRect

/**
 * Takes all displayed data from uiModel. The two bitmaps are optional and are simply left out when
 * null, while the text fields go straight to the text boxes.
 */
@Composable
fun WeaponPermitFrontVertical(uiModel: WeaponsPermitUIModel) {
    // Height-to-width ratio of the reference image (800 / 518)
    val aspectRatio = 800f / 518f

    // Density converts the pixel height computed below into dp for the height modifier. It is also
    // passed to every scaleRect and PidDetailsTextBox call so they can convert the overlay
    // rectangles the same way.
    val localDensity = LocalDensity.current
    // Measured box width in pixels. It starts at 0, which keeps the box at zero height and the
    // content branch below empty until the first size callback stores a real value. Writing it
    // triggers recomposition.
    var imageWidth by remember { mutableIntStateOf(0) }
    // The height is never measured. It is always computed from imageWidth, so the two stay in the
    // 800:518 proportion.
    var imageHeight by remember { mutableIntStateOf(0) }

// Typical scanned image dimensions (define your reference resolution)
    val originalImageWidthPx = 518f  // Width in pixels (adjust based on actual scan)
    // These describe the same reference image as aspectRatio (height over width = 800 / 518).
    // Replacing the background drawable therefore means changing all three together, along with
    // every hard-coded rectangle below.
    val originalImageHeightPx = 800f // Height in pixels (adjust based on actual scan)


    // Modifier order matters here. onSizeChanged sits before height, and only the width it reports
    // is read, which fillMaxWidth sets. The height it then writes changes the box's size, which
    // fires the callback again. With the same width, the same values are stored and the state does
    // not change, so layout settles after one extra pass.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                imageWidth = size.width
                // Example: a box 1080 px wide gives 1080 × 1.5444 ≈ 1667.95, which toInt truncates
                // to 1667 px high.
                imageHeight = (size.width * aspectRatio).toInt()
            }
            .height(with(localDensity) { imageHeight.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        // These scratch holders are reused by every overlay below. Each block assigns all four
        // before reading them, so no value carries over from the previous element.
        var x: Float
        var y: Float
        var w: Float
        var h: Float

        // This branch is skipped on the first composition while no width has been measured, so
        // nothing is scaled against a 0 × 0 container.
        if(imageWidth > 0) {
            // The background fills the whole box. Since the box height already follows the 518:800
            // proportions, FillWidth scales a drawable of those proportions without cropping it or
            // leaving gaps.
            Image(
                painter = painterResource(id = R.drawable.weapon_permit_front_vertical),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .matchParentSize()
            )

            // Face Image ----------------------------------------------------------------
            x = 190f
            y = 30f
            w = 160f
            h = 120f
            // Face slot: a 160 × 120 rectangle whose top-left corner is at (190, 30) in reference
            // pixels. The resulting offsets and sizes are Dp values, as Modifier.offset and
            // Modifier.size require.
            val scaledRectFace = scaleRect(startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx, imageHeightPx = originalImageHeightPx, localDensity)

            // The bitmap is rotated by 90 degrees before conversion. ContentScale.Inside keeps its
            // proportions and only ever shrinks it, so a small photo stays at its natural size
            // inside the slot rather than being enlarged.
            uiModel.faceImage?.let { faceBitmap ->
                Image(
                    bitmap = faceBitmap.rotate(90f).asImageBitmap(),
                    contentDescription = "Face image",
                    modifier = Modifier
                        .offset(scaledRectFace.offsetX, scaledRectFace.offsetY)
                        .size(scaledRectFace.width, scaledRectFace.height),
                    contentScale = ContentScale.Inside,
                )
            }

            // Weapon Image ------------------------------------------------------------------
            x = 20f
            y = 680f
            w = 100f
            h = 100f
            // Weapon slot: a 100 × 100 square at (20, 680), near the lower left of the reference
            // image, drawn the same way as the face.
            val scaledRectWeaponImage = scaleRect(startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx, imageHeightPx = originalImageHeightPx, localDensity)

            // Nothing is drawn here when the model has no weapon picture.
            uiModel.weaponImage?.let { weaponBitmap ->
                Image(
                    bitmap = weaponBitmap.rotate(90f).asImageBitmap(),
                    contentDescription = "weapon image",
                    modifier = Modifier
                        .offset(scaledRectWeaponImage.offsetX, scaledRectWeaponImage.offsetY)
                        .size(scaledRectWeaponImage.width, scaledRectWeaponImage.height),
                    contentScale = ContentScale.Inside,
                )
            }


            // Demographics -----------------------------------------------------------------------
            x = 390f
            y = 240f
            w = 220f
            h = 30f
            // Demographic rows all start at y = 240 and step leftward in x. Each label box is
            // followed by its value box 25 reference pixels further left (390 → 365, 325 → 300,
            // 260 → 235, 195 → 170, 130 → 105). Labels are in normal weight from string resources,
            // and values are in bold from the model.
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_identity_number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            x = 365f
            y = 240f
            w = 260f
            h = 30f
            // With TextOverflow.Ellipsis, a permit number too long for its rectangle is cut off
            // with an ellipsis instead of running past its box.
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.permitNumber,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            x = 325f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_permission_number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // The value for the permission-number row is a literal dash, not a model field.
            x = 300f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = "-",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            x = 260f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_expiration_date),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            x = 235f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.expiryDate,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            x = 195f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_serial_number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // This value box is 25 reference pixels high, instead of the 30 used by the other
            // single-line rows.
            x = 170f
            y = 240f
            w = 220f
            h = 25f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.weaponSerial,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            x = 130f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_full_name),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // The full-name row shows only uiModel.foreName.
            x = 105f
            y = 240f
            w = 220f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.foreName,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            // Weapon Details -----------------------------------------------------------------------
            x = 390f
            y = 520f
            w = 240f
            h = 30f
            // Weapon details repeat the same label/value pattern in a second block, starting at y
            // = 520 with 240-wide boxes. Pairs again sit 25 pixels apart in x (390 → 365, 325 →
            // 300, 240 → 215).
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_brand),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            x = 365f
            y = 520f
            w = 240f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.weaponBrand,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            x = 325f
            y = 520f
            w = 240f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_calibre),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            x = 300f
            y = 520f
            w = 240f
            h = 60f
            // The calibre value gets a 60-high box and maxLines = 2, so a long calibre can wrap
            // onto a second line. TopStart anchors that text to the start corner of the taller
            // box.
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = uiModel.weaponCaliber,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                contentAlignment = Alignment.TopStart
            )

            x = 240f
            y = 520f
            w = 240f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_weapon_permit_capacity),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // Like the permission-number row, the capacity value is a literal dash.
            x = 215f
            y = 520f
            w = 240f
            h = 30f
            PidDetailsTextBox(
                startX = x, startY = y, width = w, height = h, containerWidthPx = imageWidth, containerHeightPx = imageHeight, imageWidthPx = originalImageWidthPx,
                imageHeightPx = originalImageHeightPx, density = localDensity,
                rotation = 90f,
                text = "-",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

        }
    }
}

/**
 * This IDE preview renders the composable with the model's demo data. It is private and used only
 * by preview tooling.
 */
@Preview(
    name = "Bottom Nav Preview",
    showBackground = true,
)
@Composable
private fun DrivingLicenseCardFrontVerticalContentPreview() {
    val demodata = WeaponsPermitUIModel.demoWeaponPermit
    WeaponPermitFrontVertical(demodata)
}
