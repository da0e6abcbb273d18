/*
 * Builds the Jetpack Compose account-creation screen: a phone, passphrase and confirmation form
 * with two agreement checkboxes and a submit button. CreateAccountScreen reads the ViewModel's
 * state and one-time events. Events either navigate, show a toast or move focus to a field. The
 * content layer chooses between an error panel and the form based on screenState. Every edit, tick
 * or click becomes a CreateAccountViewModel.Action passed to viewModel.perform, and the state that
 * comes back recomposes the form. One CreateAccountFocusRequesters instance is created in the
 * screen and shared: the form attaches its requesters to fields, and the event handler calls
 * requestFocus on them.
 */
package com.evtavio.auth.presentation.registration.createaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.registration.agreedialogs.IAgreeBottomSheet
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.ErrorType
import com.evtavio.common.utils.Logger
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.TextLinkButton
import com.evtavio.ui.components.dialog.error.ErrorAlertDialog
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.info.PasswordValidationBox
import com.evtavio.ui.components.phonenumber.PhoneTextField
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.designsystem.CustomPreview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.HeaderTextResModel
import com.evtavio.ui.utils.KeyboardManager
import com.evtavio.ui.utils.getErrorMessage
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.showToast
import com.evtavio.ui.utils.padding

@Composable
fun CreateAccountScreen(
    paddingValues: PaddingValues,
    viewModel: CreateAccountViewModel,
    goBack: () -> Unit,
    goToSignIn: () -> Unit,
    goToNextScreen: () -> Unit,
    goToAccountExists: () -> Unit
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // form only follows state while it is on screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // remember keeps the same FocusRequester objects across recompositions. The requesters
    // attached to the fields must be the same instances the event handler below calls requestFocus
    // on.
    val focusRequesters = remember { CreateAccountFocusRequesters() }

        // The context is read here because CompositionLocals can only be read in composable scope,
        // not inside the LaunchedEffect coroutine that shows the toast.
        val context = LocalContext.current
        // The key is a constant, so this collector starts once when the screen enters composition
        // and keeps running through recompositions. It is cancelled only when the screen leaves
        // composition. Each validation event moves focus to its matching field or checkbox. The
        // other events navigate or show a toast.
        LaunchedEffect(true) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is OneTimeEvent.SuccessNavigation -> {
                        goToNextScreen()
                    }

                    is CreateAccountViewModel.FirstNameNotValidEvent -> focusRequesters.firstNameFocusRequester.requestFocus()
                    is CreateAccountViewModel.LastNameNotValidEvent -> focusRequesters.lastNameFocusRequester.requestFocus()
                    is CreateAccountViewModel.PhoneNotValidEvent -> focusRequesters.phoneNumberFocusRequester.requestFocus()
                    is CreateAccountViewModel.EmailNotValidEvent -> focusRequesters.emailFocusRequester.requestFocus()
                    is CreateAccountViewModel.PassPhraseNotValidEvent -> focusRequesters.passPhraseFocusRequester.requestFocus()
                    is CreateAccountViewModel.ConfirmPassPhraseNotMatchEvent -> focusRequesters.passPhraseConfirmFocusRequester.requestFocus()
                    is CreateAccountViewModel.TermsOfUseNotAcceptedEvent -> focusRequesters.termsOfUseFocusRequester.requestFocus()
                    is CreateAccountViewModel.PrivacyPolicyNotAcceptedEvent -> focusRequesters.privacyPolicyFocusRequester.requestFocus()
                    is CreateAccountViewModel.AccountExistsEvent -> goToAccountExists()
                    is CreateAccountViewModel.OTPGenerationFailedEvent -> context.showToast(R.string.ks3UI_create_account_otp_generation_failed)
                }
            }

        }
        // viewModel::perform is a bound reference, so the content layer only sees a plain (Action)
        // -> Unit callback and never touches the ViewModel itself.
        CreateAccountScreenContent(
            paddingValues = paddingValues,
            state = state,
            onAction = viewModel::perform,
            goBack = goBack,
            goToSignIn = goToSignIn,
            focusRequesters = focusRequesters
        )
    }

