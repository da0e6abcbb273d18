package com.evtavio.auth.presentation.signin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.changepassword.ChangePasswordBottomSheet
import com.evtavio.common.model.ErrorMessage
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.facecapture.FaceCaptureBottomSheet
import com.evtavio.interactions.presentation.facecapture.FaceCaptureUIModel
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureBottomSheet
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.TextLinkButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.phonenumber.PhoneTextField
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

@Composable
internal fun SignInScreen(
    paddingValues: PaddingValues,
    viewModel: SignInViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToCreateAccount: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered so the fields and the event handler below share the same requesters across
    // recompositions.
    val focusRequesters = remember { SignInFocusRequesters() }
    // Keyed on Unit, so Setup is sent once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(SignInViewModel.Action.Setup)
    }
    // Kept apart from the Setup effect because collect suspends for as long as the screen stays
    // composed. Events are only handled while this collector is running.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect { event ->
            when(event) {
                // The requesters are only attached to fields while DefaultContent is shown, which
                // is whenever the screen state is not an error.
                SignInViewModel.UserNameNotValidEvent -> focusRequesters.userNameFocusRequester.requestFocus()
                SignInViewModel.PassphraseNotValidEvent -> focusRequesters.passphraseFocusRequester.requestFocus()
                SignInViewModel.CreateAccount -> goToCreateAccount()
                else -> Unit
            }
        }
    }

    SignInScreenContent(
        paddingValues = paddingValues,
        state = state,
        focusRequesters = focusRequesters,
        goBack = goBack,
        onAction = viewModel::perform
    )

    BottomSheets(
        state = state,
        onAction = viewModel::perform,
    )
}

@Composable
private fun BottomSheets(
    state: SignInViewModel.State,
    onAction: (SignInViewModel.Action) -> Unit,
) {

    // The sheet states are created on every composition, outside the visibility checks, so each
    // sheet keeps its state while hidden. Skipping the partial state makes each sheet open fully
    // expanded.
    val changePasswordSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    val faceCaptureSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    val fingerCaptureSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // A sheet is composed only while its flag in state is set. Closing has to go through the
    // action so that the flag is cleared, otherwise the sheet would be composed again on the next
    // pass.
    if (state.showChangePasswordBottomSheet) {
        ChangePasswordBottomSheet(
            sheetState = changePasswordSheetState,
            onDismiss = { onAction(SignInViewModel.Action.ShowHideChangePasswordBottomSheet(show = false)) }
        )
    }

    if (state.showFaceCaptureBottomSheet) {
        FaceCaptureBottomSheet(
            sheetState = faceCaptureSheetState,
            uiModel = FaceCaptureUIModel.default,
            onDismiss = { onAction(SignInViewModel.Action.ShowHideFaceCaptureBottomSheet(show = false)) },
            onFaceCaptured = { capturedData -> onAction(SignInViewModel.Action.SubmitCapturedFace(capturedData)) },
        )
    }

    if (state.showFingerCaptureBottomSheet) {
        FingerCaptureBottomSheet(
            sheetState = fingerCaptureSheetState,
            uiModel = FingerCaptureUIModel.default,
            onDismiss = { onAction(SignInViewModel.Action.ShowHideFingerCaptureBottomSheet(show = false)) },
            onFingersCaptured = { capturedData -> onAction(SignInViewModel.Action.SubmitCapturedFingerprints(capturedData)) },
        )
    }
}


@Composable
internal fun SignInScreenContent(
    paddingValues: PaddingValues,
    state: SignInViewModel.State,
    focusRequesters: SignInFocusRequesters,
    goBack: () -> Unit,
    onAction: (SignInViewModel.Action) -> Unit,
) {
    PrimaryBackground {
        // Adds the inset to the fixed gap. For example, with a 48 dp bottom inset the card ends 48
        // dp plus size20 above the bottom edge.
        val cardPadding = paddingValues.calculateBottomPadding() + size20
        val logoTopBarPadding = paddingValues.calculateTopPadding() + size32
        LogoTopBar(
            modifier = Modifier.padding(horizontal = size20, top = logoTopBarPadding, bottom = size32),
            showBackButton = true,
            onBackClick = goBack,
        )
        PrimaryCard(modifier = Modifier.padding(horizontal = size20, bottom = cardPadding)) {
            // Only an error replaces the form; every other state, loading included, keeps the
            // fields visible.
            when(state.screenState) {
                is ScreenState.Error -> ErrorContent(state = state, onAction = onAction)
                else -> DefaultContent(state = state, onAction = onAction, focusRequesters = focusRequesters)
            }
            val showOtherSignInMethods = false
            if (showOtherSignInMethods) {
                TextLinkButton(
                    modifier = Modifier.padding(horizontal = size24, vertical = size24),
                    text = stringResource(R.string.ks3UI_login_forgot_passphrase),
                    terms = stringResource(R.string.ks3UI_login_recover_account),
                    onClick = { onAction(SignInViewModel.Action.ShowHideChangePasswordBottomSheet(show = true)) }
                )
            }
        }
    }
}

