/*
 * Shows a bottom sheet where a workflow verification step captures fingerprints through a camera
 * view owned by the view model. The entry composable collects the view model state, sends it the
 * workflow UI model, checks or requests camera permission before sending Setup, and passes the
 * view model's events to an event collector that is given the captured-result callback.
 * ScreenContent turns the state into a top bar, a description and either a loader or the capture
 * area. The capture area hosts the view model's scan view, reports when that view is attached, and
 * shows the swap-hand, status and try-again controls according to fingerCaptureState. User actions
 * go back to the view model as Action values.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

/**
 * Entry point for the sheet. The same context and lifecycle owner are sent with every Setup and
 * SwapHands action. The sheet gets zero window insets, because subtracting the status bar insets
 * from themselves leaves nothing. Its gap below the status bar comes only from the
 * statusBarsPadding modifier instead.
 */
@Composable
internal fun WorkflowFingerprintVerificationScreen(
    viewModel: WorkflowFingerprintVerificationViewModel = hiltViewModel(),
    uiModel: WorkflowVerificationUIModel,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onFingerprintsCaptured: (FingerCaptureResult) -> Unit,
) {
  // With the default lifecycle arguments, state is collected only while the lifecycle is at least
  // STARTED, and the last value is kept between collections.
  val state by viewModel.state.collectAsStateWithLifecycle()
  val context = LocalContext.current
  // The owner read from the composition is captured by the launcher callback and by the click
  // lambdas below, so all of them send the same owner.
  val viewLifecycleOwner = LocalLifecycleOwner.current

  // The launcher is registered during composition and its callback runs only after the user
  // answers the system permission dialog.
  val launcher =
      rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
          // A grant sends the same Setup action as the already-granted path in the second effect,
          // so both paths reach the same view model setup.
          viewModel.perform(
              WorkflowFingerprintVerificationViewModel.Action.Setup(context, viewLifecycleOwner),
          )
        } else {
          // A denial only shows a toast. No Setup is sent, so the view model gets no further
          // action from this path.
          context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
      }

  // Each LaunchedEffect keyed on Unit runs once when this composable enters the composition and is
  // not restarted on recomposition. A new uiModel passed in later is therefore not sent again.
  LaunchedEffect(Unit) {
    // Setup workflow data
    viewModel.perform(WorkflowFingerprintVerificationViewModel.Action.SetUIModel(uiModel))
  }

  // If the permission is already granted, Setup is sent at once. Otherwise the request is launched
  // and the launcher callback decides what happens next.
  LaunchedEffect(Unit) {
    // Check permission and setup camera
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED) {
      viewModel.perform(
          WorkflowFingerprintVerificationViewModel.Action.Setup(context, viewLifecycleOwner),
      )
    } else {
      launcher.launch(Manifest.permission.CAMERA)
    }
  }

  LaunchedEffect(Unit) {
    // collect suspends for as long as this effect lives. It is cancelled when the sheet leaves the
    // composition, so events that arrive after dismissal are not handled here.
    viewModel.eventFlow.collect(
        WorkflowFingerprintVerificationEventCollector(context, onFingerprintsCaptured, viewModel),
    )
  }

  // Main bottom sheet content
  BottomSheet(
      onDismiss = onDismiss,
      modifier = Modifier.statusBarsPadding(),
      sheetState = sheetState,
      shape = BoxShape.TopRounded.large,
      dragHandle = null,
      windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
      content = {
        ScreenContent(
            state = state,
            dismiss = {
              viewModel.perform(WorkflowFingerprintVerificationViewModel.Action.Clear)
              onDismiss()
            },
            onTryAgainClick = {
              viewModel.perform(
                  WorkflowFingerprintVerificationViewModel.Action.Setup(context, viewLifecycleOwner),
              )
            },
            onSwapHands = {
              viewModel.perform(
                  WorkflowFingerprintVerificationViewModel.Action.SwapHands(context, viewLifecycleOwner),
              )
            },
            onCameraAttach = {
              viewModel.perform(WorkflowFingerprintVerificationViewModel.Action.OnCameraAttached)
            },
        )
      },
  )
}

/**
 * Stateless renderer of the sheet body, driven only by the state and callbacks passed in, which
 * lets the previews below call it directly. The title and description fall back to string
 * resources when uiModel is null or the field is null.
 */
