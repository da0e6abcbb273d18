/*
 * Shows face verification with the camera inside a modal bottom sheet. SSOFaceVerificationScreen
 * connects the sheet to its view model. It sends the UI model, asks for camera permission before
 * calling Setup, and turns one-time events into toasts or the success and failure callbacks.
 * SSOFaceVerificationContent only draws the State it is given: a title, a capture status line, a
 * black camera area and a bottom area. State flows down from the view model's state flow, and user
 * actions go back up through perform, with Clear sent after each outcome or dismissal.
 */
package com.evtavio.more.presentation.face.verification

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationViewModel.Action
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size42
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding as customPadding
import com.evtavio.ui.utils.showToast

@Composable
fun SSOFaceVerificationScreen(
    viewModel: SSOFaceVerificationViewModel = hiltViewModel(),
    uiModel: SSOFaceVerificationUIModel,
    modalBottomSheetState: SheetState,
    dismiss: () -> Unit,
    onSuccess: () -> Unit,
    onFail: () -> Unit,
) {
    // Collection follows the lifecycle, so updates stop while the owner is below STARTED, and each
    // new State recomposes the sheet.
    val uiStates by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The launcher is registered during composition so that the permission effect below can launch
    // it. When permission is granted it performs the same Setup as the already-granted path. When
    // it is denied, only a toast is shown.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                viewModel.perform(Action.Setup(context, lifecycleOwner))
            } else {
                context.showToast(R.string.ks3UI_biometric_camera_permission_required)
            }
        },
    )
    // Keyed on Unit, so the UI model is sent once each time the sheet enters composition. A
    // different uiModel passed in later is not forwarded.
    LaunchedEffect(Unit) {
        viewModel.perform(Action.SetFaceVerificationModel(uiModel))
    }
    // Also runs once per entry into composition. Setup receives the context and lifecycle owner
    // captured above. If permission is missing, setup is left to the launcher's result callback.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.perform(Action.Setup(context, lifecycleOwner))
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
    // Events are collected for as long as the sheet stays composed. On a match result the caller's
    // callback runs first and Clear follows, so the outcome is reported before the view model is
    // reset.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.ErrorMessage -> context.showToast(event.message)
                is SSOFaceVerificationViewModel.MatchSuccess -> {
                    onSuccess()
                    viewModel.perform(Action.Clear)
                }
                is SSOFaceVerificationViewModel.MatchFailed -> {
                    onFail()
                    viewModel.perform(Action.Clear)
                }
            }
        }
    }

    // Removing the status bar insets from themselves leaves zero window insets. The
    // statusBarsPadding modifier provides the top spacing instead.
    BottomSheet(
        onDismiss = dismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = modalBottomSheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        content = {
            SSOFaceVerificationContent(
                uiStates,
                onDismiss = remember(viewModel, dismiss) {
                    {
                        viewModel.perform(Action.Clear)
                        dismiss()
                    }
                },
            )
        },
    )
}

@Composable
fun SSOFaceVerificationContent(
    state: State,
    onDismiss: () -> Unit,
) {
    // imePadding shrinks the surface while the keyboard is shown, so the layout stays above it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The title uses the model's dialogTitle. If either the model or that field is null,
            // it falls back to the string resource.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    Text(
                        text = state.workflowFaceVerificationUIModel?.dialogTitle
                            ?: stringResource(R.string.ks3UI_workflow_face_capture_title),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        onClick = { onDismiss() },
                        buttonStyle = ButtonStyle.Text(),
                    )
                },
            )
            // The status row has a fixed height, so the camera area below does not move when the
            // capture message appears or goes away.
            StatusContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size24)
                    .height(size42),
                state = state,
            )
            // weight(1F) gives this black area all the vertical space left between the status row
            // and the bottom container.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1F)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart,
            ) {
                // Loading shows a centered loader, and ShowContent shows the scan view when one
                // exists. Every other screen state leaves only the black background.
                when (state.screenState) {
                    is ScreenState.Loading -> FadeLoader(
                        modifier = Modifier.align(Alignment.Center),
                        size = FadeLoaderSize.Large,
                    )
                    is ScreenState.ShowContent -> {
                        val view = state.biometricScanView
                        if (view != null) {
                            // factory runs only when this AndroidView first enters composition, so
                            // startCamera is called once and not on every recomposition. The empty
                            // update means later State changes never touch the view.
                            AndroidView(
                                modifier = Modifier.fillMaxSize(),
                                factory = {
                                    view.startCamera()
                                    view
                                },
                                update = {},
                            )
                        }
                    }
                    else -> {}
                }
            }

            // The bottom area has a fixed height of 96 plus navigation bar padding, which keeps
            // space at the bottom of the sheet.
            ButtonsContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(size96)
                    .customPadding(top = size40, start = size24, end = size8)
                    .navigationBarsPadding(),
                state = state,
            )
        }
    }
}

@Composable
private fun StatusContainer(
    modifier: Modifier = Modifier,
    state: State,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the Capturing state produces a message, which is resolved from the current context.
        // Any other capture state leaves the fixed-height column empty.
        when (val faceCaptureState = state.faceCaptureState) {
            is BiometricCaptureState.Capturing -> {
                BiometricCaptureStatus(
                    title = faceCaptureState.getMessage(context),
                )
            }
            else -> {}
        }
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: State,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
    }
}

@Preview
@Composable
private fun WorkflowFaceVerificationContentPreview() {
    // Renders with a default State() and a no-op dismiss, so the title falls back to the string
    // resource when the default model is null.
    SSOFaceVerificationContent(
        state = State(),
        onDismiss = {},
    )
}