@Composable
private fun DefaultContent(
    state: SignInViewModel.State,
    onAction: (SignInViewModel.Action) -> Unit,
    focusRequesters: SignInFocusRequesters,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    InfoBox(
        modifier = Modifier.padding(horizontal = size24, top = size24),
        icon = ImageVector.vectorResource(R.drawable.ic_signin),
        title = stringResource(R.string.ks3UI_sign_in_title),
        description = stringResource(R.string.ks3UI_sign_in_description),
    )
        PhoneTextField(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            preselectedCountry = state.selectedPhoneNumberCountry,
            value = state.userName,
            title = stringResource(R.string.ks3UI_create_account_phone),
            errorText = when (state.isPhoneNumberValid) {
                false -> stringResource(R.string.ks3UI_validation_phone_incorrect)
                null, true -> null
            },
            onValueChanged = { phoneNumber, phoneNumberCountry ->
                onAction(SignInViewModel.Action.EnterPhoneNumber(phoneNumber, phoneNumberCountry))
            },
            focusRequester = focusRequesters.userNameFocusRequester
        )
        PrimaryTextField(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            value = state.passphrase,
            onValueChange = { onAction(SignInViewModel.Action.EnterPassphrase(it)) },
            label = stringResource(R.string.ks3UI_sign_in_passphrase),
            placeholder = stringResource(R.string.ks3UI_sign_in_passphrase_hint),
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Password,
            iconBehavior = TextFieldIconBehavior.HideShow,
            focusRequester = focusRequesters.passphraseFocusRequester,
        )

    // While loading, both buttons are replaced by the loader, so OnContinue and
    // StartBiometricCapture cannot be sent again until loading ends. Inside the else branch the
    // button's loading flag is therefore always false.
    if (state.screenState.isLoading) {
        FadeLoader(modifier = Modifier.padding(size24))
    } else {
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = size24, top = size24),
            text = stringResource(R.string.ks3UI_buttons_sign_in_with_passphrase),
            loading = state.screenState.isLoading,
            onClick = {
                keyboardController?.hide()
                onAction(SignInViewModel.Action.OnContinue)
            }
        )
        Text(
            modifier = Modifier.padding(top = size16),
            text = stringResource(R.string.ks3UI_or),
            color = Colors.colorScheme.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        PrimaryButton(
            modifier = Modifier.padding(horizontal = size24, top = size16, bottom = size24).fillMaxWidth(),
            text = stringResource(R.string.ks3UI_buttons_sign_in_biometrics),
            buttonStyle = ButtonStyle.Regular,
            onClick = { onAction(SignInViewModel.Action.StartBiometricCapture) }
        )
    }
}

@Composable
private fun ErrorContent(
    state: SignInViewModel.State,
    onAction: (SignInViewModel.Action) -> Unit
) {
    // The safe cast yields null for any non-error state, and the generic failure text is then used
    // as the description.
    val screenState = state.screenState as? ScreenState.Error
    InfoBox(
        modifier = Modifier.padding(horizontal = size24, top = size24),
        icon = ImageVector.vectorResource(R.drawable.ic_failure),
        title = stringResource(R.string.ks3UI_failure),
        description = screenState?.asErrorMessageText() ?: stringResource(R.string.ks3UI_failure),
    )
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(size24),
        text = if (state.showSignUpButton) {
            stringResource(R.string.ks3UI_buttons_create_account)
        } else {
            stringResource(R.string.ks3UI_buttons_try_again)
        },
        onClick = {
            if (state.showSignUpButton) {
                onAction(SignInViewModel.Action.OnCreateAccountClick)
            } else {
                onAction(SignInViewModel.Action.OnTryAgain)
            }
        }
    )
}

@Preview
@Composable
private fun SignInScreenContentPreview() {
    PreviewTheme {
        // Uses a default State and a zero inset to show the initial form.
        SignInScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = SignInViewModel.State(),
            goBack = {},
            onAction = {},
            focusRequesters = SignInFocusRequesters(),
        )
    }
}

@Preview
@Composable
private fun SignInScreenContentLoadingPreview() {
    PreviewTheme {
        // In the loading state the fields stay visible and the buttons are replaced by the loader.
        SignInScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = SignInViewModel.State(screenState = ScreenState.Loading),
            goBack = {},
            onAction = {},
            focusRequesters = SignInFocusRequesters(),
        )
    }
}

@Preview
@Composable
private fun SignInScreenContentErrorPreview() {
    PreviewTheme {
        // The error state shows ErrorContent in place of the form.
        SignInScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = SignInViewModel.State(
                screenState = ScreenState.Error(
                    message = ErrorMessage.Generic,
                )
            ),
            goBack = {},
            onAction = {},
            focusRequesters = SignInFocusRequesters(),
        )
    }
}
