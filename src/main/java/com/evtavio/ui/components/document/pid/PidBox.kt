/*
 * Draws an identity card from a PidUIModel: a stretched background drawable, with a padded column
 * on top holding a logo row, a header row and three rows of labelled attributes. PidBox is the
 * public entry point. It passes one model down to PidHeader and PidAttributes, which read its
 * fields directly and keep no state of their own. The header shows the photo bitmap, shows the
 * verification and tier badges only for verified models, and shows a QR image rendered from
 * qrContent when that conversion yields a bitmap. A private preview renders the card in light,
 * dark and landscape configurations.
 */
package com.evtavio.ui.components.document.pid

import android.content.res.Configuration
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttribute
import com.evtavio.ui.components.image.GifImage
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.Size12
import com.evtavio.ui.designsystem.Size16
import com.evtavio.ui.designsystem.Size32
import com.evtavio.ui.designsystem.Size40
import com.evtavio.ui.designsystem.Size44
import com.evtavio.ui.designsystem.Size6
import com.evtavio.ui.designsystem.Size8
import com.evtavio.ui.designsystem.Size80
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asQrCodeBitmap

/**
 * The Box takes its size from the Column. The background image uses matchParentSize, so it is
 * stretched over that area with FillBounds rather than adding size of its own. The caller's
 * modifier is applied to that image.
 */
@Composable
fun PidBox(
    modifier: Modifier = Modifier,
    pidModel: PidUIModel
) {
    // Children are stacked in order, so the background is drawn first and the Column's content
    // sits on top of it.
    Box {
        // Background image
        Image(
            painter = painterResource(id = R.drawable.pid_bg),
            contentDescription = "PID Background Image",
            modifier = modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    horizontal = Size32,
                    vertical = Size32
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // --- Logo ---
            PidLogo()

            // --- Header with QR code ---
            PidHeader(pidModel)

            // --- Attributes ---
            PidAttributes(pidModel)
        }
    }
}

@Composable
private fun PidLogo() {
    // The wrapping Box adds no layout of its own, and the Row left-aligns the single logo image
    // across the full width.
    Box {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding follows height in the chain, so the top inset is taken out of the fixed
            // Size44 height instead of being added to it, which shrinks the drawn logo.
            Image(
                painter =  painterResource(R.drawable.sevis_digital_id),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .height(Size44)
                    .padding(top = Size6)
            )
        }
    }
}

