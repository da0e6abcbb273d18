/*
 * Shows a full-height account sheet with a change-password entry and an account-deletion section,
 * and opens follow-up sheets over it. MyAccountBottomSheet collects the view model's state once
 * and passes it to two parts. Content draws the main page. BottomSheets composes each follow-up
 * sheet whose show flag is set in that same state. Every user choice from either part goes back
 * through the view model's perform as an Action, so the view model alone decides which sheet
 * appears next.
 */
package com.evtavio.more.presentation.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.changepassword.ChangePasswordBottomSheet
import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceBottomSheet
import com.evtavio.auth.presentation.login.withbiometrics.fingerprints.LogInWithFingerprintsBottomSheet
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedBottomSheet
import com.evtavio.interactions.presentation.workflow.verification.VerificationFailedUIModel
import com.evtavio.more.presentation.account.delete.DeleteAccountConfirmBottomSheet
import com.evtavio.more.presentation.account.delete.DeleteAccountResultBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.settings.title.SettingTitleLarge
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * Closing the outer sheet in either way (a swipe or outside tap on the sheet, or the Done button
 * in Content) sends Clear first and only then calls the caller's onDismiss, so the view model is
 * reset before the caller reacts.
 */
@Composable
fun MyAccountBottomSheet(
    sheetState: SheetState,
    viewModel: MyAccountViewViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    goToWelcomeScreen: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // recomposes this sheet each time the view model emits a new State.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Excluding statusBars from itself leaves zero window insets, so the sheet adds no inset of
    // its own; the status-bar gap comes only from the statusBarsPadding modifier. dragHandle is
    // null, so no handle is drawn.
    BottomSheet(
        onDismiss = {
            viewModel.perform(MyAccountViewViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        sheetState = sheetState,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        dragHandle = null,
        content = {
            Content(
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(MyAccountViewViewModel.Action.Clear)
                    onDismiss()
                },
                state = state,
            )
            BottomSheets(
                onAction = viewModel::perform,
                goToWelcomeScreen = goToWelcomeScreen,
                state = state,
            )
        }
    )
}

/**
 * Each sheet below depends only on its own flag. Nothing here stops two flags being true at once,
 * and in that case both sheets are composed.
 */
@Composable
private fun BottomSheets(
    state: MyAccountViewViewModel.State,
    onAction: (MyAccountViewViewModel.Action) -> Unit,
    goToWelcomeScreen: () -> Unit
) {
    // The six states are remembered before the if checks, so each keeps its value across
    // recompositions even while its sheet is hidden. The bare true passed to the other five is the
    // same skipPartiallyExpanded argument, so every sheet opens fully expanded.
    val deleteAccountConfirmSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val faceSheetState = rememberModalBottomSheetState(true)
    val fingerprintSheetState = rememberModalBottomSheetState(true)
    val verificationErrorSheetState = rememberModalBottomSheetState(true)
    val deleteAccountResultSheetState = rememberModalBottomSheetState(true)
    val changePasswordSheetState = rememberModalBottomSheetState(true)

    if (state.showDeleteAccountConfirmBottomSheet) {
        // Confirming sends SubmitDeleteAccountConfirmation, and backing out sends the shared
        // Dismiss action. The view model decides what follows, for example which biometric sheet
        // to show.
        DeleteAccountConfirmBottomSheet(
            sheetState = deleteAccountConfirmSheetState,
            onConfirmed = { onAction(MyAccountViewViewModel.Action.SubmitDeleteAccountConfirmation) },
            onDismiss = { onAction(MyAccountViewViewModel.Action.Dismiss) },
        )
    }
    if (state.showFingerprintVerificationBottomSheet) {
        // The captured fingerprint result is forwarded unchanged inside SubmitCapturedFinger.
        LogInWithFingerprintsBottomSheet(
            sheetState = fingerprintSheetState,
            goBack = { onAction(MyAccountViewViewModel.Action.Dismiss) },
            onFingerprintsCaptured = {
                onAction(MyAccountViewViewModel.Action.SubmitCapturedFinger(it))
            },
        )
    }
    if (state.showFaceVerificationBottomSheet) {
        // The face sheet returns raw image bytes, which are wrapped in a FaceCapturedResult before
        // they are sent.
        LogInWithFaceBottomSheet(
            sheetState = faceSheetState,
            goBack = { onAction(MyAccountViewViewModel.Action.Dismiss) },
            onFaceCaptured = { onAction(MyAccountViewViewModel.Action.SubmitCapturedFace(FaceCapturedResult(faceImageBytes = it))) },
        )
    }
    if (state.showVerificationErrorBottomSheet) {
        // The failed sheet is labelled with the state's verificationType, so it names whichever
        // check the view model recorded.
        val model = VerificationFailedUIModel(
            verificationType = state.verificationType,
            isTryAgainAvailable = false
        )
        // Try again is not offered, so its action does nothing here.
        VerificationFailedBottomSheet(
            verificationErrorSheetState,
            uiModel = model,
            onDismiss = { onAction(MyAccountViewViewModel.Action.Dismiss) },
            onTryAgain = {}
        )
    }
    if (state.showDeleteAccountResultBottomSheet) {
        // A null isDeleteAccountSuccess counts as failure. For example, a flag that is set while
        // the result is still null shows the failure variant, together with
        // deleteAccountResultErrorType.
        val isSuccess = state.isDeleteAccountSuccess ?: false
        // Only the success path navigates to the welcome screen; a failure just sends Dismiss.
        DeleteAccountResultBottomSheet(
            sheetState = deleteAccountResultSheetState,
            isSuccess = isSuccess,
            errorType = state.deleteAccountResultErrorType,
            onDismiss = { onAction(MyAccountViewViewModel.Action.Dismiss) },
            goToWelcomeScreen = {
                onAction(MyAccountViewViewModel.Action.Dismiss)
                goToWelcomeScreen()
            },
        )
    }
    if (state.showChangePasswordBottomSheet) {
        // Unlike the other sheets, closing this one sends ShowHideChangePasswordBottomSheet with
        // show = false instead of Dismiss. This is the same action that the change-passphrase row
        // sends with show = true.
        ChangePasswordBottomSheet(
            sheetState = changePasswordSheetState,
            onDismiss = {
                onAction(
                    MyAccountViewViewModel.Action.ShowHideChangePasswordBottomSheet(
                        show = false
                    )
                )
            }
        )
    }
}

/**
 * Draws only from the given state and reports taps through onAction, with no view model access of
 * its own. This lets the previews below render it with plain State values.
 */
@Composable
internal fun Content(
    state: MyAccountViewViewModel.State,
    onAction: (MyAccountViewViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    // imePadding keeps the scrolling content above the software keyboard while it is open.
    Surface(
        color = Colors.colorScheme.background,
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top bar has an empty start slot and only a text-style Done button at the end.
            // That button calls onDismiss, which in MyAccountBottomSheet also sends Clear.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                startContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() },
                    )
                }
            )
            Spacer(modifier = Modifier.weight(1f))
            // The card is padded by size20 and then by the navigation-bar inset, so its bottom
            // edge sits clear of the system navigation bar.
            PrimaryCard(
                modifier = Modifier
                    .padding(size20)
                    .navigationBarsPadding(),
                content = {
                    SettingTitleLarge(
                        title = stringResource(id = R.string.ks3UI_change_passphrase_title),
                        description = stringResource(id = R.string.ks3UI_change_passphrase_description),
                        onClick = { onAction(MyAccountViewViewModel.Action.ShowHideChangePasswordBottomSheet(show = true)) }
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(start = size20)
                    )
                    Column(modifier = Modifier.clip(BoxShape.Rounded.standard)) {
                        // This heading uses the error colour and marks the deletion section, which
                        // is clipped with the rounded standard shape.
                        Text(
                            modifier = Modifier.padding(start = size16, top = size16),
                            text = stringResource(id = R.string.ks3UI_my_account_dangerous_zone),
                            color = Colors.colorScheme.error,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // While deletion is in progress, a centred loader replaces the delete
                        // entry. No StartDeleteAccountFlow can be sent until the view model clears
                        // isDeletingAccountInProgress.
                        if (state.isDeletingAccountInProgress) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                FadeLoader(
                                    modifier = Modifier.padding(size16)
                                )
                            }
                        } else {
                            SettingTitleLarge(
                                title = stringResource(id = R.string.ks3UI_my_account_delete_title),
                                description = stringResource(id = R.string.ks3UI_my_account_delete_description),
                                onClick = { onAction(MyAccountViewViewModel.Action.StartDeleteAccountFlow) }
                            )
                        }
                        // The deletion tip is shown whether or not a deletion is running, in the
                        // error-container colours.
                        HintBox(
                            modifier = Modifier.padding(
                                top = size16,
                                bottom = size16
                            ),
                            title = stringResource(id = R.string.ks3UI_my_account_delete_tip_title),
                            description = stringResource(id = R.string.ks3UI_my_account_delete_tip_description),
                            backgroundColor = Colors.colorScheme.errorContainer,
                            contentColor = Colors.colorScheme.error
                        )
                    }
                }
            )
        }
    }
}

/**
 * Previews Content with a default State, showing the idle page with the delete entry visible.
 */
@Composable
@Preview
private fun MyAccountBottomSheetContent(
) {
    PreviewTheme {
        Content(
            onDismiss = {},
            onAction = {},
            state = MyAccountViewViewModel.State()
        )
    }
}

/**
 * Previews Content with isDeletingAccountInProgress set, so the loader appears in place of the
 * delete entry.
 */
@Composable
@Preview
private fun MyAccountBottomSheetProgressContent(
) {
    PreviewTheme {
        Content(
            onDismiss = {},
            onAction = {},
            state = MyAccountViewViewModel.State(isDeletingAccountInProgress = true)
        )
    }
}
