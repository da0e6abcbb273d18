package com.evtavio.auth.presentation.registration.verification

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.TextLinkButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

/**
 * Phone number verification screen.
 * Allows user to enter OTP and verify their phone number.
 */
@Composable
fun VerifyPhoneNumberScreen(
    paddingValues: PaddingValues,
    viewModel: VerifyPhoneNumberViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The system back gesture is blocked here, so leaving goes only through the top bar's goBack.
    PreventBackNavigation()

    // Setup SMS Retriever activity launcher
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an RESULT_OK result reaches the view model, so a cancelled or refused consent
            // prompt leaves the entered code as it is.
            viewModel.handleSmsConsentResult(result.data)
        }
    }

    // Initialize SMS Retriever
    DisposableEffect(Unit) {
        // Keyed on Unit, so the retriever starts once when the screen enters composition and is
        // cleaned up once when it leaves, not on each recomposition. Each start is paired with the
        // cleanup in onDispose.
        viewModel.initializeSmsRetriever(context, activityLauncher)
        onDispose {
            viewModel.cleanupSmsRetriever()
        }
    }

    // Fetch runs once per entry into composition; recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.perform(VerifyPhoneNumberViewModel.Action.Fetch)
    }

    LaunchedEffect(Unit) {
        // Events are collected only while this screen is composed. Any event other than
        // SuccessNavigation is ignored here.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.SuccessNavigation -> {
                    goToNextScreen()
                }
                else -> {}
            }
        }
    }

    VerifyPhoneNumberContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack
    )
}

@Composable
internal fun VerifyPhoneNumberContent(
    paddingValues: PaddingValues,
    state: VerifyPhoneNumberViewModel.State,
    onAction: (VerifyPhoneNumberViewModel.Action) -> Unit,
    goBack: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    PrimaryBackground {
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                horizontal = size20,
                bottom = size32,
            ),
            false,
            onBackClick = goBack,
        )

        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = paddingValues.calculateBottomPadding() + size20,
            ),
        ) {
            // A null phoneNumber is formatted as an empty string rather than the text "null".
            InfoBox(
                modifier = Modifier.padding(size24),
                icon = ImageVector.vectorResource(R.drawable.ic_phone_code),
                title = stringResource(R.string.ks3UI_verify_phone_number_title),
                description = stringResource(
                    R.string.ks3UI_verify_code_sent_to,
                    state.phoneNumber ?: ""
                ),
            )

            // Input is capped at 6 characters with a numeric keyboard. The error text shows only
            // when showError is set and screenState is an Error; otherwise it is null.
            PrimaryTextField(
                modifier = Modifier
                    .padding(horizontal = size24),
                value = state.enteredCode,
                onValueChange = {
                    onAction(VerifyPhoneNumberViewModel.Action.EnterCode(it))
                },
                label = stringResource(R.string.ks3UI_textField_confirm_code),
                placeholder = stringResource(R.string.ks3UI_verify_enter_code),
                errorText = if (state.showError) {
                    (state.screenState as? ScreenState.Error)?.asErrorMessageText()
                } else null,
                maxSymbols = 6,
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Number,
            )

            // Verify stays disabled until the code is valid and an OTP has been generated. The
            // keyboard is hidden after the action is sent.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size24,
                        horizontal = size24,
                    ),
                text = stringResource(R.string.ks3UI_buttons_verify_phone),
                loading = ScreenState.isLoading(state.screenState),
                enabled = state.isValidCode && state.isOtpGenerated,
                onClick = {
                    onAction(VerifyPhoneNumberViewModel.Action.Verify)
                    keyboardController?.hide()
                }
            )

            // The generation and verification failure messages are separate flags, so both can
            // show at once.
            if (state.isOtpGenerationFailed) {
                Text(
                    modifier = Modifier.padding(size16),
                    text = stringResource(R.string.ks3UI_verify_otp_generation_failed),
                    color = Color.Red,
                )
            }

            if (state.isOtpVerificationFailed) {
                Text(
                    modifier = Modifier.padding(size16),
                    text = stringResource(R.string.ks3UI_verify_otp_verification_failed),
                    color = Color.Red,
                )
            }

            TextLinkButton(
                modifier = Modifier.padding(size24),
                description = stringResource(R.string.ks3UI_verify_did_not_get_code),
                linkText = if (state.isResendEnabled) {
                    // While resend is disabled, the remaining countdown is appended to the link;
                    // with countdown 30 the link reads "Resend (30)" in English.
                    stringResource(R.string.ks3UI_verify_resend)
                } else {
                    stringResource(R.string.ks3UI_verify_resend) + " (${state.countdown})"
                },
                enabled = state.isResendEnabled,
                onClick = {
                    onAction(VerifyPhoneNumberViewModel.Action.ResendCode)
                }
            )
        }
    }
}

@Composable
private fun VerifyPhoneNumberPreview() {
    PreviewTheme {
        // The preview sets only phoneNumber and countdown; every other field keeps its State
        // default.
        VerifyPhoneNumberContent(
            paddingValues = PaddingValues(0.dp),
            state = VerifyPhoneNumberViewModel.State(
                phoneNumber = "+1234567890",
                countdown = 30,
            ),
            onAction = { },
            goBack = { },
        )
    }
}
