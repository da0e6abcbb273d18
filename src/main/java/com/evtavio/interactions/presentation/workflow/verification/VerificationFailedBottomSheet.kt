/*
 * Shows the screen for a failed verification as a bottom sheet. VerificationFailedBottomSheet only
 * hosts Content inside a sheet. Content reads the UI model to choose the title, the description,
 * an optional attempts-left line and the label and action of the main button. Nothing here keeps
 * state: the caller owns sheetState and decides what dismissing or retrying means through the two
 * callbacks. The previews render Content on its own, without a sheet.
 */
package com.evtavio.interactions.presentation.workflow.verification

import androidx.compose.foundation.background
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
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
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
internal fun VerificationFailedBottomSheet(
    sheetState: SheetState,
    uiModel: VerificationFailedUIModel,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit
) {
    // Excluding the status bars from themselves leaves no window insets, so the sheet's top
    // spacing comes only from statusBarsPadding on the modifier. The sheet also has no drag
    // handle.
    BottomSheet(
        onDismiss = { onDismiss() },
        sheetState = sheetState,
        dragHandle = null,
        shape = BoxShape.TopRounded.large,
        modifier = Modifier.statusBarsPadding(),
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        // Content receives the same onDismiss, so closing the sheet, the top-bar Done button and a
        // main button without retry all end on the caller's one dismissal path.
        Content(
            uiModel = uiModel,
            onDismiss = onDismiss,
            onTryAgain = onTryAgain
        )
    }
}

/**
 * Content takes no SheetState, so the previews below can call it directly.
 */
@Composable
internal fun Content(
    uiModel: VerificationFailedUIModel,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit
) {
    // imePadding keeps the content above the on-screen keyboard when one is shown.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        // The gradient runs top to bottom, from the plain background colour to backgroundGradient,
        // behind the whole column.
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
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This Done button always dismisses, even when a retry is offered, so the user can
            // leave without retrying.
            CustomTopBar(
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                modifier = Modifier.padding(end = size16)
            )
            PrimaryCard(
                modifier = Modifier.padding(top = size20, horizontal = size20)
            ) {
                // The title depends only on the verification type, and the description depends
                // only on isTryAgainAvailable, so every type shares the same two descriptions.
                InfoBox(
                    modifier = Modifier.padding(
                        horizontal = size24,
                        top = size24
                    ),
                    title = stringResource(
                        when (uiModel.verificationType) {
                            // This when is used as a value, so it must cover every
                            // VerificationType; a new enum entry will not compile until it gets a
                            // title here.
                            VerificationType.FINGERPRINT -> R.string.ks3UI_workflow_verify_fingerprints_failed_title
                            VerificationType.FACE -> R.string.ks3UI_workflow_verify_face_failed_title
                            VerificationType.PASSPHRASE -> R.string.ks3UI_workflow_verify_failed_title
                        }
                    ),
                    description = stringResource(
                        if (uiModel.isTryAgainAvailable) {
                            R.string.ks3UI_workflow_verify_face_failed_try_again_description
                        } else {
                            R.string.ks3UI_workflow_verify_face_failed_description
                        }
                    ),
                    image = ImageVector.vectorResource(R.drawable.ic_failure)
                )
                // A null attemptsLeft hides this line. Any number is shown, including zero, so
                // attemptsLeft = 3 becomes the format argument 3 in the string.
                uiModel.attemptsLeft?.let { attemptsLeftCount ->
                    Text(
                        text = stringResource(
                            id = R.string.ks3UI_workflow_verify_face_attempts_left,
                            formatArgs = arrayOf(attemptsLeftCount)
                        ),
                        modifier = Modifier.padding(horizontal = size24, top = size8),
                        color = Colors.colorScheme.textSecondary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The label and the click action are both keyed on isTryAgainAvailable, so they
                // always match: true shows the try-again label and calls onTryAgain, false shows
                // Done and calls onDismiss.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = size24, horizontal = size24, bottom = size24),
                    text = stringResource(
                        if (uiModel.isTryAgainAvailable) {
                            R.string.ks3UI_buttons_try_again
                        } else {
                            R.string.ks3UI_buttons_done
                        }
                    )
                ) {
                    // This trailing lambda is the button's click handler. It reads uiModel when
                    // clicked, so it follows whatever model was last composed.
                    if (uiModel.isTryAgainAvailable) {
                        onTryAgain()
                    } else {
                        onDismiss()
                    }
                }
            }
        }
    }

}

/**
 * Fingerprint case with retry offered: the main button reads try again, and attemptsLeft is left
 * at its default.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun InformationSubmittedBottomSheetFingersPreview() {
    PreviewTheme {
        Content(
            uiModel = VerificationFailedUIModel(
                isTryAgainAvailable = true,
                verificationType = VerificationType.FINGERPRINT
            ),
            onDismiss = {},
            onTryAgain = {}
        )
    }
}

/**
 * Face case without retry and with attemptsLeft = 3: shows the attempts line, and the main button
 * reads Done and dismisses.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun InformationSubmittedBottomSheetFacePreview() {
    PreviewTheme {
        Content(
            uiModel = VerificationFailedUIModel(
                isTryAgainAvailable = false,
                verificationType = VerificationType.FACE,
                attemptsLeft = 3
            ),
            onDismiss = {},
            onTryAgain = {}
        )
    }
}

/**
 * Passphrase case with retry offered, which takes the generic failed title rather than a biometric
 * one.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun InformationSubmittedBottomSheetOtherPreview() {
    PreviewTheme {
        Content(
            uiModel = VerificationFailedUIModel(
                isTryAgainAvailable = true,
                verificationType = VerificationType.PASSPHRASE
            ),
            onDismiss = {},
            onTryAgain = {}
        )
    }
}