@Composable
internal fun ScreenContent(
    state: WorkflowFingerprintVerificationViewModel.State,
    dismiss: () -> Unit,
    onTryAgainClick: () -> Unit,
    onSwapHands: () -> Unit,
    onCameraAttach: () -> Unit,
) {
  Surface(
      modifier = Modifier.fillMaxSize().imePadding(),
      color = Colors.colorScheme.background,
  ) {
    // The column fills the surface and paints a vertical gradient from the background colour to
    // the gradient colour behind all the content.
    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(
                    brush =
                        Brush.verticalGradient(
                            colors =
                                listOf(
                                    Colors.colorScheme.background,
                                    Colors.colorScheme.backgroundGradient)))) {
          // Top Bar
          CustomTopBar(
              modifier = Modifier.padding(end = size16),
              centerContent = {
                Text(
                    modifier = Modifier,
                    text =
                        state.uiModel?.dialogTitle
                            ?: stringResource(
                                R.string.ks3UI_workflow_finger_capture_title,
                            ),
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
              },
              endContent = {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(R.string.ks3UI_buttons_cancel),
                    buttonStyle = ButtonStyle.Text(),
                    onClick = { dismiss() },
                )
              },
          )

          // Description text
          Text(
              modifier = Modifier.padding(horizontal = size48),
              textAlign = TextAlign.Center,
              text =
                  state.uiModel?.dialogDescription
                      ?: stringResource(
                          R.string.ks3UI_workflow_finger_capture_description,
                      ),
              color = Colors.colorScheme.textSecondary,
              fontWeight = FontWeight.Normal,
              style = MaterialTheme.typography.titleMedium,
          )

          // Loading fills the remaining space with a centred loader, and ShowContent shows the
          // capture area. Any other screen state shows nothing below the description.
          when (state.screenState) {
            is ScreenState.Loading -> {
              Box(
                  modifier = Modifier.fillMaxSize(),
              ) {
                FadeLoader(
                    modifier = Modifier.align(Alignment.Center),
                    size = FadeLoaderSize.Large,
                )
              }
            }

            is ScreenState.ShowContent -> {
              CapturingContent(
                  state = state,
                  onSwapHands = onSwapHands,
                  onTryAgainClick = onTryAgainClick,
                  onCameraAttach = onCameraAttach,
              )
            }

            else -> {
              /* No-op */
            }
          }
        }
  }
}

/**
 * The ColumnScope receiver is needed for weight(1f). It lets the preview box take all the height
 * left above the fixed 128-high button area.
 */
@Composable
private fun ColumnScope.CapturingContent(
    state: WorkflowFingerprintVerificationViewModel.State,
    onSwapHands: () -> Unit,
    onTryAgainClick: () -> Unit,
    onCameraAttach: () -> Unit,
) {
  Box(
      modifier = Modifier.fillMaxWidth().padding(top = size16).weight(1f),
      contentAlignment = Alignment.Center,
  ) {
    // Camera preview
    if (state.fingerCaptureState is BiometricCaptureState.Error) {
      // On any Error capture state, the camera view is replaced by this card. The card always
      // shows the camera-permission text, whatever the error is.
      PrimaryCard(
          modifier =
              Modifier.padding(
                  vertical = size20,
                  horizontal = size20,
              ),
      ) {
        Box {
          Text(
              text =
                  stringResource(
                      R.string.ks3UI_biometric_camera_permission_required,
                  ),
              modifier =
                  Modifier.fillMaxWidth().padding(horizontal = size32).align(
                      Alignment.Center,
                  ),
          )
        }
      }
    } else {
      // The factory runs only when the AndroidView node is first created. It calls onCameraAttach
      // and hands back the view held in state. The update block does nothing, so recompositions do
      // not touch the view. When biometricScanView is null, nothing is shown here and no attach
      // action is sent.
      state.biometricScanView?.let { view ->
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { _ ->
              onCameraAttach()
              view
            },
            update = { _ ->
              // No-op
            },
        )
      }

      // The swap control is shown only while capturing and overlays the camera view at the
      // bottom-end corner of the box.
      if (state.fingerCaptureState is BiometricCaptureState.Capturing) {
        SwapHandButton(
            onSwapHands = onSwapHands,
            state = state,
        )
      }
    }
  }

  // Action buttons container
  ButtonsContainer(
      modifier =
          Modifier.fillMaxWidth()
              .height(size128)
              .padding(
                  bottom = size40,
                  start = size24,
                  end = size8,
              ),
      state = state,
      onTryAgainClick = { onTryAgainClick() },
  )
}

