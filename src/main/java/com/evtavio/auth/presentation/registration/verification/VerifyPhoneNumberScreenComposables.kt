/*
 * Renders VerifyPhoneNumberContent with empty padding, a State holding a fixed sample phone
 * number, and two no-op callbacks.
 */
package com.evtavio.auth.presentation.registration.verification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

private val verifyPhoneNumberScreenLambda: @Composable () -> Unit = {
    VerifyPhoneNumberContent(
        PaddingValues(),
        VerifyPhoneNumberViewModel.State(
            phoneNumber = "+1234567890",
        ),
        {},
        { },
    )
}
