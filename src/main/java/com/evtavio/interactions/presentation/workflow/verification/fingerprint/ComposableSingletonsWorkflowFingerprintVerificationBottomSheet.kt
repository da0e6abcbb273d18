/*
 * Holds fixed composable lambdas for the fingerprint verification sheet. Three of them render
 * ScreenContent with a State that changes one field (loading, capturing or captured) and four
 * no-op callbacks. The fourth draws the padded fingerprint error InfoBox with the failure icon.
 * Each lambda is created once, when the object initialises, and is then reused.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.models.BiometricCaptureState

// Shared composable content for the fingerprint verification bottom sheet and its previews.
internal object ComposableSingletonsWorkflowFingerprintVerificationBottomSheet {
  internal val loadingPreview: @Composable () -> Unit = {
      ScreenContent(
          WorkflowFingerprintVerificationViewModel.State(
              screenState = ScreenState.Loading
          ),
          {},
          {},
          {},
          {}
      )
  }

  /**
   * Capturing carries a literal status message, which is the same field that detectorCallback
   * fills with the detector's status text at runtime.
   */
  internal val capturingPreview: @Composable () -> Unit = {
      ScreenContent(
          WorkflowFingerprintVerificationViewModel.State(
              fingerCaptureState = BiometricCaptureState.Capturing(messageString = "Capturing")
          ),
          {},
          {},
          {},
          {}
      )
  }

  internal val capturedPreview: @Composable () -> Unit = {
      ScreenContent(
          WorkflowFingerprintVerificationViewModel.State(
              fingerCaptureState = BiometricCaptureState.Captured
          ),
          {},
          {},
          {},
          {}
      )
  }

  /**
   * The title and description come from string resources, so the text follows the device locale,
   * unlike the literal message in capturingPreview.
   */
  internal val errorInfoBox: @Composable () -> Unit = {
      InfoBox(
          modifier = Modifier.padding(size24),
          image = ImageVector.vectorResource(R.drawable.ic_failure),
          title = stringResource(R.string.ks3_biometric_fingerprint_error_title),
          description = stringResource(R.string.ks3_biometric_fingerprint_error_description)
      )
  }
}
