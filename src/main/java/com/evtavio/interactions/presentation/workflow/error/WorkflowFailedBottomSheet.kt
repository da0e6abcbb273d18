/*
 * Shows a bottom sheet telling the user a workflow failed, with the error text from a
 * WorkflowFailedUIModel. WorkflowFailedBottomSheet sets up the sheet and hands the model and both
 * callbacks to Content, which draws the page. Content has a top bar with a Done button and a card
 * holding a failure icon, the error text and one main button. That button's label and action both
 * come from isTryAgainAvailable, so when retry is not offered every exit path ends in onDismiss.
 */
package com.evtavio.interactions.presentation.workflow.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
fun WorkflowFailedBottomSheet(
    sheetState: SheetState,
    uiModel: WorkflowFailedUIModel,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit
) {
    // The windowInsets lambda subtracts the status-bar insets from themselves, which leaves zero
    // on every side. The space under the status bar then comes only from the statusBarsPadding
    // modifier, so the sheet does not pad for the status bar twice.
    BottomSheet(
        onDismiss = { onDismiss() },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        shape = BoxShape.TopRounded.large,
        content = {
            Content(
                uiModel,
                onDismiss = onDismiss,
                onTryAgain = onTryAgain
            )
        }
    )
}

/**
 * Takes the same callbacks as the sheet, so tapping the top Done button does the same as
 * dismissing the sheet.
 */
@Composable
internal fun Content(
    uiModel: WorkflowFailedUIModel,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit
) {
    // imePadding shrinks the full-size surface by the keyboard height while the keyboard is open,
    // so the content stays above it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Done text button in the end slot always calls onDismiss, whether or not retry is
            // available.
            CustomTopBar(
                endContent = {
                    PrimaryButton(
                        Modifier.wrapContentWidth(),
                        stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                modifier = Modifier.padding(end = size16)
            )

            // The failure icon and the error text sit above the main button inside one card; the
            // horizontal padding is applied to the card and again to each child inside it.
            PrimaryCard(
                modifier = Modifier.padding(top = size20, horizontal = size20),
                content = {
                    InfoBox(
                        modifier = Modifier.padding(horizontal = size24, top = size24),
                        image = ImageVector.vectorResource(id = R.drawable.ic_failure),
                        description = uiModel.errorText,
                    )
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = size24, horizontal = size24, bottom = size24),
                        text = stringResource(
                            if (uiModel.isTryAgainAvailable) {
                                // The "try again" label and the onTryAgain action come from the
                                // same flag, so the label always matches what the button does.
                                R.string.ks3UI_buttons_try_again
                            } else {
                                // When retry is not offered, the label falls back to the same Done
                                // string used in the top bar.
                                R.string.ks3UI_buttons_done
                            }
                        ),
                        onClick = {
                            if (uiModel.isTryAgainAvailable) {
                                onTryAgain()
                            } else {
                                // With isTryAgainAvailable false, both visible buttons call
                                // onDismiss, so the user cannot start a retry from this sheet.
                                onDismiss()
                            }
                        }
                    )

                }
            )

        }
    }
}

/**
 * PreviewLightDark renders this preview once in the light theme and once in the dark theme.
 */
@PreviewLightDark
@Composable
private fun InformationSubmittedBottomSheetFacePreview() {
    PreviewTheme {
    }
}
