/*
 * Draws the front of a driving license as a card: a full-width artwork image whose height follows
 * from its measured width, with the holder's face image and labeled fields laid over it at fixed
 * positions. Every position is given in a 792 x 512 design space and handed, together with the
 * measured container size and density, to scaleRect or PidDetailsTextBox, which place the element
 * on screen. Layout takes two passes: the first measures the width and stores it in state, and the
 * recomposition that follows sets the height and draws the content. Each field is a normal-weight
 * label from string resources with a bold model value 20 units below it.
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
import com.evtavio.common.utils.joinWithCommaOrEmpty
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox
import com.evtavio.ui.components.image.GifImage
import com.evtavio.ui.utils.scaleRect

//display ui similar to the physical driving license card
@Composable
fun DrivingLicenseFront(
    uiModel: DrivingLicenseUIModel,
    iduiModel: IDUIModel? = null
) {
    // Density is captured once here so the pixel-to-Dp conversions below and every placement call
    // use the same conversion factor.
    val density = LocalDensity.current
    // Held in remembered int state so the value survives recomposition, and so the write in
    // onSizeChanged triggers a recomposition that reads it.
    val measuredWidthPx = remember { mutableIntStateOf(0) }
    // Starts at 0, so on the first pass the Box below is given a height of 0 dp until a width has
    // been measured.
    val measuredHeightPx = remember { mutableIntStateOf(0) }
    // aspect ratio of the card artwork (512 x 792)
    val ratio = 512f / 792f
    // The Box is the single coordinate space for the artwork and every overlay; TopStart alignment
    // is what lets each child's offset count from the card's top-left corner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                // Only the width is taken from the measurement; it comes from fillMaxWidth and is
                // the one size this layout does not set for itself.
                measuredWidthPx.intValue = it.width
                // Height is derived from the width rather than read from it.height, because the
                // height modifier later in the chain sizes this node, so the reported height would
                // stay 0 on the first pass. Example: a 1080 px width gives 1080 * 512 / 792 =
                // 698.18, truncated to 698 px.
                measuredHeightPx.intValue = (it.width * ratio).toInt()
            }
            .height(with(density) { measuredHeightPx.intValue.toDp() })
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // Until a width has been measured, nothing is drawn, so no placement is computed against a
        // zero-size container; the recomposition caused by the state write in onSizeChanged fills
        // the card in.
        if (measuredWidthPx.intValue > 0) {
            // The artwork is loaded only after the guard, so nothing is drawn while the Box still
            // has zero height.
            val painter = painterResource(R.drawable.driving_license_front)
            // matchParentSize with FillWidth makes the image span the full width, and because the
            // Box height already follows the 512 / 792 ratio, the artwork fills the Box.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize(),
                contentScale = ContentScale.FillWidth
            )
            // Photo frame: a 166 x 166 square at (22, 180) in the 792 x 512 design space. Its
            // result provides the Dp offset and size used for the face image below.
            val frameBitmapRect = scaleRect(
                startX = 22f,
                startY = 180f,
                width = 166f,
                height = 166f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density
            )
            // When the model has no face image, nothing is drawn in the frame and only the artwork
            // shows there.
            uiModel.faceImage?.let {
                // Offset and size both come from frameBitmapRect, so the image follows the card's
                // measured size instead of a fixed Dp size.
                GifImage(
                    uiModel.faceImage,
                    Modifier.offset(
                        frameBitmapRect.offsetX,
                        frameBitmapRect.offsetY
                    ).size(
                        frameBitmapRect.width,
                        frameBitmapRect.height
                    ),
                    contentDescription = "Verified Icon"
                )
            }

            //surname
            PidDetailsTextBox(
                startX = 227f,
                startY = 90f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_surname),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Surname value at y = 110, 20 units below its label at y = 90. This gap is the
            // spacing every label/value pair in the x = 227 column uses.
            PidDetailsTextBox(
                startX = 227f,
                startY = 110f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.surname,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )
            //forename
            PidDetailsTextBox(
                startX = 227f,
                startY = 140f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_forename),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Forename value at y = 160, below the label at y = 140; the 30-unit step from the
            // previous value row (110 to 140) separates fields.
            PidDetailsTextBox(
                startX = 227f,
                startY = 160f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.foreName,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )
            //date of birth
            PidDetailsTextBox(
                startX = 227f,
                startY = 190f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_dob),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Date of birth value, bold, at y = 210 below its label at y = 190.
            PidDetailsTextBox(
                startX = 227f,
                startY = 210f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.dob,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis
            )

            // Issue date label, starting the next row group at y = 240.
            PidDetailsTextBox(
                startX = 227f,
                startY = 240f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_issue_date),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // maxLines = 1 keeps the issue date on one line, so a longer value is cut off with an
            // ellipsis inside the 25-unit-high box.
            PidDetailsTextBox(
                startX = 227f,
                startY = 260f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.issueDate,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Issuer label at y = 290; its value below is the only box in this column with a
            // different size.
            PidDetailsTextBox(
                startX = 227f,
                startY = 290f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_issuer),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // The issuer box is 300 wide and 50 high, room for two lines. Its right edge lands at
            // 227 + 300 = 527, just left of the right column at x = 530, and its bottom at 310 +
            // 50 = 360, just above the control number label at y = 365.
            PidDetailsTextBox(
                startX = 227f,
                startY = 310f,
                width = 300f,
                height = 50f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.issuer,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Control number label at y = 365, 5 units below the bottom of the taller issuer box.
            PidDetailsTextBox(
                startX = 227f,
                startY = 365f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_control_number),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Control number value at y = 385, bold, truncated with an ellipsis.
            PidDetailsTextBox(
                startX = 227f,
                startY = 385f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.controlNumber,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // License number label at y = 415.
            PidDetailsTextBox(
                startX = 227f,
                startY = 415f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_license_number),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // License number value at y = 435, following the same 20-unit label/value spacing.
            PidDetailsTextBox(
                startX = 227f,
                startY = 435f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.licenseNumber,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Gender label at y = 465, the same row as the category and blood group labels in the
            // other two columns.
            PidDetailsTextBox(
                startX = 227f,
                startY = 465f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_gender),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Gender value at y = 485; 485 + 25 = 510 keeps the bottom row within the 512-unit
            // design height.
            PidDetailsTextBox(
                startX = 227f,
                startY = 485f,
                width = 260f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.gender,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Category
            PidDetailsTextBox(
                startX = 30f,
                startY = 440f,
                width = 160f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                contentAlignment = Alignment.Center,
                text = stringResource(R.string.ks3UI_dl_category),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )

            // The categories collection is joined into one string for this box. This column starts
            // at x = 30, under the photo frame (22 to 188 wide), and Center alignment keeps label
            // and value centered over each other.
            PidDetailsTextBox(
                startX = 30f,
                startY = 465f,
                width = 160f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                contentAlignment = Alignment.Center,
                text = uiModel.categories.joinWithCommaOrEmpty(),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            //place
            PidDetailsTextBox(
                startX = 530f,
                startY = 180f,
                width = 220f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_license_place),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Place value in the right column at x = 530; it is 160 wide, narrower than its
            // 220-wide label.
            PidDetailsTextBox(
                startX = 530f,
                startY = 200f,
                width = 160f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.place,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Expiration label at y = 240, level with the issue date label in the middle column.
            PidDetailsTextBox(
                startX = 530f,
                startY = 240f,
                width = 220f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_license_expiration),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Expiry date value at y = 260, again 160 wide.
            PidDetailsTextBox(
                startX = 530f,
                startY = 260f,
                width = 160f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.expiryDate,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Blood group label at y = 465, level with the gender and category labels.
            PidDetailsTextBox(
                startX = 530f,
                startY = 465f,
                width = 220f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = stringResource(R.string.ks3UI_dl_license_blood_group),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis
            )
            // Blood group value at y = 485. At 220 wide it ends at 530 + 220 = 750, within the
            // 792-unit design width.
            PidDetailsTextBox(
                startX = 530f,
                startY = 485f,
                width = 220f,
                height = 25f,
                containerWidthPx = measuredWidthPx.intValue,
                containerHeightPx = measuredHeightPx.intValue,
                imageWidthPx = 792f,
                imageHeightPx = 512f,
                density = density,
                text = uiModel.bloodGroup,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )


        }
    }
}

/**
 * Renders the card in the IDE preview using the given device profile.
 */
@Preview(device = "id:pixel_9")
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
    // Only the sample license model is passed, so iduiModel takes its default of null.
    DrivingLicenseFront(DrivingLicenseUIModel.demoLicense)
}
