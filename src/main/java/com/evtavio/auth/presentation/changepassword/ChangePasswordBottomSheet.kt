package com.evtavio.auth.presentation.changepassword

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.interactions.presentation.facecapture.FaceCaptureBottomSheet
import com.evtavio.interactions.presentation.facecapture.FaceCaptureUIModel
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureBottomSheet
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.info.PasswordValidationBox
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.getErrorMessage
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * This composable shows the change passphrase form in a bottom sheet and also hosts the biometric
 * capture and result sheets. By default the view model comes from Hilt.
 */
@Composable
fun ChangePasswordBottomSheet(
    sheetState: SheetState,
    viewModel: ChangePasswordViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {

    // Collection pauses when the lifecycle falls below STARTED and resumes afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val newPasswordFocusRequester = remember { FocusRequester() }
    // Keyed on Unit, Setup is dispatched once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(ChangePasswordViewModel.Action.Setup)
    }

    // Events are collected only while this composable is in composition. requestFocus acts through
    // the requester attached to the new passphrase field in Content, so that field must stay
    // composed while events arrive.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            if (event is ChangePasswordViewModel.RequestNewPassphraseFocus) {
                newPasswordFocusRequester.requestFocus()
            }
        }
    }

    // The modifier adds status bar padding, and excluding the status bar insets from themselves
    // leaves the sheet with empty window insets. The top gap therefore comes only from the
    // modifier and is not applied twice.
    BottomSheet(
        onDismiss = {
            viewModel.perform(ChangePasswordViewModel.Action.Clear)
            onDismiss()
        },
        sheetState = sheetState,
        modifier = Modifier.statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            Content(
                state = state,
                newPasswordFocusRequester = newPasswordFocusRequester,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.perform(ChangePasswordViewModel.Action.Clear)
                    onDismiss.invoke()
                }
            )
        }
    )

    // The capture and result sheets are composed after the main sheet, as its siblings, and are
    // driven only by the flags in state.
    BottomSheets(
        state = state,
        onAction = viewModel::perform,
        onDismiss = {
            viewModel.perform(ChangePasswordViewModel.Action.Clear)
            onDismiss()
        }
    )
}