@Composable
private fun PidHeader(model: PidUIModel) {
    // SpaceBetween spreads the photo, the badge column and the QR image across the width. If no QR
    // bitmap is produced, only two children remain and the badge column moves to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip and border use the same shape, so the 2dp outline follows the photo's rounded
        // corners. Crop fills the square Size80 area without distortion and trims the overflow.
        Image(
            bitmap = model.pidImage,
            contentDescription = "PID Image",
            modifier = Modifier
                .size(Size80)
                .clip(BoxShape.Rounded.standard)
                .border(2.dp, Colors.colorScheme.appOrange, BoxShape.Rounded.standard),
            contentScale = ContentScale.Crop
        )
        // This column is still laid out with its Size8 padding when the model is unverified, which
        // leaves an empty gap between the photo and the QR code.
        Column(modifier = Modifier.wrapContentWidth()
            .padding(Size8),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start)
        {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            )
            {
                // The animated verified icon and the level badge appear only for verified models.
                if (model.isVerified) {
                    GifImage(
                        R.drawable.pid_valid,
                        Modifier
                            .size(Size40)
                            .fillMaxWidth(),
                        "Verified Icon"
                    )
                    Spacer(Modifier.size(Size8))
                    // Only tier 2 selects the second badge. Tier 1, and any other value such as 0
                    // or 3, falls back to the first badge.
                    val levelBadge = if(model.tier == 2) R.drawable.ic_level_badge2 else R.drawable.ic_level_badge1
                    Image(
                        painter = painterResource(levelBadge),
                        contentDescription = "Level icon",
                        modifier = Modifier
                            .size(Size40)
                            .wrapContentWidth()
                    )

                }

            }
        }


        // The QR bitmap is requested at 512 and then converted for Compose. A null result from
        // asQrCodeBitmap skips the image entirely rather than reserving its slot.
        val qrBitmap = model.qrContent.asQrCodeBitmap(512)?.asImageBitmap()
        qrBitmap?.let {
            // Uses the same size, clip and border as the photo, so both ends of the header match.
            Image(
                bitmap = it,
                contentDescription = "PID Image",
                modifier = Modifier
                    .size(Size80)
                    .clip(BoxShape.Rounded.standard)
                    .border(
                        2.dp,
                        Colors.colorScheme.appOrange,
                        BoxShape.Rounded.standard
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Has no layout of its own: its three Rows are emitted straight into the calling Column in PidBox,
 * so they stack below the header.
 */
@Composable
private fun PidAttributes(model: PidUIModel) {
    // Row 1: Name
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // As the only weighted child, this attribute gets all of the row's remaining width
        // regardless of the 0.5 value. It is the only attribute with the orange bold title.
        PidIdentityAttribute(
            modifier = Modifier.weight(0.5f),
            title = stringResource(R.string.ks3UI_textField_name),
            description = model.name,
            titleColor = Colors.colorScheme.appOrange,
            fontWeight = FontWeight.Bold
        )
    }

    // Row 2: Level & UID
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights of 1 split the row into halves. The tier number is shown as text, so tier
        // 2 becomes "2".
        PidIdentityAttribute(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.ks3UI_pid_tier_level),
            description = model.tier.toString(),
            fontStyle = MaterialTheme.typography.titleMedium
        )
        // The start padding is applied inside this half, so it separates the two columns without
        // changing the equal split.
        PidIdentityAttribute(
            modifier = Modifier.weight(1f).padding(start = Size12),
            title = stringResource(R.string.ks3UI_pid_uid_number),
            description = model.idNumber,
            fontStyle = MaterialTheme.typography.titleMedium
        )
    }

    // Row 3: Issued & Expires
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights of .5 and .5 also give equal halves, which lines these columns up with the row
        // above. A null issue date is shown as an empty description.
        PidIdentityAttribute(
            modifier = Modifier.weight(.5f),
            title = stringResource(R.string.ks3UI_dl_issue_date),
            description = model.issueDate ?: "",
            fontStyle = MaterialTheme.typography.titleMedium
        )
        // The padding matches the second column of the row above, so both right-hand values start
        // at the same offset.
        PidIdentityAttribute(
            modifier = Modifier.weight(.5f).padding(start = Size12),
            title = stringResource(R.string.ks3UI_pid_expires_dots),
            description = model.expirationDate,
            fontStyle = MaterialTheme.typography.titleMedium
        )
    }
}


/**
 * Three previews render the same card: default light, night mode, and a landscape device spec that
 * checks how the fixed-size header fits a wider row.
 */
@Preview(
    name = "Light",
    showBackground = false,
)
@Preview(
    name = "Dark",
    showBackground = false,
    uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Landscape",
    showBackground = false,
    device = "spec:parent=pixel_5,orientation=landscape"
)
@Composable
private fun PidBoxPreview() {
    PreviewTheme {
        Box(
            modifier = Modifier.padding(Size16)
        ) {
            // The photo is decoded from a drawable resource into an Android Bitmap, then converted
            // with asImageBitmap for the model's image field.
            val bitmap = BitmapFactory.decodeResource(
                LocalContext.current.resources,
                R.drawable.driver_preview
            )
            // Starts from demoPID and overrides the shown fields. Because isVerified is false, the
            // preview omits the verified icon and level badge, and tier 1 appears only as the
            // level value.
            PidBox(
                pidModel = PidUIModel.demoPID.copy(
                    pidTitle = "Digital Identity (PID)",
                    name = "Jane Sample",
                    tier = 1,
                    pidImage = bitmap.asImageBitmap(),
                    idNumber = "1234567890",
                    issueDate = "16 Jul 2025",
                    expirationDate = "16 Jul 2026",
                    qrContent = "",
                    isVerified = false
                )
            )
        }
    }
}
