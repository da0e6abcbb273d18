/*
 * Draws an identity card: a full-width box whose background image stretches behind a column
 * holding a logo row above a header row. The logo row pairs a fixed logo image with a bordered box
 * showing the ID number. The header row places the face image, the name and date attributes, and a
 * QR code made from the same ID number side by side. Each composable reads the screen width from
 * LocalConfiguration on its own and picks font sizes, box sizes and layout from fixed bands at
 * 340, 400 and 480 dp.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttribute
import com.evtavio.ui.components.document.pidattribute.PidIdentityAttributeStyle
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.Size12
import com.evtavio.ui.designsystem.Size116
import com.evtavio.ui.designsystem.Size128
import com.evtavio.ui.designsystem.Size16
import com.evtavio.ui.designsystem.Size2
import com.evtavio.ui.designsystem.Size20
import com.evtavio.ui.designsystem.Size24
import com.evtavio.ui.designsystem.Size340
import com.evtavio.ui.designsystem.Size36
import com.evtavio.ui.designsystem.Size400
import com.evtavio.ui.designsystem.Size4
import com.evtavio.ui.designsystem.Size48
import com.evtavio.ui.designsystem.Size64
import com.evtavio.ui.designsystem.Size72
import com.evtavio.ui.designsystem.Size8
import com.evtavio.ui.designsystem.Size86
import com.evtavio.ui.designsystem.Size96
import com.evtavio.ui.designsystem.Text10
import com.evtavio.ui.designsystem.Text11
import com.evtavio.ui.designsystem.Text14
import com.evtavio.ui.designsystem.Text6
import com.evtavio.ui.designsystem.Text8
import com.evtavio.ui.designsystem.Text9
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asQrCodeBitmap
import com.evtavio.ui.utils.padding

//pid details
@Composable
fun RNPBox(pidModel: PidDetailsUIModel) {
    // The Box takes its height from the Column, and the background uses matchParentSize, so the
    // image grows or shrinks with the content instead of setting the card height; FillBounds
    // stretches it without keeping its aspect ratio.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {

        // Background Image
        Image(
            painter = painterResource(R.drawable.pid_horizontal_bg),
            contentDescription = "PID Background Image",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        // padding comes after fillMaxWidth, so the 12/36 insets are taken out of the full width
        // rather than added to it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = Size12, vertical = Size36),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The logo row must come before the header in this Column, because Arrangement.Top
            // stacks the children in call order.
            PidLogo(
                pidModel
            )
            PidHeader(
                pidModel
            )
        }
    }
}

/**
 * Reads the screen width once and passes it down, so the UID box sizes itself by the whole screen
 * rather than by the space the Row actually gives it.
 */
@Composable
private fun PidLogo(pidModel: PidDetailsUIModel) {
    // Get the current screen width from configuration
    val configuration = LocalConfiguration.current
    // screenWidthDp is the width of the whole configured screen in dp, not the width of this card,
    // so padding around the card does not change which band is chosen.
    val screenWidth = configuration.screenWidthDp.dp

    // SpaceBetween pushes the logo to the start edge and the UID box to the end edge, leaving any
    // spare width between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size12, bottom = Size24)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PidLogoImage()
        PidUidBox(screenWidth, pidModel)
    }
}

/**
 * Fixed at 128 by 64 whatever the screen width, unlike the width-banded text and boxes around it.
 */
@Composable
private fun PidLogoImage() {
    Image(
        painter = painterResource(R.drawable.sevis_digital_id),
        contentDescription = null,
        modifier = Modifier
            .width(Size128)
            .height(Size64),
    )
}

/**
 * Both texts pick a size band from the passed width; for example, 360 dp fails the 340 test and
 * passes the 400 test, giving Text11 for the title and Text8 for the tagline.
 */