@Composable
private fun BottomSheets(
    state: ChangePasswordViewModel.State,
    onAction: (ChangePasswordViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {

    // All three sheet states are remembered every time, outside the conditionals below, so each
    // keeps its state while its sheet is hidden. The true argument makes these sheets skip the
    // partially expanded position.
    val fingerSheetState = rememberModalBottomSheetState(true)
    val faceSheetState = rememberModalBottomSheetState(true)
    val changePasswordResultSheetState = rememberModalBottomSheetState(true)

    // The face and fingerprint flags are checked independently. Both sheets dismiss through the
    // same DismissBiometricCaptureBottomSheet action.
    if (state.showFaceCaptureBottomSheet) {
        FaceCaptureBottomSheet(
            sheetState = faceSheetState,
            uiModel = FaceCaptureUIModel.default,
            onDismiss = {
                onAction.invoke(ChangePasswordViewModel.Action.DismissBiometricCaptureBottomSheet)
            },
            onFaceCaptured = {
                onAction.invoke(ChangePasswordViewModel.Action.SubmitCapturedFace(it))
            }
        )
    }

    if (state.showFingerprintCaptureBottomSheet) {
        FingerCaptureBottomSheet(
            sheetState = fingerSheetState,
            uiModel = FingerCaptureUIModel.default,
            onDismiss = {
                onAction.invoke(ChangePasswordViewModel.Action.DismissBiometricCaptureBottomSheet)
            },
            onFingersCaptured = {
                onAction.invoke(ChangePasswordViewModel.Action.SubmitCapturedFingerprints(it))
            }
        )
    }

    if (state.showChangePasswordResultBottomSheet) {
        // The result sheet needs both the flag and a non-null outcome. While
        // isChangePasswordSuccess is null, nothing is shown even if the flag is set.
        state.isChangePasswordSuccess?.let {
            // Dismissing the result closes the whole flow. It dispatches the sheet dismissal, then
            // the outer onDismiss, which also dispatches Clear before calling the caller.
            ChangePasswordResultBottomSheet(
                sheetState = changePasswordResultSheetState,
                isSuccess = it,
                onDismiss = {
                    onAction.invoke(ChangePasswordViewModel.Action.DismissBiometricCaptureBottomSheet)
                    onDismiss()
                }
            )
        }
    }
}

@Composable
private fun Content(
    state: ChangePasswordViewModel.State,
    newPasswordFocusRequester: FocusRequester,
    onAction: (ChangePasswordViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // imePadding shrinks the content above the keyboard. Together with the vertical scroll below,
    // this keeps lower fields such as the confirm field reachable while typing.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            CustomTopBar(
                startContent = {
                    PrimaryButton(
                        text = stringResource(id = R.string.ks3UI_buttons_cancel),
                        modifier = Modifier.wrapContentWidth(),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                endContent = {
                    // no op
                },
                modifier = Modifier.padding(end = size16)
            )
            Column(
                modifier = Modifier
                            .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                PrimaryTextField(
                    value = state.currentPassphrase,
                    onValueChange = { onAction.invoke(ChangePasswordViewModel.Action.EnterCurrentPassphrase(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(size20),
                    label = stringResource(id = R.string.ks3UI_change_passphrase_current),
                    hint = stringResource(id = R.string.ks3UI_change_passphrase_current_hint),
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Password,
                    iconBehavior = TextFieldIconBehavior.HideShow,
                )

                // This separator sits between the current passphrase field and the biometrics
                // button, which are shown as two alternative inputs.
                Text(
                    text = stringResource(R.string.ks3UI_or),
                    modifier = Modifier
                        .padding(bottom = size16)
                        .align(alignment = Alignment.CenterHorizontally),
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )

                PrimaryButton(
                    text = stringResource(id = R.string.ks3UI_buttons_use_biometrics),
                    icon = ImageVector.vectorResource(
                        if (!state.isBiometricCaptured) {
                            if (state.biometricModality == BiometricModality.FINGERPRINT)
                                R.drawable.ic_finegrprints else R.drawable.ic_faceid
                        } else R.drawable.ic_submit
                    ),
                    modifier = Modifier
                        .padding(horizontal = size20, vertical = size8)
                        .fillMaxWidth(),
                    buttonStyle = ButtonStyle.RegularOutlined,
                    onClick = onDebounceClick {
                        onAction.invoke(ChangePasswordViewModel.Action.StartBiometricCapture)
                    },
                )

                PrimaryTextField(
                    value = state.newPassphrase,
                    onValueChange = { onAction.invoke(ChangePasswordViewModel.Action.EnterNewPassphrase(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size20, top = size20),
                    label = stringResource(id = R.string.ks3UI_change_passphrase_new),
                    hint = stringResource(id = R.string.ks3UI_change_passphrase_new_hint),
                    errorText = if (state.newPassPhraseValidationState is PasswordValidationState.PasswordIncorrectState) {
                        getErrorMessage((state.newPassPhraseValidationState as PasswordValidationState.PasswordIncorrectState).reason)
                    } else null,
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Password,
                    iconBehavior = TextFieldIconBehavior.HideShow,
                    focusRequester = newPasswordFocusRequester
                )

                PasswordValidationBox(
                    modifier = Modifier
                        .padding(horizontal = size20, top = size20)
                        .border(sizeBorder, Colors.colorScheme.surface, BoxShape.Rounded.standard)
                        .shadow(
                            elevation = size2,
                            shape = BoxShape.Rounded.standard,
                            spotColor = Colors.colorScheme.shadow
                        ),
                    status = state.passwordValidationStatus
                )

                PrimaryTextField(
                    value = state.confirmPassphrase,
                    onValueChange = { onAction.invoke(ChangePasswordViewModel.Action.EnterConfirmPassphrase(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size20, top = size20),
                    label = stringResource(id = R.string.ks3UI_change_passphrase_confirm),
                    hint = stringResource(id = R.string.ks3UI_change_passphrase_confirm_hint),
                    errorText = if (state.isConfirmPassPhraseMatch == false) stringResource(id = R.string.ks3UI_validation_password_no_match) else null,
                    imeAction = ImeAction.Done,
                    keyboardType = KeyboardType.Password,
                    iconBehavior = TextFieldIconBehavior.HideShow,
                )

                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = size20, top = size48, bottom = size20)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.ks3UI_change_passphrase_update),
                    enabled = state.isConfirmButtonEnabled(),
                    loading = ScreenState.isLoading(state.screenState),
                    buttonStyle = ButtonStyle.Regular,
                    onClick = onDebounceClick {
                        // The keyboard is hidden before ConfirmClick is dispatched.
                        keyboardController?.hide()
                        onAction.invoke(ChangePasswordViewModel.Action.ConfirmClick)
                    }
                )

            }
        }
    }
}

/**
 * The preview renders only the form, with a default State and no-op callbacks, so no view model is
 * involved.
 */
@Preview
@Composable
private fun ChangePasswordBottomSheetContent() {
    PreviewTheme {
        Content(
            state = ChangePasswordViewModel.State(),
            newPasswordFocusRequester = remember { FocusRequester() },
            onAction = {},
            onDismiss = {}
        )
    }
}
