/*
 * Supplies fixed sample renderings of the face capture screen content, one for each capture state.
 * Each lambda builds a fresh RegistrationFaceCaptureViewModel.State that differs only in
 * faceCaptureState. It pads all edges by sizeDefault and passes remembered empty callbacks, so
 * their identity holds across recompositions and any action the content emits is dropped. The
 * lambdas share no state, and because they call remember they can only run inside a composition.
 */
package com.evtavio.auth.presentation.registration.biometriccapture

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BiometricCaptureState

/**
 * Composable lambdas rendering [FaceCaptureScreenContent] in its initial, capturing,
 * captured and error states with no-op callbacks.
 */
internal object RegistrationFaceCaptureScreenComposableSingletons {

    /**
     * Leaves every State field at its constructor default, so this sample shows whatever
     * faceCaptureState defaults to.
     */
    val faceCaptureInitial: @Composable () -> Unit = {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFaceCaptureViewModel.State(),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    /**
     * Capturing is the only state here that takes an argument, a string resource id from
     * com.evtavio.ui.R.
     */
    val faceCaptureCapturing: @Composable () -> Unit = {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFaceCaptureViewModel.State(faceCaptureState = BiometricCaptureState.Capturing(R.string.ks3UI_buttons_done)),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    /**
     * Captured carries no payload and is passed as is, unlike Capturing.
     */
    val faceCaptureCaptured: @Composable () -> Unit = {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFaceCaptureViewModel.State(faceCaptureState = BiometricCaptureState.Captured),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }

    /**
     * Error is likewise passed without arguments, so its message or styling comes entirely from
     * FaceCaptureScreenContent.
     */
    val faceCaptureError: @Composable () -> Unit = {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state = RegistrationFaceCaptureViewModel.State(faceCaptureState = BiometricCaptureState.Error),
            onAction = remember { { _ -> } },
            goBack = remember { { } }
        )
    }
}