/**
 * The BoxScope receiver supplies align. The whole rounded row is the click target, wrapped in
 * onDebounceClick so that repeated taps are filtered before onSwapHands runs.
 */
@Composable
private fun BoxScope.SwapHandButton(
    onSwapHands: () -> Unit,
    state: WorkflowFingerprintVerificationViewModel.State,
) {
  Row(
      modifier =
          Modifier.padding(size16)
              .align(Alignment.BottomEnd)
              .clip(
                  shape = BoxShape.Rounded.large.copy(CornerSize(size32)),
              )
              .background(Colors.colorScheme.surface)
              .clickable(onClick = onDebounceClick(onClick = { onSwapHands() })),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon and the label both name the opposite hand. For example, when isLeftHand is true,
    // the right-hand icon and the "use right" text are shown.
    IconButton(
        modifier = Modifier.size(size40),
        icon =
            ImageVector.vectorResource(
                if (state.isLeftHand) {
                  R.drawable.ic_right_hand
                } else {
                  R.drawable.ic_left_hand
                },
            ),
        contentDescription = "Swap hands",
    )
    Text(
        modifier = Modifier.padding(end = size8),
        text =
            stringResource(
                if (state.isLeftHand) {
                  R.string.ks3UI_workflow_finger_capture_use_right
                } else {
                  R.string.ks3UI_workflow_finger_capture_use_left
                },
            ),
    )
  }
}

/**
 * Chooses the bottom controls from fingerCaptureState. None and Captured show nothing, Capturing
 * shows the status message, and Error shows the try-again button.
 */
@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: WorkflowFingerprintVerificationViewModel.State,
    onTryAgainClick: () -> Unit,
) {
  // The caller's modifier fixes the height, so the layout above does not shift when the contents
  // change between states.
  Column(
      modifier = modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    when (state.fingerCaptureState) {
      is BiometricCaptureState.None -> {
        // No-op
      }

      is BiometricCaptureState.Capturing -> {
        // Show capturing progress
        CapturingButtonsContent(state = state)
      }

      is BiometricCaptureState.Captured -> {
        // No action buttons needed
      }

      is BiometricCaptureState.Error -> {
        // Show try again button
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ks3UI_buttons_try_again),
            onClick = onTryAgainClick,
        )
      }
    }
  }
}

/**
 * The safe cast gives an empty title when the state is not Capturing. getMessage is given the
 * Context to build the text.
 */
@Composable
private fun CapturingButtonsContent(
    state: WorkflowFingerprintVerificationViewModel.State,
) {
  val context = LocalContext.current
  Box {
    BiometricCaptureStatus(
        modifier = Modifier.align(Alignment.Center),
        title =
            (state.fingerCaptureState as? BiometricCaptureState.Capturing)?.getMessage(context)
                ?: "",
    )
  }
}

/**
 * Renders ScreenContent with a default State and no-op callbacks. Which branch appears depends on
 * State's defaults.
 */
@Composable
private fun DefaultContentPreview() {
  PreviewTheme {
    ScreenContent(
        state = WorkflowFingerprintVerificationViewModel.State(),
        dismiss = { /* no-content */ },
        onTryAgainClick = { /* no-content */ },
        onSwapHands = { /* no-content */ },
        onCameraAttach = { /* no-content */ },
    )
  }
}

/**
 * Sets only fingerCaptureState to Captured. The button area stays empty, and whether the capture
 * area shows depends on the default screenState.
 */
@Composable
private fun DefaultContentPreviewCaptured() {
  PreviewTheme {
    ScreenContent(
        state =
            WorkflowFingerprintVerificationViewModel.State(
                fingerCaptureState = BiometricCaptureState.Captured,
            ),
        dismiss = { /* no-content */ },
        onTryAgainClick = { /* no-content */ },
        onSwapHands = { /* no-content */ },
        onCameraAttach = { /* no-content */ },
    )
  }
}

/**
 * Sets screenState to Loading, so only the top bar, the description and the centred loader are
 * drawn.
 */
@Composable
private fun DefaultContentPreviewLoading() {
  PreviewTheme {
    ScreenContent(
        state =
            WorkflowFingerprintVerificationViewModel.State(
                screenState = ScreenState.Loading,
            ),
        dismiss = { /* no-content */ },
        onTryAgainClick = { /* no-content */ },
        onSwapHands = { /* no-content */ },
        onCameraAttach = { /* no-content */ },
    )
  }
}
