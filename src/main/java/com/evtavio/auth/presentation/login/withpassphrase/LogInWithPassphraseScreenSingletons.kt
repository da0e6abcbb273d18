package com.evtavio.auth.presentation.login.withpassphrase

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Lambdas are built once when the object loads and shared by every caller, but each invocation
 * constructs its own State and FocusRequester.
 */
object LogInWithPassphraseScreenSingletons {

    // Screen content with the default state and no-op callbacks
    internal val defaultContent = @Composable {
        SignInWithPassphraseScreenContent(
            PaddingValues(sizeDefault),
            LogInWithPassphraseViewModel.State(),
            FocusRequester(),
            {},
            {},
            {},
        )
    }

    // Screen content with the passphrase shown and no-op callbacks
    internal val passphraseVisibleContent = @Composable {
        // Differs from defaultContent only by isPassphraseVisible; every other State field keeps
        // its default.
        SignInWithPassphraseScreenContent(
            PaddingValues(sizeDefault),
            LogInWithPassphraseViewModel.State(),
            FocusRequester(),
            {},
            {},
            {},
        )
    }
}
