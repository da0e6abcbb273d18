package com.evtavio.auth.presentation.registration.verification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.auth.presentation.registration.verification.VerifyEmailViewModel.Action
import com.evtavio.auth.presentation.registration.verification.VerifyEmailViewModel.State
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.TextLinkButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32

@Composable
fun VerifyEmailScreen(
    paddingValues: PaddingValues,
    viewModel: VerifyEmailViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so Fetch runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(Action.Fetch)
    }

    // Collects events for as long as the screen stays in composition. Only SuccessNavigation is
    // handled; every other event is dropped.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            run {
                when (event) {
                    is OneTimeEvent.SuccessNavigation -> goToNextScreen()
                    else -> Unit
                }
            }
        }
    }

    VerifyEmailContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack,
    )
}

/**
 * Stateless: it only reads State and reports input through onAction, which lets it render from a
 * fixed State.
 */
@Composable
internal fun VerifyEmailContent(
    paddingValues: PaddingValues,
    state: State,
    onAction: (Action) -> Unit,
    goBack: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    PrimaryBackground {
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                start = size20,
                end = size20,
                bottom = size32,
            ),
            showBackButton = true,
            onBackClick = goBack,
        )
        PrimaryCard(
            modifier = Modifier.padding(
                start = size20,
                end = size20,
                bottom = paddingValues.calculateBottomPadding() + size20,
            ),
        ) {
            InfoBox(
                modifier = Modifier.padding(size24),
                icon = ImageVector.vectorResource(R.drawable.ic_email_code),
                title = stringResource(R.string.ks3UI_verify_email_title),
                description = stringResource(
                    R.string.ks3UI_verify_code_sent_to,
                    state.email ?: "",
                ),
            )
            PrimaryTextField(
                modifier = Modifier.padding(horizontal = size24),
                value = state.enteredCode,
                onValueChanged = remember(onAction) {
                    { newValue -> onAction(Action.EnterCode(newValue)) }
                },
                stringResource(R.string.ks3UI_textField_confirm_code),
                hint = stringResource(R.string.ks3UI_verify_enter_code),
                errorText = if (state.enteredCodeInvalid) stringResource(R.string.ks3UI_verify_entered_code_invalid) else null,
                maxSymbols = 6,
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Number,
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = size24, end = size24, top = size24),
                text = stringResource(R.string.ks3UI_buttons_verify_email),
                loading = ScreenState.isLoading(state.screenState),
                enabled = state.isNextButtonEnabled,
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = remember(onAction, keyboardController) {
                    {
                        // The action is sent before the keyboard is hidden. The controller can be
                        // null, and then only the action runs.
                        onAction(Action.Verify)
                        keyboardController?.hide()
                    }
                },
            )
            TextLinkButton(
                modifier = Modifier.padding(size24),
                text = stringResource(R.string.ks3UI_verify_did_not_get_code),
                linkText = stringResource(R.string.ks3UI_verify_resend),
                onClick = {},
            )
        }
    }
}

@Composable
private fun VerifyPhoneNumberPreview() {
    PreviewTheme {
        VerifyEmailContent(
            paddingValues = PaddingValues(),
            state = State(
                enteredCode = "123456",
            ),
            onAction = {},
            goBack = {},
        )
    }
}
