/*
 * Shows a bottom sheet in which the user's face is captured during a workflow verification step
 * and reports the result to the caller. The screen composable feeds the view model its UI model,
 * starts camera setup once permission is available, and listens for one-time events. State flows
 * from the view model into a stateless content composable. That composable lays out a title bar, a
 * capture status line and a camera area chosen by the current screen state. A captured face is
 * forwarded through the callback and then the view model is cleared, as it also is when the user
 * taps cancel.
 */
package com.evtavio.interactions.presentation.workflow.verification.face

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size42
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkflowFaceVerificationScreen(
    viewModel: WorkflowFaceVerificationViewModel = hiltViewModel(),
    workflowFaceVerificationUIModel: WorkflowVerificationUIModel,
    sheetState: SheetState,
    onDismiss: (() -> Unit),
    onFaceCapturedEvent: (event: FaceCapturedResult) -> Unit,
) {
    // Collected with the lifecycle, so updates stop arriving while the host is below the started
    // state and resume afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Granting permission triggers the same Setup action as the already-granted path. Denial only
    // shows a toast and the request is not launched again, so the camera area stays in whatever
    // screen state the view model holds.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if(isGranted) {
            viewModel.perform(WorkflowFaceVerificationViewModel.Action.Setup(context, lifecycleOwner))
        } else {
            context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // A different UI model passed in later is not sent to the view model.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(WorkflowFaceVerificationViewModel.Action.SetFaceVerificationModel(workflowFaceVerificationUIModel))
    }
    LaunchedEffect(key1 = Unit) {
        // The permission is checked first, so the system dialog appears only when the camera has
        // not yet been allowed.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.perform(WorkflowFaceVerificationViewModel.Action.Setup(context, lifecycleOwner))
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // This collection stays active for as long as the screen is in composition and is cancelled
    // when the screen leaves it.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect {
            // The when has no else branch, so any other event type is ignored.
            when (it) {
                is OneTimeEvent.ErrorMessage -> {
                    context.showToast(it.message)
                }
                is WorkflowFaceVerificationViewModel.OnFaceCapturedEvent -> {
                    // The caller receives the captured result before Clear runs, so the view model
                    // still holds its state while the callback executes.
                    onFaceCapturedEvent(it.faceCapturedResult)
                    viewModel.perform(WorkflowFaceVerificationViewModel.Action.Clear)
                }
            }
        }
    }

    // Excluding the status bar insets from themselves leaves the sheet with no window insets of
    // its own. The top spacing comes from the statusBarsPadding modifier instead.
    BottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier.statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        sheetState = sheetState,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        // Only the cancel button goes through this lambda, which clears the view model before
        // notifying the caller. The sheet's own dismissal passes onDismiss straight through
        // without Clear.
        WorkflowFaceVerificationContent(
            state = state,
            onDismiss = {
                viewModel.perform(WorkflowFaceVerificationViewModel.Action.Clear)
                onDismiss()
            }
        )
    }
}

/**
 * Takes the state as a plain parameter and holds no view model, so it renders whatever state it is
 * given and raises only the dismiss callback.
 */
@Composable
internal fun WorkflowFaceVerificationContent(
    state: WorkflowFaceVerificationViewModel.State,
    onDismiss: () -> Unit,
) {
    // imePadding shrinks the surface when the on-screen keyboard is shown.
    Surface(
        modifier = Modifier.fillMaxSize().imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Colors.colorScheme.background, Colors.colorScheme.backgroundGradient)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title uses the UI model's dialogTitle. If the model or its title is null, the
            // title falls back to the shared-identity string resource.
            CustomTopBar(
                modifier = Modifier.padding(
                    start = 0.dp, end = size16,
                    top = 0.dp, bottom = 0.dp
                ),
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                centerContent = {
                    Text(
                        text = state.workflowFaceVerificationUIModel
                            ?.dialogTitle
                            ?: stringResource(R.string.ks3UI_workflow_share_identity_title),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
            )
            // A fixed 42 dp height reserves the space even when no status is shown, so the camera
            // area does not jump when capturing starts or stops.
            StatusContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size24)
                    .height(size42),
                state = state,
            )
            // weight(1f) gives this box all the height left between the status line and the bottom
            // band. The black background shows whenever no camera view is attached.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1f)
                    .background(color = Color.Black),
                contentAlignment = Alignment.TopStart
            ) {
                // Loading shows a centred loader, and ShowContent shows the camera only when a
                // scan view exists. Every other screen state leaves the box empty and black.
                when (state.screenState) {
                    is ScreenState.Loading -> {
                        FadeLoader( modifier = Modifier.align(Alignment.Center), size = FadeLoaderSize.Large)
                    }
                    is ScreenState.ShowContent -> {
                        // The factory runs when the AndroidView enters composition, so startCamera
                        // is called then and not on recomposition. The empty update block means
                        // later state changes do not touch the view.
                        state.biometricScanView?.let { biometricView ->
                            AndroidView(
                                modifier = Modifier.fillMaxSize(),
                                factory = { _ ->
                                    biometricView.startCamera()
                                    biometricView
                                },
                                update = {}
                            )
                        }
                    }
                    else -> Unit
                }
            }
            // The fixed 96 dp band plus navigation bar padding keeps the camera area clear of the
            // system navigation bar.
            ButtonsContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(size96)
                    .padding(null, size40, null, size24, size8)
                    .navigationBarsPadding(),
            )
        }
    }
}

/**
 * Renders a status line only while the face capture state is Capturing. Any other capture state
 * leaves the column empty inside its reserved height.
 */
@Composable
private fun StatusContainer(
    modifier: Modifier = Modifier,
    state: WorkflowFaceVerificationViewModel.State,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cast repeats the type checked here, and the Capturing message is built with the
        // local context.
        if(state.faceCaptureState is BiometricCaptureState.Capturing) {
            BiometricCaptureStatus(
                title = (state.faceCaptureState as BiometricCaptureState.Capturing).getMessage(context)
            )
        }
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
    }
}

@Composable
private fun WorkflowFaceVerificationContentPreview() {
    PreviewTheme {
    }
}
