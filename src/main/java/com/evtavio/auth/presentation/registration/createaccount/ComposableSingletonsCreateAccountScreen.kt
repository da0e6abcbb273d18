/*
 * Holds two composable lambdas that draw CreateAccountScreenContent with no-op action and
 * navigation callbacks. Each builds its own State and focus requesters. They differ only in the
 * screen state they pass, showing the default form and its error form.
 */
package com.evtavio.auth.presentation.registration.createaccount

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState

internal val createAccountScreenPreviewContent =
    @Composable {
        val state = CreateAccountViewModel.State()
        // Created without remember, so each recomposition builds a new set of requesters; this is
        // fine here because nothing in the preview moves focus.
        val focusRequesters = CreateAccountFocusRequesters()
        CreateAccountScreenContent(
            state = state,
            onAction = {},
            goBack = {},
            goToSignIn = {},
            focusRequesters = focusRequesters,
        )
    }

internal val createAccountScreenErrorPreviewContent =
    @Composable {
        // Only screenState is set to an Error carrying a literal message, so every other form
        // field keeps its default from State.
        val state =
            CreateAccountViewModel.State(
                screenState =
                    ScreenState.Error(type = ErrorType.WithMessage("Account already exists")),
            )
        val focusRequesters = CreateAccountFocusRequesters()
        CreateAccountScreenContent(
            state = state,
            onAction = {},
            goBack = {},
            goToSignIn = {},
            focusRequesters = focusRequesters,
        )
    }
