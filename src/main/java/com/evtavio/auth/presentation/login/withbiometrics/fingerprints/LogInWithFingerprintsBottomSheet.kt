package com.evtavio.auth.presentation.login.withbiometrics.fingerprints

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size128
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast
import com.evtavio.common.model.ScreenState

/**
 * This sheet asks for the camera permission, starts fingerprint capture through the view model,
 * and hands a captured result to onFingerprintsCaptured.
 */
@Composable
fun LogInWithFingerprintsBottomSheet(
    viewModel: LogInWithFingerprintsViewModel = hiltViewModel(),
    sheetState: SheetState,
    goBack: () -> Unit,
    onFingerprintsCaptured: (FingerCaptureResult) -> Unit
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // Launching from the effect below needs this launcher registered first. A denial shows a toast
    // and sends no Setup, so the capture never starts.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted: Boolean ->
            if (isGranted) {
                viewModel.perform(LogInWithFingerprintsViewModel.Action.Setup(context, owner))
            } else {
                context.showToast(R.string.ks3UI_biometric_camera_permission_required)
            }
        }
    )

    // The Unit key runs this once per entry into composition, so recompositions do not repeat the
    // permission check or Setup.
    LaunchedEffect(Unit) {
        // The subject is the constant, so this branch runs only when checkSelfPermission returns
        // PERMISSION_GRANTED. Setup then starts at once, and any other result asks for the camera
        // permission.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) -> {
                viewModel.perform(LogInWithFingerprintsViewModel.Action.Setup(context, owner))
            }

            else -> {
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    // Reacts to one-time events emitted by the view model
    LaunchedEffect(Unit) {
        // Only captured fingerprints and error messages are acted on. Every other event is dropped.
        viewModel.eventFlow.collect(LogInWithFingerprintsCaptureCollector(context, viewModel, onFingerprintsCaptured))
    }

    BottomSheet(onDismiss = goBack, sheetState = sheetState) {
        // Back from the top bar sends Clear before leaving. The sheet's own dismiss calls goBack
        // alone.
        FingerprintVerificationContent(
            state = viewState,
            goBack = {
                viewModel.perform(LogInWithFingerprintsViewModel.Action.Clear)
                goBack()
            },
            onTryAgainClick = {
                viewModel.perform(
                    LogInWithFingerprintsViewModel.Action.Setup(
                        context = context,
                        viewLifecycleOwner = owner
                    )
                )
            },
            onSwapHands = {
                viewModel.perform(LogInWithFingerprintsViewModel.Action.SwapHands(context, owner))
            },
            onCameraAttach = {
                viewModel.perform(LogInWithFingerprintsViewModel.Action.OnCameraAttached)
            }
        )
    }
}

@Composable
private fun FingerprintVerificationContent(
    state: LogInWithFingerprintsViewModel.State,
    goBack: () -> Unit,
    onTryAgainClick: () -> Unit,
    onSwapHands: () -> Unit,
    onCameraAttach: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .background(darkGradientBrushBackground)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LogoTopBar(
                modifier = Modifier
                    .padding(top = size20, bottom = size32)
                    .statusBarsPadding(),
                showBackButton = true,
                onBackClick = goBack,
            )
            // Loading shows a centered loader and ShowContent shows the capture area. Any other
            // screen state leaves only the top bar.
            when (state.screenState) {
                is ScreenState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large
                        )
                    }
                }

                is ScreenState.ShowContent -> {
                    CapturingContent(
                        state = state,
                        onTryAgainClick = onTryAgainClick,
                        onCameraAttach = onCameraAttach,
                        onSwapHands = onSwapHands
                    )
                }

                else -> {}
            }
        }
    }
}