@Composable
internal fun CreateAccountScreenContent(
    paddingValues: PaddingValues = PaddingValues(com.evtavio.ui.designsystem.sizeDefault),
    state: CreateAccountViewModel.State,
    onAction: (CreateAccountViewModel.Action) -> Unit,
    goBack: () -> Unit,
    goToSignIn: () -> Unit,
    focusRequesters: CreateAccountFocusRequesters
) {
    // keyboardState is used as a Boolean: true switches the card's bottom padding below.
    val keyboardState by KeyboardManager.keyboardAsState()
    // The form below scrolls in its own column; a scrolling background around it would measure it unbounded.
    PrimaryBackground(blockScroll = true) {
        // The top padding adds the caller's top inset to size32, so the logo clears whatever sits
        // above the content area.
        LogoTopBar(
            modifier = Modifier.padding(
                horizontal = size20,
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32
            ),
            showBackButton = true,
            onBackClick = goBack
        )
        // While the keyboard is showing, the caller's bottom inset padding is replaced by
        // sizeDefault.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = if (keyboardState) sizeDefault else paddingValues.calculateBottomPadding()
            )
        ) {
            // This runs on every recomposition of the card content, so it logs each state change
            // and also repeated recompositions with the same state.
            Logger.d("create account screen state: ${state.screenState}")
            val screenState = state.screenState
            // Only ScreenState.Error swaps the form out. Every other screen state, loading
            // included, keeps the form, and loading shows only through the Next button's loading
            // flag.
            when {
                screenState is ScreenState.Error -> {
                    // Leaving the form discards everything remembered inside it, such as its
                    // scroll position, so returning from the error branch starts the form at the
                    // top.
                    CreateAccountErrorContent(
                        errorMessage = screenState.asErrorMessageText(),
                        goToSignIn = goToSignIn
                    )
                }

                else -> {
                    CreateAccountContent(
                        paddingValues,
                        state,
                        onAction,
                        goBack,
                        goToSignIn,
                        focusRequesters
                    )
                }
            }

        }
    }
}


/**
 * Emits the error InfoBox and a sign-in button as two siblings into whatever layout calls it, so
 * their arrangement comes from that parent. Here the parent is the PrimaryCard content.
 */
@Composable
fun CreateAccountErrorContent(
    errorMessage: String,
    goToSignIn: () -> Unit
) {
    // The description is the caller's already-resolved error text. The title is a fixed failure
    // string.
    InfoBox(
        modifier = Modifier.padding(size24),
        image = ImageVector.vectorResource(R.drawable.ic_error),
        title = stringResource(R.string.ks3UI_account_creation_failed),
        description = errorMessage
    )
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24, vertical = size24),
        text = stringResource(R.string.ks3UI_buttons_sign_in),
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = goToSignIn
    )
}

/**
 * Each field reads its value and error text from state and reports changes through onAction, so
 * the fields keep no text of their own.
 */
