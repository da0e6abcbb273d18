/*
 * Shows the result of an account deletion in a bottom sheet, either a success card or an error
 * alert, chosen by isSuccess. DeleteAccountResultBottomSheet wraps Content in BottomSheet. On
 * success, every way out runs the view model's ClearLocalStorage action and moves to the welcome
 * screen only once the returned job completes. On failure, every way out calls onDismiss directly.
 * Content draws a top bar with a Done button above the success or error body, and the preview
 * renders the failure state with a Forbidden error.
 */
package com.evtavio.more.presentation.account.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.evtavio.common.model.ErrorType
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.dialog.error.ErrorAlertContent
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.padding

/**
 * The view model comes from hiltViewModel unless the caller passes one. The outcome itself arrives
 * through isSuccess and errorType, so here the view model only performs the storage clear.
 */
@Composable
fun DeleteAccountResultBottomSheet(
    sheetState: SheetState,
    viewModel: DeleteAccountResultViewModel = hiltViewModel(),
    isSuccess: Boolean,
    errorType: ErrorType? = null,
    onDismiss: () -> Unit,
    goToWelcomeScreen: () -> Unit
) {
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        dragHandle = { Text(text = stringResource(R.string.ks3UI_my_account_delete_title)) },
        sheetState = sheetState,
        onDismiss = {
            if (isSuccess) {
                // After a successful deletion, closing the sheet by any route clears local storage
                // and then leaves for the welcome screen, so the user never returns to screens of
                // the deleted account. Navigation waits until the clear has finished, so it never runs ahead of it.
                viewModel.perform(DeleteAccountResultViewModel.Action.ClearLocalStorage).invokeOnCompletion { goToWelcomeScreen() }
            } else {
                // On failure, closing the sheet calls onDismiss only and leaves local storage as
                // it is.
                onDismiss()
            }
        }
    ) {
        // This lambda repeats the clear-then-navigate step of the sheet's onDismiss, so the Done
        // buttons clear storage as well. Since invokeOnCompletion runs its handler however the job
        // ends, navigation happens even if the clear fails or is cancelled.
        Content(
            isSuccess = isSuccess,
            errorType = errorType,
            onDismiss = onDismiss,
            goToWelcomeScreen = {
                viewModel.perform(DeleteAccountResultViewModel.Action.ClearLocalStorage).invokeOnCompletion { goToWelcomeScreen() }
            }
        )
    }
}

/**
 * Takes no view model, so the preview can render it; every action arrives as a lambda.
 */
@Composable
internal fun Content(
    isSuccess: Boolean,
    errorType: ErrorType? = null,
    onDismiss: () -> Unit,
    goToWelcomeScreen: () -> Unit
) {
    Surface(modifier = Modifier
        .wrapContentSize()
        .imePadding(), color = Colors.colorScheme.surface) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Done button splits the same way as the sheet's dismiss: goToWelcomeScreen when
            // isSuccess is true, otherwise onDismiss.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { if (isSuccess) goToWelcomeScreen() else onDismiss() },
                    )
                }
            )
            // Example: isSuccess false with errorType null shows only the top bar, because
            // DeleteAccountErrorContent returns before drawing anything.
            if (isSuccess) {
                SuccessContent(goToWelcomeScreen)
            } else {
                DeleteAccountErrorContent(errorType = errorType, onDismiss = onDismiss)
            }
        }


    }
}

@Composable
fun DeleteAccountErrorContent(errorType: ErrorType?, onDismiss: () -> Unit) {
    // A null errorType leaves the failure body empty instead of showing a default alert.
    errorType ?: return

    // The alert's own button also calls onDismiss, which gives a second way out besides Done.
    ErrorAlertContent(
        modifier = Modifier.padding(horizontal = size20),
        errorType = errorType, onClick = onDismiss
    )
}

/**
 * Draws a check icon with the success title and description, then a full-width Done button. Both
 * this button and the top bar's Done lead to goToWelcomeScreen.
 */
@Composable
private fun SuccessContent(goToWelcomeScreen: () -> Unit) {
    PrimaryCard(
        modifier = Modifier.padding(start = size20, horizontal = size20)
    ) {
        InfoBox(
            modifier = Modifier.padding(size24),
            image = ImageVector.vectorResource(R.drawable.ic_check),
            title = stringResource(R.string.ks3UI_my_account_delete_success_title),
            description = stringResource(R.string.ks3UI_my_account_delete_success_description)
        )
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = size24, top = size24),
            text = stringResource(id = R.string.ks3UI_buttons_done),
            onClick = { goToWelcomeScreen() }
        )
    }
}

/**
 * Renders the failure branch with no-op lambdas. Because Content needs no view model, the preview
 * never reaches ClearLocalStorage.
 */
@Preview
@Composable
private fun DeleteAccountResultFailPreview() {
    PreviewTheme {
        Content(
            isSuccess = false,
            errorType = ErrorType.Forbidden,
            onDismiss = {},
            goToWelcomeScreen = {}
        )
    }
}
