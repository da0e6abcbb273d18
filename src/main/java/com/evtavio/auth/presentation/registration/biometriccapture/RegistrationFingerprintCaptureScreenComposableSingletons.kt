/*
 * Mirrors the face capture samples for the fingerprint screen, building one
 * RegistrationFingerprintCaptureViewModel.State for each capture state and passing it to
 * FingerprintCaptureScreenContent. Padding is sizeDefault on every edge, and onAction and goBack
 * are remembered no-op lambdas, so nothing the rendered content triggers has any effect. The
 * lambdas share nothing and, because they call remember, must be invoked within a composition.
 */
package com.evtavio.auth.presentation.registration.biometriccapture

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BiometricCaptureState

/**
 * Composable lambdas rendering [FingerprintCaptureScreenContent] in its initial, capturing,
 * captured and error states with no-op callbacks.
 */
internal object RegistrationFingerprintCaptureScreenComposableSingletons {

    /**
     * Leaves every State field at its constructor default, so the fingerprintCaptureState shown is
     * whatever that default is.
     */
    val fingerprintInitial: @Composable () -> Unit = {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFingerprintCaptureViewModel.State(),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    /**
     * Capturing needs a string resource id, and this sample passes the ks3UI_buttons_done resource
     * from com.evtavio.ui.R.
     */
    val fingerprintCapturing: @Composable () -> Unit = {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFingerprintCaptureViewModel.State(fingerprintCaptureState = BiometricCaptureState.Capturing(R.string.ks3UI_buttons_done)),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    val fingerprintCaptured: @Composable () -> Unit = {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFingerprintCaptureViewModel.State(fingerprintCaptureState = BiometricCaptureState.Captured),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    /**
     * Error takes no arguments, so the error view depends only on how
     * FingerprintCaptureScreenContent renders that state.
     */
    val fingerprintError: @Composable () -> Unit = {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFingerprintCaptureViewModel.State(fingerprintCaptureState = BiometricCaptureState.Error),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }
}
