package com.evtavio.auth.presentation.login.withbiometrics.face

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceViewModel.Action
import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceViewModel.FaceCapturedEvent
import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceViewModel.State
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size42
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

/**
 * Face verification bottom sheet.
 *
 * Requests the camera permission, shows the face scan and calls [onFaceCaptured] with the
 * captured face image bytes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogInWithFaceBottomSheet(
    viewModel: LogInWithFaceViewModel = hiltViewModel(),
    sheetState: SheetState,
    goBack: () -> Unit,
    onFaceCaptured: (ByteArray) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Context and lifecycle owner are read here because CompositionLocals can't be read inside the
    // effect or the permission callback.
    val context = LocalContext.current
    val viewLifecycleOwner = LocalLifecycleOwner.current

    // KS3 face capture—camera permission required before init
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            viewModel.perform(
                Action.Setup(
                    context = context,
                    viewLifecycleOwner = viewLifecycleOwner,
                )
            )
        } else {
            // On denial only a toast is shown; Setup is never performed and the sheet stays open
            // with no retry.
            context.showToast(com.evtavio.ui.R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // Runs once when the sheet enters composition. Setup happens on exactly one path: here if the
    // camera permission is already granted, otherwise in the launcher callback after the user
    // grants it.
    LaunchedEffect(Unit) {
        val hasPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            viewModel.perform(
                Action.Setup(
                    context = context,
                    viewLifecycleOwner = viewLifecycleOwner,
                )
            )
        } else {
            // Launched from the effect, not during composition, so the request is made only after
            // the launcher is registered.
            launcher.launch(Manifest.permission.CAMERA)
        }
    }

    LaunchedEffect(Unit) {
        // Collects for as long as the sheet is composed. Leaving composition cancels the
        // collection, so events emitted afterwards are not handled here.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.ErrorMessage -> {
                    context.showToast(event.message)
                }

                is FaceCapturedEvent -> {
                    // Clear is performed before the bytes are handed to the caller, so the view
                    // model is reset by the time onFaceCaptured runs.
                    viewModel.perform(Action.Clear)
                    onFaceCaptured(event.faceImageBytes)
                }
            }
        }
    }

    BottomSheet(
        onDismiss = goBack,
        sheetState = sheetState,
        dragHandle = null,
    ) {
        // Only the in-content back action performs Clear; the sheet's own dismissal calls goBack
        // directly.
        FaceVerificationContent(
            state = state,
            goBack = {
                viewModel.perform(Action.Clear)
                goBack()
            },
        )
    }
}

@Composable
fun FaceVerificationContent(
    state: State,
    goBack: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.primary,
    ) {
        Column(
            modifier = Modifier
                .background(darkGradientBrushBackground)
                .fillMaxSize(),
        ) {
            LogoTopBar(
                modifier = Modifier
                    .padding(null, size20, null, size32)
                    .statusBarsPadding(),
                showBackButton = true,
                onBackClick = goBack,
            )

            // Fixed 42 height keeps the preview from shifting when the capture message appears or
            // disappears.
            StatusContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size24)
                    .height(size42),
                state = state,
            )

            // weight(1f) gives the preview all height left between the status strip and the bottom
            // row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1f)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart,
            ) {
                // Any state other than Loading or ShowContent leaves the preview area blank.
                when (state.screenState) {
                    is ScreenState.Loading -> {
                        // Show loading indicator
                        FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large,
                        )
                    }

                    is ScreenState.ShowContent -> {
                        // With a null scan view nothing is drawn and the black box stays empty.
                        state.biometricScanView?.let { biometricScanView ->
                            AndroidView(
                                factory = { _ ->
                                    biometricScanView.apply {
                                        // The factory runs only when the AndroidView is first
                                        // created, so startCamera is called once per view
                                        // instance. Update is a no-op, so later state changes
                                        // don't restart the camera.
                                        startCamera()
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = { _ -> },
                            )
                        }
                    }

                    else -> {}
                }
            }

            // Reserves a fixed 96 height at the bottom above the navigation bar.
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
 * Capture feedback strip above the camera preview.
 */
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
        // Only the Capturing state produces a message; every other state leaves the strip empty
        // but still sized.
        when (val captureState = state.faceCaptureState) {
            is BiometricCaptureState.Capturing -> {
                BiometricCaptureStatus(
                    subtitle = captureState.getMessage(context),
                )
            }

            else -> {
                // No capture status to display
            }
        }
    }
}

/**
 * Empty row at the bottom of the screen.
 */
@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
    }
}

@Preview
@Composable
private fun FaceVerificationContentPreview() {
    PreviewTheme {
        // Uses a default State, so the preview shows whatever screenState defaults to.
        FaceVerificationContent(
            state = State(),
            goBack = {},
        )
    }
}
