/*
 * Shows a modal bottom sheet that introduces a workflow: the organization's logo and name, a card
 * with the workflow title, an image and an optional description, a prompt line, a continue button
 * and an optional tip. WorkflowWelcomeBottomSheet supplies only the sheet container and hands the
 * body to Content, which reads nothing but WorkflowWelcomeUIModel fields. User actions leave
 * through two callbacks: onDismiss, for the Cancel button or a sheet dismissal, and
 * onContinueClick, for the main button. No state is kept here; the caller owns sheetState and
 * decides when the sheet is shown or hidden.
 */
package com.evtavio.interactions.presentation.workflow.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.image.ImageWithPlaceholder
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

/**
 * Entry point for callers. Both the sheet's own dismissal and the top bar's Cancel button end in
 * the same onDismiss, so a caller cannot tell them apart.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowWelcomeBottomSheet(
    sheetState: SheetState,
    uiModel: WorkflowWelcomeUIModel,
    onDismiss: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Excluding statusBars from itself leaves zero insets, so the sheet adds no inset padding of
    // its own. The gap below the status bar then comes only from the statusBarsPadding modifier,
    // and changing one of the two without the other would double or drop that gap.
    BottomSheet(
        onDismiss = { onDismiss() },
        sheetState = sheetState,
        modifier = Modifier.statusBarsPadding(),
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        shape = BoxShape.TopRounded.large
    ) {
        // Content receives the callbacks unchanged, so it can also be placed in previews or other
        // containers without a sheet.
        Content(
            uiModel = uiModel,
            onDismiss = onDismiss,
            onContinueClick = onContinueClick
        )
    }
}

/**
 * Draws the whole welcome layout from the UI model. Optional fields decide which parts appear:
 * description, buttonTitle, tipTitle and tipDescription.
 */
@Composable
internal fun Content(
    uiModel: WorkflowWelcomeUIModel,
    onDismiss: () -> Unit,
    onContinueClick: () -> Unit
) {
    // This placeholder is passed only to the logo image. The background image below gets no
    // placeholderPainter.
    val placeholderPainter = painterResource(id = R.drawable.img_organization_placeholder)
    // imePadding keeps the content above the soft keyboard when one is open while the sheet is
    // showing.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        // The gradient runs from top to bottom, from background to backgroundGradient, behind
        // every element in the sheet.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Colors.colorScheme.background,
                            Colors.colorScheme.backgroundGradient
                        )
                    )
                )
        ) {
            // The only control in the top bar is a text-style Cancel button on the end side, and
            // it calls onDismiss.
            CustomTopBar(
                endContent = {
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        modifier = Modifier.wrapContentWidth(),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                modifier = Modifier
                    .padding(end = size16)
            )
            PrimaryCard(
                modifier = Modifier.padding(null, size20, null, size20)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The logo is cropped to a 64-size rounded square. If organizationLogo cannot
                    // be shown, the organization placeholder drawable appears instead; the preview
                    // passes an empty string for this case.
                    ImageWithPlaceholder(
                        imageUrl = uiModel.organizationLogo,
                        placeholderPainter = placeholderPainter,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(size20)
                            .size(size64)
                            .clip(BoxShape.Rounded.standard),
                        contentDescription = "Organization logo"
                    )
                    Text(
                        text = uiModel.organizationName,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The clip and the border use the same large rounded shape, so the border follows
                // the clipped corners.
                Surface(
                    modifier = Modifier
                        .padding(horizontal = size20)
                        .fillMaxWidth()
                        .clip(BoxShape.Rounded.large)
                        .border(
                            width = sizeBorder,
                            color = Colors.colorScheme.background,
                            shape = BoxShape.Rounded.large
                        ),
                    color = Colors.colorScheme.surface
                ) {
                    Column(
                        modifier = Modifier
                    ) {
                        Text(
                            modifier = Modifier.padding(
                                top = size20,
                                start = size16,
                            ),
                            text = uiModel.title,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )

                        // The image is scaled with Fit inside a fixed 128 height, so wide images
                        // leave empty space above and below instead of being cropped.
                        ImageWithPlaceholder(
                            imageUrl = uiModel.backgroundImage,
                            modifier = Modifier
                                .padding(null, size16, null, size16)
                                .clip(BoxShape.Rounded.standard)
                                .fillMaxWidth()
                                .height(size128),
                            contentDescription = "Workflow background image",
                            contentScale = ContentScale.Fit
                        )
                        // When description is null, no Text and no padding are emitted, so the
                        // card ends right after the image.
                        uiModel.description?.let { description ->
                            Text(
                                modifier = Modifier.padding(horizontal = size16, vertical = size16),
                                text = description,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                }
                // The workflow title is passed as the format argument, so the prompt names the
                // same title shown in the card above.
                Text(
                    modifier = Modifier.padding(null, size20, null, size16),
                    text = stringResource(R.string.ks3UI_workflow_welcome_click_to_proceed, uiModel.title),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Colors.colorScheme.textSecondary
                )
                // The label is buttonTitle, or the shared Continue string when buttonTitle is
                // null. The extra bottom padding from applyIf depends on tipDescription being
                // null, so the button keeps extra space below it only when no hint box follows.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(null, size24, null, size20)
                        .applyIf(uiModel.tipDescription == null) {
                            padding(bottom = size24)
                        },
                    text = uiModel.buttonTitle ?: stringResource(R.string.ks3UI_buttons_continue),
                    onClick = { onContinueClick() }
                )
                // The hint box is shown only when tipDescription is not null; a tipTitle without a
                // description shows nothing. When tipTitle is null, the generic tip string is used
                // as the title.
                uiModel.tipDescription?.let { tipDescription ->
                    HintBox(
                        modifier = Modifier.padding(null, size20, null, size24, size24),
                        title = (uiModel.tipTitle ?: stringResource(R.string.ks3UI_tip)),
                        description = tipDescription
                    )
                }
            }
        }
    }
}

/**
 * Renders the sheet inside PreviewTheme with a fresh sheet state and no-op callbacks. It exercises
 * the description and custom button title paths.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun WorkflowWelcomeBottomSheetPreview() {
    PreviewTheme {
        // Empty image urls and a null tipDescription show the layout without a hint box, with the
        // button's extra bottom padding applied.
        WorkflowWelcomeBottomSheet(
            sheetState = rememberModalBottomSheetState(),
            uiModel = WorkflowWelcomeUIModel(
                title = "Welcome to Sample App!",
                description = "This is a description about why we need some \nconfirmation from you by signing in",
                organizationName = "Sample Test organization",
                organizationLogo = "",
                backgroundImage = "",
                tipTitle = null,
                tipDescription = null,
                buttonTitle = "Continue",
            ),
            onDismiss = { },
            onContinueClick = { }
        )
    }
}
