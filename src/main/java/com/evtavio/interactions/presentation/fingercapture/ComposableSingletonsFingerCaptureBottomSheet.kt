/*
 * Holds composable lambdas, each of which renders one fixed state of the finger capture sheet for
 * previews. Most build a FingerCaptureViewModel.State with one or a few fields set and leave the
 * rest at their defaults. They pass it to ScreenContent with empty callbacks, so no capture,
 * dismissal, restart, hand swap or camera attach happens. The last two skip ScreenContent and draw
 * InfoBox directly with an icon, two string resources and size24 padding. The lambdas share no
 * state and can be invoked in any order.
 */
package com.evtavio.interactions.presentation.fingercapture

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ui.R
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.models.BiometricCaptureState

/**
 * Only screenState is set, to ScreenState.Loading, so what shows depends on how ScreenContent
 * handles loading alongside the other State defaults.
 */
internal val loadingPreview =
    @Composable {
        ScreenContent(
            state =
                FingerCaptureViewModel.State(
                    screenState = ScreenState.Loading,
                ),
            onFingersCaptured = { },
            dismiss = { },
            restart = { },
            onSwapHands = { },
            onCameraAttach = { },
        )
    }

/**
 * This is the only preview that fills a FingerCaptureUIModel. shouldShowInstructions = true is set alongside
 * tipTitle and tipDescription, and fingerPositionCode takes the right thumb's NIST position value.
 */
internal val customPreview =
    @Composable {
        // Besides shouldShowInstructions on the UI model, showInstructions is also set on State
        // itself, so both instruction flags are true here.
        ScreenContent(
            state =
                FingerCaptureViewModel.State(
                    uiModel =
                        FingerCaptureUIModel(
                            dialogTitle = "Custom Finger Capture Title",
                            dialogDescription = "Custom description for finger capture process.",
                            buttonTitle = "Custom Continue",
                            shouldShowInstructions = true,
                            tipTitle = "Custom Tip",
                            tipDescription = "This is a custom tip description to help users during finger capture.",
                        ),
                    fingerPositionCode = NistPosCode.POS_CODE_R_THUMB.pos,
                    showInstructions = true,
                ),
            onFingersCaptured = { },
            dismiss = { },
            restart = { },
            onSwapHands = { },
            onCameraAttach = { },
        )
    }

/**
 * Capturing is called with empty parentheses, so its own default arguments decide what appears,
 * whereas Captured and Error below are referenced without a call.
 */
internal val capturingPreview =
    @Composable {
        ScreenContent(
            state =
                FingerCaptureViewModel.State(
                    fingerCaptureState = BiometricCaptureState.Capturing(),
                ),
            onFingersCaptured = { },
            dismiss = { },
            restart = { },
            onSwapHands = { },
            onCameraAttach = { },
        )
    }

/**
 * Sets fingerCaptureState alone to Captured, letting ScreenContent choose the post-capture view
 * while uiModel and screenState keep their defaults.
 */
internal val capturedPreview =
    @Composable {
        ScreenContent(
            state =
                FingerCaptureViewModel.State(
                    fingerCaptureState = BiometricCaptureState.Captured,
                ),
            onFingersCaptured = { },
            dismiss = { },
            restart = { },
            onSwapHands = { },
            onCameraAttach = { },
        )
    }

/**
 * This shows the error through ScreenContent and its State, unlike errorPreview below, which draws
 * only the InfoBox for a failure.
 */
internal val errorStatePreview =
    @Composable {
        ScreenContent(
            state =
                FingerCaptureViewModel.State(
                    fingerCaptureState = BiometricCaptureState.Error,
                ),
            onFingersCaptured = { },
            dismiss = { },
            restart = { },
            onSwapHands = { },
            onCameraAttach = { },
        )
    }

/**
 * This renders just the InfoBox and not ScreenContent, so it needs no
 * FingerCaptureViewModel.State. The icon and strings come from com.evtavio.ui.R.
 */
internal val successPreview =
    @Composable {
        InfoBox(
            Modifier.padding(size24),
            ImageVector.vectorResource(R.drawable.ic_check),
            stringResource(R.string.ks3_biometric_fingerprint_success_title),
            stringResource(R.string.ks3_biometric_fingerprint_success_description),
        )
    }

/**
 * Mirrors successPreview in layout and padding, swapping in ic_failure and the fingerprint error
 * title and description strings.
 */
internal val errorPreview =
    @Composable {
        InfoBox(
            Modifier.padding(size24),
            ImageVector.vectorResource(R.drawable.ic_failure),
            stringResource(R.string.ks3_biometric_fingerprint_error_title),
            stringResource(R.string.ks3_biometric_fingerprint_error_description),
        )
    }
