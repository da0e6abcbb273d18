/*
 * Bundles the two focus handles for the sign-in user name and passphrase fields.
 */
package com.evtavio.auth.presentation.signin

import androidx.compose.ui.focus.FocusRequester

internal data class SignInFocusRequesters(
    val userNameFocusRequester: FocusRequester = FocusRequester(),
    val passphraseFocusRequester: FocusRequester = FocusRequester(),
)