@Composable
private fun PidLogoTextBlock(screenWidth: Dp, modifier: Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = Size8),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Logo Text
        Text(
            text = stringResource(R.string.sevispass_logo),
            color = Colors.colorScheme.appOrange,
            style = MaterialTheme.typography.titleSmall.copy(
                fontSize =
                    when {
                        // The when branches are tested from the top, so a 320 dp width stops at
                        // the first branch even though it is also under 400.
                        screenWidth < Size340 -> Text9 // Smallest screen
                        screenWidth < Size400  -> Text11 // Small screen
                        else -> Text14 // Regular screen
                    },
                fontWeight = FontWeight.Bold,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Logo Tagline
        Text(
            text = stringResource(R.string.secure_identity_logo_txt),
            modifier = Modifier.padding(top = Size4),
            color = Colors.colorScheme.onPrimary.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize =
                    when {
                        // Uses the same three bands as the title, so the title and tagline always
                        // change size at the same widths.
                        screenWidth < Size340 -> Text6 // Smallest screen
                        screenWidth < Size400  -> Text8 // Small screen
                        else -> Text10 // Regular screen
                    },
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Italic,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Shows an uppercased label above the ID number inside a rounded, orange-bordered box, and keeps
 * the whole column between 72 and 96 dp wide.
 */
@Composable
private fun PidUidBox(
    screenWidth: Dp,
    pidModel: PidDetailsUIModel
) {
    // padding follows widthIn, so the 4 dp start inset is taken from inside the 72 to 96 dp limits
    // rather than added to them.
    Column(
        modifier = Modifier
            .widthIn(min = Size72, max = Size96) // Allow the column to shrink and expand
            .padding(start = Size4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The label is uppercased at runtime, so the string resource can be stored in any case.
        Text(
            text = stringResource(R.string.ks3UI_pid_uid_number).uppercase(),
            color = Colors.colorScheme.onPrimary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize =
                    when {
                        // The two lower bands both give Text8; only widths of 400 dp and up get
                        // Text10.
                        screenWidth < Size340 -> Text8 // Smallest screen
                        screenWidth < Size400  -> Text8 // Small screen
                        else -> Text10 // Regular screen
                    },
                fontWeight = FontWeight.Bold,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // clip runs before background, so the fill is cut to the rounded shape, and the border
        // draws the same shape so its edge lines up with the fill.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .width(
                    when {
                        // Only screens under 340 dp narrow the box to 64; every width of 340 and
                        // up gets 86.
                        screenWidth < Size340 -> Size64 // Smallest screen
                        screenWidth < Size400 -> Size86 // Small screen
                        else -> Size86 // Regular screen
                    }
                )
                .padding(top = Size4)
                .height(
                    when {
                        // The height has three bands, 12, 16 and 20, even though the width has
                        // only two distinct values.
                        screenWidth < Size340 -> Size12
                        screenWidth < Size400 -> Size16
                        else -> Size20
                    }
                )
                .clip(BoxShape.Rounded.small)
                .border(
                    Size2,
                    Colors.colorScheme.appOrange,
                    BoxShape.Rounded.small
                )
                .background(Colors.colorScheme.surfaceSecondary)
        ) {
            // The ID number is shown exactly as stored in the model, with no ellipsis or line
            // limit set here.
            Text(
                text = pidModel.idNumber,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize =
                        when {
                            screenWidth < Size340 -> Text8 // Smallest screen
                            screenWidth < Size400 -> Text8 // Small screen
                            else -> Text10 // Regular screen
                        },
                    fontWeight = FontWeight.Bold,
                )
            )
        }
    }
}

/**
 * Lays out the face image, the attributes and the QR code in one Row, with both images at the same
 * size.
 */
@Composable
private fun PidHeader(pidModel: PidDetailsUIModel) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp

    // Use a percentage of the screen width, kept within the min and max sizes
    val imageMinSize = Size48
    val imageMaxSize = Size116
    // Takes 20% of the screen width and clamps it: 360 dp gives 72 dp, 200 dp gives 40 and is
    // raised to 48, and 700 dp gives 140 and is cut to 116.
    val imageSize = (screenWidth.value * 0.2f).coerceIn(imageMinSize.value, imageMaxSize.value).dp

    // The face image and the QR code are both optional; when faceImage is null, or asQrCodeBitmap
    // returns null, that slot is skipped and the weighted Column widens to fill the gap.
    Row(
        modifier = Modifier
            .padding(bottom = Size24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // PID Image
        pidModel.faceImage?.asImageBitmap()?.let { faceBitmapImage ->
            PidImage(faceBitmapImage, imageSize)
        }

        // weight(1f) gives this Column whatever width is left after the fixed-size images are
        // measured.
        Column(
            modifier = Modifier
                .weight(1f) // Allow the Column to take the remaining space
                .padding(horizontal = Size8)
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // PID Attributes
            PidAttributes(pidModel = pidModel)
        }

        // PID QR Code
        pidModel.idNumber.asQrCodeBitmap(
            512
        )?.asImageBitmap()?.let { qrCodeBitmap ->
            PidImage(qrCodeBitmap, imageSize)
        }
    }
}


/**
 * Draws any bitmap as a square of the given size; Crop fills the square and trims the overflow,
 * and the border uses the same rounded shape as the clip.
 */
@Composable
private fun PidImage(bitmap: ImageBitmap, size: Dp) {
    Image(
        bitmap = bitmap,
        contentDescription = "PID Image",
        modifier = Modifier
            .size(size)
            .clip(BoxShape.Rounded.standard)
            .border(Size2, Colors.colorScheme.appOrange, BoxShape.Rounded.standard),
        contentScale = ContentScale.Crop
    )
}

/**
 * Scales the provided text style and chooses a stacked or side-by-side date layout at 480 dp; the
 * scaled size reaches only text that reads LocalTextStyle.
 */
@Composable
private fun PidAttributes(
	modifier: Modifier = Modifier,
	pidModel: PidDetailsUIModel
) {
	// Get the current screen width from configuration
	val configuration = LocalConfiguration.current
	val screenWidth = configuration.screenWidthDp.dp

	// Calculate the font scale factor based on screen width
	val scaleFactor = when {
		// This 480 dp test does not line up with the 340 and 400 dp bands used elsewhere, so a 450
		// dp screen gets the largest logo text but the smaller, stacked attribute layout.
		screenWidth < 480.dp -> 0.9f      // Small screens
		else -> 1.0f                             // Regular screens
	}

	// Apply font scaling to all text in this composable
	CompositionLocalProvider(
		LocalTextStyle provides LocalTextStyle.current.copy(
			fontSize = MaterialTheme.typography.bodyMedium.fontSize * scaleFactor,
		)
	) {
		// Choose layout based on screen width
		if (screenWidth < 480.dp) {
			// Stacked layout for smaller screens
			Column(
				modifier = modifier
					.fillMaxWidth()
					.padding(top = Size4),
				verticalArrangement = Arrangement.spacedBy(Size8),
				horizontalAlignment = Alignment.Start
			) {
				// name row
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// As the only weighted child in its Row, this entry takes all of the Row's
					// remaining width despite the 0.5 value.
					PidAttributeRow(
						titleResId = R.string.ks3UI_textField_name,
						description = pidModel.nameAmh,
						modifier = Modifier.weight(0.5f),
						textColor = Colors.colorScheme.appOrange,
						fontWeight = FontWeight.SemiBold
					)
				}
				// issue and expiration info row - Add spacing between elements for better readability
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(Size8),
					verticalAlignment = Alignment.Top
				) {
					// A null issue date is shown as an empty description rather than removing the
					// entry, so the expiration entry keeps its place.
					PidAttributeRow(
						titleResId = R.string.ks3UI_dl_issue_date,
						description = pidModel.issueDate ?: "",
						modifier = Modifier.weight(0.5f),
						textColor = Colors.colorScheme.onPrimary,
						fontWeight = FontWeight.SemiBold
					)
					// With equal 0.5 weights, the two dates split the Row width evenly after the 8
					// dp gap.
					PidAttributeRow(
						titleResId = R.string.ks3UI_pid_expires_dots,
						description = pidModel.expirationDate,
						modifier = Modifier.weight(0.5f),
						textColor = Colors.colorScheme.onPrimary,
						fontWeight = FontWeight.SemiBold
					)
				}
			}
		} else {
			// Original layout for larger screens
			Column(
				modifier = modifier
					.fillMaxWidth()
					.padding(top = Size8),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// name row
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// Unweighted, so the name only takes as much width as its content needs.
					PidAttributeRow(
						titleResId = R.string.ks3UI_textField_name,
						description = pidModel.nameAmh,
						modifier = Modifier,
						textColor = Colors.colorScheme.appOrange,
						fontWeight = FontWeight.SemiBold
					)
				}
				// issue and expiration info row
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(top = Size12),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					// The issue date takes its natural width, and the expiration entry, as the
					// only weighted child, fills the rest after its 12 dp start padding.
					PidAttributeRow(
						titleResId = R.string.ks3UI_dl_issue_date,
						description = pidModel.issueDate ?: "",
						modifier = Modifier,
						textColor = Colors.colorScheme.onPrimary,
					)
					PidAttributeRow(
						titleResId = R.string.ks3UI_pid_expires_dots,
						description = pidModel.expirationDate,
						modifier = Modifier.weight(0.5f),
						startPadding = Size12,
						textColor = Colors.colorScheme.onPrimary,
					)
				}
			}
		}
	}
}

/**
 * Looks up the title string and passes it to PidIdentityAttribute in the SMALL style; textColor
 * sets only the title colour.
 */
@Composable
fun PidAttributeRow(
	titleResId: Int,
	description: String,
	startPadding: Dp = 0.dp,
	modifier: Modifier,
	textColor: Color,
	fontWeight: FontWeight = FontWeight.Normal
) {
	// startPadding is added after the caller's modifier, so when that modifier has a weight, the
	// padding sits inside the weighted slot.
	PidIdentityAttribute(
		modifier = modifier.padding(start = startPadding),
		title = stringResource(titleResId),
		description = description,
		pidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL,
		titleColor = textColor,
		fontWeight = fontWeight
	)
}


/**
 * Wraps an empty content lambda in PreviewTheme and takes no model, so no card content is built.
 */
@Composable
private fun PidDetailsFrontContentPreview() {
    PreviewTheme { }
}