@Composable
private fun ColumnScope.CapturingContent(
    state: LogInWithFingerprintsViewModel.State,
    onTryAgainClick: () -> Unit,
    onSwapHands: () -> Unit,
    onCameraAttach: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size16)
            .weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        when (state.fingerCaptureState) {
            is BiometricCaptureState.Error -> {
                PrimaryCard(
                    modifier = Modifier.padding(horizontal = size20, vertical = size20),
                    content = {
                        PrimaryCardErrorContentPreview()
                    }
                )
            }

            else -> {
                // The factory runs once, when this AndroidView enters composition. So
                // onCameraAttach fires once per attach, not on every recomposition. Update is
                // empty because the view model owns the scan view. A null scan view leaves the
                // area blank.
                state.biometricScanView?.let { scanView: BiometricScanView ->
                    AndroidView(
                        factory = {
                            onCameraAttach()
                            scanView
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = {
                            //no-op
                        }
                    )
                }

                // The swap control overlays the bottom-end corner of the camera box and appears
                // only while Capturing.
                if (state.fingerCaptureState is BiometricCaptureState.Capturing) {
                    SwapHandButton(
                        onSwapHands = onSwapHands,
                        state = state
                    )
                }
            }
        }
    }

    ButtonsContainer(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(size128)
            .padding(top = size40, bottom = size24, start = size8)
            .navigationBarsPadding(),
        state = state,
        onTryAgainClick = onTryAgainClick
    )
}

@Composable
private fun BoxScope.SwapHandButton(
    onSwapHands: () -> Unit,
    state: LogInWithFingerprintsViewModel.State
) {
    Row(
        modifier = Modifier
            .padding(size16)
            .align(Alignment.BottomEnd)
            .clip(BoxShape.Rounded.large.copy(all = CornerSize(size32)))
            .background(Colors.colorScheme.surface)
            .clickable(onClick = onDebounceClick { onSwapHands() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and label name the other hand. When isLeftHand is true, they offer the right hand,
        // so the control always reads as a swap.
        IconButton(
            icon = ImageVector.vectorResource(
                id = if (state.isLeftHand()) {
                    R.drawable.ic_right_hand
                } else {
                    R.drawable.ic_left_hand
                }
            ),
            modifier = Modifier.size(size40),
            contentDescription = "Swap hands",
            enabled = true
        )
        Text(
            modifier = Modifier.padding(end = size8),
            text = stringResource(
                id = if (state.isLeftHand()) {
                    R.string.ks3UI_workflow_finger_capture_use_right
                } else {
                    R.string.ks3UI_workflow_finger_capture_use_left
                }
            )
        )
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: LogInWithFingerprintsViewModel.State,
    onTryAgainClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // None and Captured show no button area content. Capturing shows the status text, and
        // Error offers a retry.
        when (state.fingerCaptureState) {
            is BiometricCaptureState.None -> Unit
            is BiometricCaptureState.Capturing -> CapturingButtonsContent(state = state)
            is BiometricCaptureState.Captured -> Unit
            is BiometricCaptureState.Error -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_try_again),
                    onClick = onTryAgainClick
                )
            }
        }
    }

}

@Composable
private fun CapturingButtonsContent(state: LogInWithFingerprintsViewModel.State) {
    val context = LocalContext.current
    Box {
        // This is reached only while Capturing. The null branch and the empty-string fallback keep
        // the message non-null whenever getMessage returns null.
        BiometricCaptureStatus(
            modifier = Modifier.align(Alignment.Center),
            message = when (state.fingerCaptureState) {
                is BiometricCaptureState.Capturing -> {
                    state.fingerCaptureState.getMessage(context)
                }

                else -> {
                    null
                }
            } ?: ""
        )
    }
}

@Preview
@Composable
private fun FingerprintVerificationContentCapturingPreview() {
    PreviewTheme {
        FingerprintVerificationContent(
            state = capturingPreviewContent,
            goBack = { },
            onTryAgainClick = { },
            onSwapHands = { },
            onCameraAttach = { }
        )
    }
}

@Preview
@Composable
private fun FingerprintVerificationContentPreview() {
    PreviewTheme {
        FingerprintVerificationContent(
            state = fingerprintVerificationPreviewContent,
            goBack = { },
            onTryAgainClick = { },
            onSwapHands = { },
            onCameraAttach = { }
        )
    }
}

@Preview
@Composable
private fun FingerprintVerificationLoadingPreview() {
    PreviewTheme {
        FingerprintVerificationContent(
            state = loadingPreviewContent,
            goBack = { },
            onTryAgainClick = { },
            onSwapHands = { },
            onCameraAttach = { }
        )
    }
}