@Composable
private fun CreateAccountContent(
    paddingValues: PaddingValues = PaddingValues(com.evtavio.ui.designsystem.sizeDefault),
    state: CreateAccountViewModel.State,
    onAction: (CreateAccountViewModel.Action) -> Unit,
    goBack: () -> Unit,
    goToSignIn: () -> Unit,
    focusRequesters: CreateAccountFocusRequesters
) {
    // The column scrolls by itself, which is what the blockScroll comment on the background relies
    // on. The scroll state lives here, so it resets whenever this content is recreated.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        InfoBox(
            modifier = Modifier.padding(size24),
            image = ImageVector.vectorResource(R.drawable.ic_account_create),
            title = stringResource(R.string.ks3UI_create_account_title),
            description = stringResource(R.string.ks3UI_create_account_description)
        )
        // errorText is non-null only when isPhoneNumberValid is exactly false. Any other value
        // hides the message. Each change sends the number and the selected country together in one
        // EnterPhoneNumber action.
        PhoneTextField(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            value = state.phoneNumber,
            preselectedCountry = state.selectedPhoneNumberCountry,
            errorText = state.isPhoneNumberValid.takeIf { it == false }
                ?.let { stringResource(R.string.ks3UI_validation_phone_incorrect) },
            onValueChanged = { phoneNumber, selectedCountry ->
                onAction(
                    CreateAccountViewModel.Action.EnterPhoneNumber(
                        phoneNumber, selectedCountry
                    )
                )
            },
            title = stringResource(R.string.ks3UI_create_account_phone),
            focusRequester = focusRequesters.phoneNumberFocusRequester
        )

        // An error is shown only when passPhraseValidationState is a PasswordIncorrectState with a
        // non-null reason. Every other validation state leaves errorText null.
        PrimaryTextField(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            value = state.passPhrase,
            onValueChanged = { onAction(CreateAccountViewModel.Action.EnterPassPhrase(it)) },
            title = stringResource(R.string.ks3UI_textField_password),
            hint = stringResource(R.string.ks3UI_create_account_passphrase_hint),
            errorText = (state.passPhraseValidationState as? PasswordValidationState.PasswordIncorrectState)?.reason?.getErrorMessage(),
            keyboardType = KeyboardType.Password,
            textFieldIconBehavior = TextFieldIconBehavior.HideShow,
            focusRequester = focusRequesters.passPhraseFocusRequester
        )
        // The status comes from passwordValidationStatus, a separate state field from
        // passPhraseValidationState, which drives the field's own error text above.
        PasswordValidationBox(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            status = state.passwordValidationStatus
        )

        // Uses the same only-when-false pattern as the phone field, applied to
        // isConfirmPassPhraseMatch. ImeAction.Done is set because this is the last text field
        // before the checkboxes.
        PrimaryTextField(
            modifier = Modifier.padding(horizontal = size24, top = size16),
            value = state.confirmPassPhrase,
            onValueChanged = { onAction(CreateAccountViewModel.Action.EnterConfirmPassPhrase(it)) },
            title = stringResource(R.string.ks3UI_textField_confirm_password),
            hint = stringResource(R.string.ks3UI_create_account_confirm_passphrase_hint),
            errorText = state.isConfirmPassPhraseMatch.takeIf { it == false }
                ?.let { stringResource(R.string.ks3UI_validation_password_no_match) },
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Password,
            textFieldIconBehavior = TextFieldIconBehavior.HideShow,
            focusRequester = focusRequesters.passPhraseConfirmFocusRequester
        )
        // The checkboxes sit between the last field and the Next button, so scrolling reaches them
        // before submission.
        CheckBoxes(state, onAction, focusRequesters)
        // A click only sends Action.CreateAccount. The spinner comes from ScreenState.isLoading
        // applied to the current screen state, so it clears only when the ViewModel moves
        // screenState on.
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = size24, top = size24)
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_buttons_next),
            loading = ScreenState.isLoading(state.screenState),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {
                onAction(
                    CreateAccountViewModel.Action.CreateAccount
                )
            })

        // This link calls the same goToSignIn navigation as the error panel's button.
        TextLinkButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(size24),
            text = stringResource(R.string.ks3UI_create_account_already_have_account),
            linkText = stringResource(R.string.ks3UI_buttons_sign_in),
            onClick = goToSignIn
        )
        // The sheets and error dialog are driven only by state flags, so each stays open until the
        // ViewModel clears its flag.
        Dialogs(state, onAction)


    }
}

@Composable
private fun Dialogs(
    state: CreateAccountViewModel.State,
    onAction: (CreateAccountViewModel.Action) -> Unit
) {
    // Both sheet states are remembered before the if checks, so they sit at a fixed position in
    // composition whether or not a sheet is showing. skipPartiallyExpanded = true makes a sheet
    // open straight to full height.
    val termsOfUseSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val privacyPolicySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismissing sends ShowHideAgreeToTermsOfUseDialog(false), the same action type the checkbox
    // link sends with true to open this sheet.
    if (state.showAgreeToTermsOfUseDialog) {
        IAgreeBottomSheet(
            sheetState = termsOfUseSheetState,
            title = stringResource(id = R.string.ks3UI_create_account_terms_of_service),
            description = state.termsOfServiceContent,
            showAcceptButton = false,
            onDismissRequest = {
                onAction(CreateAccountViewModel.Action.ShowHideAgreeToTermsOfUseDialog(false))
            },
            onAgreeClick = { onAction(CreateAccountViewModel.Action.AgreeToTermsOfUse(true)) })
    }
    // Dismissing sends ShowAgreeToPrivacyPolicyDialog(false), the same action type the privacy
    // link sends with true.
    if (state.showAgreeToPrivacyPolicyDialog) {
        IAgreeBottomSheet(
            sheetState = privacyPolicySheetState,
            title = stringResource(id = R.string.ks3UI_create_account_privacy_policy),
            description = state.privacyPolicyContent,
            showAcceptButton = false,
            onDismissRequest = {
                onAction(
                    CreateAccountViewModel.Action.ShowAgreeToPrivacyPolicyDialog(
                        false
                    )
                )
            },
            onAgreeClick = { onAction(CreateAccountViewModel.Action.AgreeToPrivacyPolicy(true)) })
    }
    // Both conditions must hold: if showErrorDialog is true but errorType is null, no dialog is
    // drawn.
    if (state.showErrorDialog) {
        state.errorType?.let {
            // The trailing lambda only reports DismissErrorDialog. Hiding the dialog depends on
            // the ViewModel changing showErrorDialog or errorType.
            ErrorAlertDialog(errorType = it) {
                onAction(CreateAccountViewModel.Action.DismissErrorDialog)
            }
        }
    }
}

