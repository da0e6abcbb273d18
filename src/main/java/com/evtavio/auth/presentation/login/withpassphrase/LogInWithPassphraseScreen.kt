package com.evtavio.auth.presentation.login.withpassphrase

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.TextLinkButton
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

@Composable
fun LogInWithPassphraseScreen(
    paddingValues: PaddingValues,
    viewModel: LogInWithPassphraseViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToRecoverAccount: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not drawn in
    // the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered so the event collector and the text field use the same requester across
    // recompositions.
    val passphraseFocusRequester = remember { FocusRequester() }


    // Runs once while the screen stays in composition, so recomposition does not start a second
    // collector. It is cancelled when the screen leaves composition. Events other than the two
    // handled here are ignored.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            if (it is OneTimeEvent.SuccessNavigation) {
                // Navigation happens only on a success event from the view model, never straight
                // from the button click.
                goToNextScreen()
            } else if (it is LogInWithPassphraseViewModel.PassPhraseEmptyEvent) {
                // An empty-passphrase event moves focus back into the field through the requester
                // shared with PrimaryTextField.
                passphraseFocusRequester.requestFocus()
            }
        }
    }

    // The Unit key sends Setup once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit){
        viewModel.perform(LogInWithPassphraseViewModel.Action.Setup)
    }

    SignInWithPassphraseScreenContent(
        paddingValues = paddingValues,
        state,
        passphraseFocusRequester = passphraseFocusRequester,
        onAction = viewModel::perform,
        goBack = goBack,
        goToRecoverAccount = goToRecoverAccount
    )

}

@Composable
internal fun SignInWithPassphraseScreenContent(
    paddingValues: PaddingValues,
    state: LogInWithPassphraseViewModel.State,
    passphraseFocusRequester: FocusRequester,
    onAction: (LogInWithPassphraseViewModel.Action) -> Unit,
    goBack: () -> Unit,
    goToRecoverAccount: () -> Unit,
) {
    // This can be null when no software keyboard controller is present, hence the safe call when
    // hiding it.
    val keyboardController = LocalSoftwareKeyboardController.current
    PrimaryBackground {
        // The top inset from the scaffold is added to the fixed spacing, so the bar clears the
        // system area.
        LogoTopBar(
            modifier = Modifier.padding(
                horizontal = size20,
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32
            ),
            true,
            onBackClick = { goBack() }
        )
        PrimaryCard(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    bottom = paddingValues.calculateBottomPadding() + size20
                ),
        ) {

            InfoBox(
                modifier = Modifier
                    .padding(
                        size24
                    ),
                icon = ImageVector.vectorResource(id = R.drawable.ic_signin),
                title = stringResource(R.string.ks3UI_passphrase_sign_in_title),
                description = stringResource(R.string.ks3UI_passphrase_sign_in_description)
            )

            // An error is shown only when showError is set. The message comes from an Error screen
            // state if there is one, otherwise the generic passphrase error.
            PrimaryTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size24),
                value = state.passphrase,
                onValueChanged = {
                    onAction(LogInWithPassphraseViewModel.Action.EnterPassphrase(it))
                },
                label = stringResource(R.string.ks3UI_textField_password),
                hint = stringResource(R.string.ks3UI_passphrase_sign_in_title),
                errorText = if (state.showError) (state.screenState as? ScreenState.Error)?.asErrorMessageText()
                    ?: stringResource(R.string.ks3UI_passphrase_passphrase_error) else null,
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Password,
                visualTransformation = TextFieldIconBehavior.HideShow,
                focusRequester = passphraseFocusRequester,
            )

            // On success the message replaces the button, so sign-in cannot be pressed again.
            if (state.showSuccess) {
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = size36,
                            top = size24,
                            bottom = (if (false) sizeDefault else size24)
                        ),
                    text = stringResource(R.string.ks3UI_passphrase_passphrase_success),
                    color = Colors.colorScheme.success,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The button's loading spinner follows the screen state directly.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = size24,
                            top = size24,
                            bottom = (if (false) sizeDefault else size24)
                        ),
                    text = stringResource(R.string.ks3UI_buttons_sign_in),
                    loading = ScreenState.isLoading(state.screenState),
                ) {
                    // The action is sent before the keyboard is hidden. Hiding does not wait for
                    // the sign-in result.
                    onAction(LogInWithPassphraseViewModel.Action.SignIn)
                    keyboardController?.hide()
                }
            }


            if (false){
                TextLinkButton(
                    modifier = Modifier.padding(size24),
                    text = stringResource(R.string.ks3UI_login_forgot_passphrase),
                    linkText = stringResource(R.string.ks3UI_login_recover_account),
                    onClick = { goToRecoverAccount() }
                )
            }



        }
    }

}

/**
 * Preview with a filled passphrase and default state, with no view model and no-op callbacks.
 */
@Composable
private fun SignInWithPassphraseScreenContentPreview() {
    PreviewTheme {
        SignInWithPassphraseScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithPassphraseViewModel.State(
                passphrase = "Hola",
            ),
            passphraseFocusRequester = FocusRequester(),
            {},
            {},
            {})
    }
}

/**
 * Same as above, but with a Success screen state.
 */
@Composable
private fun SignInWithPassphraseScreenSuccessContentPreview() {
    PreviewTheme {
        SignInWithPassphraseScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithPassphraseViewModel.State(
                passphrase = "Hola",
                screenState = ScreenState.SuccessContent
            ),
            passphraseFocusRequester = FocusRequester(),
            {},
            {},
            {})
    }
}
