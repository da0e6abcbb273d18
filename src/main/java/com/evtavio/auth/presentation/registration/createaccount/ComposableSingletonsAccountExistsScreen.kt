/*
 * Holds a composable lambda that draws AccountExistsScreen with empty padding and no-op sign-in
 * and back callbacks, so it renders without navigation wiring.
 */
package com.evtavio.auth.presentation.registration.createaccount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val accountExistsScreenPreviewContent =
    @Composable {
        AccountExistsScreen(
            paddingValues = PaddingValues(),
            goToSignIn = {},
            goBack = {},
        )
    }
