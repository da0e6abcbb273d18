/*
 * Draws the front of a driving licence in portrait layout: a background drawable, the holder's
 * face image and pairs of label and value text laid over it. The composable measures its own
 * width, derives a height in a fixed 512 to 792 ratio and keeps both in state. Only after the
 * first measurement does it place the artwork. Every overlay gets its coordinates together with
 * that measured container size, the 512 by 792 reference size and the density, so all positions
 * follow the same container. Field values come from a DrivingLicenseUIModel, and the labels come
 * from string resources.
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
import com.evtavio.common.utils.joinWithCommaOrEmpty
import com.evtavio.common.utils.rotate
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox
import com.evtavio.ui.utils.scaleRect

/**
 * Renders one licence front from uiModel. It reads uiModel's faceImage, surname, foreName, dob,
 * issueDate, issuer, controlNumber, licenseNumber, gender, categories, place, expiryDate and
 * bloodGroup and writes nothing back. Its only state is the measured container size, so two
 * instances never share layout.
 */
@Composable
fun DrivingLicenseFrontVertical(
    uiModel: DrivingLicenseUIModel
){
    // Read once per composition. It converts the pixel height into dp for the Box and is passed to
    // scaleRect and to every PidDetailsTextBox, so all of them turn pixels into dp in the same
    // way.
    val density = LocalDensity.current
    // Both sizes start at 0 and stay at 0 until the first onSizeChanged callback. remember keeps
    // the measured values across recompositions, so the layout is not reset to zero each time the
    // content recomposes.
    var pidAttestationContainerWidthPx by remember { mutableIntStateOf(0) }
    var pidAttestationContainerHeightPx by remember { mutableIntStateOf(0) }

    // Box children are drawn in the order written. The background image therefore sits at the
    // bottom, the face image above it and the text boxes on top, and reordering the calls changes
    // what covers what.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                // Writing the state here triggers a recomposition. That recomposition both resizes
                // the Box and lets the guard below start drawing the content.
                pidAttestationContainerWidthPx = it.width
                // The height is computed from the width instead of read from it.height. The
                // reported height already reflects the height modifier driven by this same state,
                // so reading it would feed the Box's own height back into itself. The factor
                // 1.546875 equals 792 / 512, which keeps the container in the same ratio as the
                // reference size passed to every overlay. For a width of 1080 px the height is
                // 1080 × 1.546875 = 1670.625, truncated by toInt to 1670 px.
                pidAttestationContainerHeightPx = (it.width * 1.546875f).toInt()
            }
            .height(
                with(density) { pidAttestationContainerHeightPx.toDp() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // On the first composition the width is 0, so the Box is 0 dp tall and nothing is placed.
        // This also keeps scaleRect and the text boxes from ever receiving a zero container size.
        if (pidAttestationContainerWidthPx > 0) {
            // matchParentSize makes the artwork take the Box's measured size without changing it.
            // ContentScale.FillWidth scales the drawable to the container width, and with the 792
            // / 512 height both axes line up with the reference size.
            Image(
                painter = painterResource(id = R.drawable.driving_license_front_vertical),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize(),
                contentScale = ContentScale.FillWidth
            )

            // Describes a 166 by 166 square at (180, 22), given in the same 512 by 792 reference
            // space as the text boxes. The offsetX, offsetY, width and height it returns are used
            // directly as the face image's offset and size below.
            val imageRect = scaleRect(
                startX = 180f,
                startY = 22f,
                width = 166f,
                height = 166f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density
            )

            // When faceImage is null, the whole block is skipped and the square stays showing only
            // the background artwork. No placeholder is drawn.
            uiModel.faceImage?.let {
                // The bitmap goes through rotate(90f) before it is converted, matching the
                // rotation = 90f given to every text box so that photo and text share one
                // orientation. ContentScale.Inside keeps the whole bitmap within the square and
                // only scales it down, never up, so a small photo stays its own size inside the
                // slot.
                Image(
                    bitmap = it.rotate(90f).asImageBitmap(),
                    contentDescription = "Face image",
                    modifier = Modifier
                        .offset(imageRect.offsetX, imageRect.offsetY)
                        .size(imageRect.width, imageRect.height),
                    contentScale = ContentScale.Inside
                )
            }

            // The main column is written as label and value pairs that all share startY = 227.
            // Each label uses a string resource in normal weight, and the value after it is bold
            // and has a startX 20 lower, for example surname label at 415 and value at 395.
            // Between pairs the next label's startX drops by another 30, so every further row has
            // a smaller startX than the one before.
            PidDetailsTextBox(
                startY = 227f,
                startX = 415f,
                width = 260f, 
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_surname),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // A blank surname is still passed through unchanged. The box keeps its slot, and
            // overly long text is cut with an ellipsis rather than pushing later rows.
            PidDetailsTextBox(
                startY = 227f,
                startX = 395f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.surname,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 365f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_forename),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 345f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.foreName,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 315f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_dob),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 295f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.dob,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 265f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_issue_date),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // This is the only value in the main column that passes maxLines = 1. That caps the
            // issue date at one line, even though the call also sets a 25-unit height like its
            // neighbours.
            PidDetailsTextBox(
                startY = 227f,
                startX = 245f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.issueDate,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 215f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_issuer),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // The issuer gets the largest box in the column, 290 wide and 50 high, with up to two
            // lines, where the other rows use 260 by 25. The next label starts at 140, a step of
            // 55 rather than the usual 30 from 195, which is more than this box's height of 50.
            PidDetailsTextBox(
                startY = 227f,
                startX = 195f,
                width = 290f,
                height = 50f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.issuer,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // The control number pair goes back to the regular 20 and 30 spacing after the wider
            // issuer gap. Its value and the values below it allow two lines within the same
            // 25-unit height.
            PidDetailsTextBox(
                startY = 227f,
                startX = 140f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_control_number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 120f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.controlNumber,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 90f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_license_number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 70f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.licenseNumber,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // The gender pair ends the main column at startX 45 and 25, the lowest values in that
            // column.
            PidDetailsTextBox(
                startY = 227f,
                startX = 45f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_gender),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 227f,
                startX = 25f,
                width = 260f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.gender,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // The category label and value share startY = 30 with a narrower width of 160. They
            // are the only boxes that set contentAlignment to Alignment.Center, so their text is
            // centred within the box rather than using the default placement of the other rows.
            PidDetailsTextBox(
                startY = 30f,
                startX = 70f,
                width = 160f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                contentAlignment = Alignment.Center,
                text = stringResource(R.string.ks3UI_dl_category),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // The categories list is collapsed into a single string by joinWithCommaOrEmpty before
            // display, with up to two lines and an ellipsis for overflow.
            PidDetailsTextBox(
                startY = 30f,
                startX = 50f,
                width = 160f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                contentAlignment = Alignment.Center,
                text = uiModel.categories.joinWithCommaOrEmpty(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // A second column starts at startY = 540 and holds place, expiry date and blood group.
            // Its labels are 220 wide and its values 160 wide, except the blood group value, which
            // keeps 220.
            PidDetailsTextBox(
                startY =540f,
                startX = 350f,
                width = 220f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_license_place),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // The place value is narrower than its label, 160 against 220, so a long place name
            // wraps to a second line or ends in an ellipsis sooner than the label would.
            PidDetailsTextBox(
                startY = 540f,
                startX = 330f,
                width = 160f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.place,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 540f,
                startX = 300f,
                width = 220f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_license_expiration),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            // The expiry date value uses the same 160-unit width and two-line limit as the place
            // value above it, 20 below its label at startX 300.
            PidDetailsTextBox(
                startY = 540f,
                startX = 280f,
                width = 160f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.expiryDate,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // The blood group pair skips from startX 280 down to 45. This leaves the space between
            // the expiry date and the lower edge of the column free of text boxes and places this
            // pair level with the gender pair in the main column.
            PidDetailsTextBox(
                startY = 540f,
                startX = 45f,
                width = 220f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = stringResource(R.string.ks3UI_dl_license_blood_group),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
            )

            PidDetailsTextBox(
                startY = 540f,
                startX = 25f,
                width = 220f,
                height = 25f,
                containerWidthPx = pidAttestationContainerWidthPx,
                containerHeightPx = pidAttestationContainerHeightPx,
                imageWidthPx = 512f,
                imageHeightPx = 792f,
                density = density,
                rotation = 90f,
                text = uiModel.bloodGroup,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

        }
    }

}

/**
 * Renders the layout in the IDE preview with DrivingLicenseUIModel.demoLicense. Like at runtime,
 * the content appears only once the preview has measured a non-zero width.
 */
@Preview
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
   DrivingLicenseFrontVertical(DrivingLicenseUIModel.demoLicense)
}
