/*
 * Groups one FocusRequester for each create-account input, from the name fields to the
 * terms-of-use and privacy-policy entries, into a single object that is passed to
 * CreateAccountScreenContent.
 */
package com.evtavio.auth.presentation.registration.createaccount

import androidx.compose.ui.focus.FocusRequester

/**
 * Every field has a default, so calling CreateAccountFocusRequesters() with no arguments, as the
 * previews do, gives eight new requesters.
 */
data class CreateAccountFocusRequesters(
    val firstNameFocusRequester: FocusRequester = FocusRequester(),
    val lastNameFocusRequester: FocusRequester = FocusRequester(),
    val phoneNumberFocusRequester: FocusRequester = FocusRequester(),
    val emailFocusRequester: FocusRequester = FocusRequester(),
    val passPhraseFocusRequester: FocusRequester = FocusRequester(),
    val passPhraseConfirmFocusRequester: FocusRequester = FocusRequester(),
    val termsOfUseFocusRequester: FocusRequester = FocusRequester(),
    val privacyPolicyFocusRequester: FocusRequester = FocusRequester(),
)
