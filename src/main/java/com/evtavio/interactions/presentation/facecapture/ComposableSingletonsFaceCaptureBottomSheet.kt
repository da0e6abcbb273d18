package com.evtavio.interactions.presentation.facecapture

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.models.BiometricCaptureState

/**
 * Preview contents of the face capture screen in its different states.
 */
internal object ComposableSingletonsFaceCaptureBottomSheet {
    // Face already captured.
    @JvmField
    internal var capturedLambda: @Composable () -> Unit = {
        ScreenContent(
            FaceCaptureViewModel.State(faceCaptureState = BiometricCaptureState.Captured),
            {},
            {},
            {}
        )
    }

    // Screen still loading.
    @JvmField
    internal var loadingLambda: @Composable () -> Unit = {
        ScreenContent(
            FaceCaptureViewModel.State(ScreenState.Loading),
            {},
            {},
            {}
        )
    }

    // Content shown with instructions and a tip.
    @JvmField
    internal var showContentLambda: @Composable () -> Unit = {
        ScreenContent(
            FaceCaptureViewModel.State(
                ScreenState.ShowContent,
                uiModel = FaceCaptureUIModel(
                    "Face Capture",
                    "Please follow the instructions to capture your face.",
                    "Start Capture",
                    true,
                    "Tip Title",
                    "This is a tip description to help the user understand how to capture their face properly."
                ),
                showInstructions = true
            ),
            {},
            {},
            {}
        )
    }
}
