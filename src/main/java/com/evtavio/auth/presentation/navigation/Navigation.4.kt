package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.registration.accountready.AccountReadyScreen
import com.evtavio.auth.presentation.registration.accountready.AccountReadyViewModel
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureScreen
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureViewModel
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureScreen
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

/**
 * Padding comes from the host so captured content stays clear of the shared scaffold bars.
 */
fun NavGraphBuilder.registrationFaceCaptureScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.RegistrationFaceCapture> {
        // hiltViewModel resolves against the current back stack entry, so each visit gets its own
        // ViewModel that survives recomposition and is cleared once this destination is popped.
        val viewModel = hiltViewModel<RegistrationFaceCaptureViewModel>()
        RegistrationFaceCaptureScreen(paddingValues, viewModel, goBack, goToNextScreen)
    }
}

fun NavGraphBuilder.fingerprintCaptureScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.RegistrationFingerprintCapture> {
        val viewModel = hiltViewModel<RegistrationFingerprintCaptureViewModel>()
        RegistrationFingerprintCaptureScreen(paddingValues, viewModel, goBack, goToNextScreen)
    }
}

/**
 * Unlike the capture steps, this destination takes no back callback; it only moves forward.
 */
fun NavGraphBuilder.accountReadyScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.AccountReady> {
        val viewModel = hiltViewModel<AccountReadyViewModel>()
        AccountReadyScreen(paddingValues, viewModel, goToNextScreen)
    }
}