@Composable
private fun CheckBoxes(
    state: CreateAccountViewModel.State,
    onAction: (CreateAccountViewModel.Action) -> Unit,
    focusRequesters: CreateAccountFocusRequesters,
) {
    // The controller can be null, so the hide calls below use ?. and then do nothing.
    val softKeyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24, top = size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Attaching termsOfUseFocusRequester lets a TermsOfUseNotAcceptedEvent move focus onto
        // this checkbox. Ticking it first hides the keyboard, then sends the new checked value.
        CheckBox(
            modifier = Modifier.focusRequester(focusRequesters.termsOfUseFocusRequester),
            isChecked = state.agreedToTermsOfUse,
            onChecked = {
                softKeyboardController?.hide()
                onAction(
                    CreateAccountViewModel.Action.AgreeToTermsOfUse(
                        it
                    )
                )
            },
            isError = state.agreedToTermsOfUseError
        ) {
            // Tapping the link opens the terms sheet instead of ticking the box. Agreement is
            // recorded only through the checkbox.
            TextLinkButton(
                text = stringResource(R.string.ks3UI_create_account_i_agree_to_the),
                linkText = stringResource(R.string.ks3UI_create_account_terms_of_service_dot),
                onClick = { onAction(CreateAccountViewModel.Action.ShowHideAgreeToTermsOfUseDialog(true)) },
            )
        }
        // This mirrors the terms checkbox, using privacyPolicyFocusRequester for
        // PrivacyPolicyNotAcceptedEvent. The rowModifier top padding separates it from the first
        // box.
        CheckBox(
            modifier = Modifier
                .focusRequester(focusRequesters.privacyPolicyFocusRequester),
            rowModifier = Modifier.padding(top = size16),
            isChecked = state.agreedToPrivacyPolicy,
            onChecked = {
                softKeyboardController?.hide()
                onAction(
                    CreateAccountViewModel.Action.AgreeToPrivacyPolicy(
                        it
                    )
                )
            },
            isError = state.agreedToPrivacyError,
        ) {
            // This link sets the privacy sheet's flag through
            // ShowAgreeToPrivacyPolicyDialog(true).
            TextLinkButton(
                text = stringResource(R.string.ks3UI_create_account_i_agree_to_the),
                linkText = stringResource(R.string.ks3UI_create_account_privacy_policy_dot),
                onClick = { onAction(CreateAccountViewModel.Action.ShowAgreeToPrivacyPolicyDialog(true)) },
            )
        }
    }
}

/**
 * Renders the content with a default State and no-op callbacks. paddingValues falls back to
 * PaddingValues(sizeDefault), so no ViewModel or insets are needed.
 */
@CustomPreview
@Composable
private fun CreateAccountContentPreview() {
    PreviewTheme {
        CreateAccountScreenContent(
            state = CreateAccountViewModel.State(),
            onAction = {},
            goBack = {},
            goToSignIn = {},
            focusRequesters = CreateAccountFocusRequesters()
        )
    }
}

/**
 * Forcing ScreenState.Error with ErrorType.UnexpectedError makes the preview take the error
 * branch, showing CreateAccountErrorContent instead of the form.
 */
@CustomPreview
@Composable
private fun CreateAccountErrorPreview() {
    PreviewTheme {
        CreateAccountScreenContent(
            state = CreateAccountViewModel.State(
                screenState = ScreenState.Error(ErrorType.UnexpectedError)
            ),
            onAction = {},
            goBack = {},
            goToSignIn = {},
            focusRequesters = CreateAccountFocusRequesters()
        )
    }
}
