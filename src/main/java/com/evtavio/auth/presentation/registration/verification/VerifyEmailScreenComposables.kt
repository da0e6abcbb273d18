/*
 * Renders VerifyEmailContent with empty padding, a State holding a fixed sample email, and two
 * no-op callbacks.
 */
package com.evtavio.auth.presentation.registration.verification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

private val verifyEmailScreenLambda: @Composable () -> Unit = {
    VerifyEmailContent(
        PaddingValues(),
        VerifyEmailViewModel.State(
            email = "email@email.com",
        ),
        {},
        { },
    )
}
