/*
 * Hosts a face-matching step in a modal bottom sheet, driven by a Hilt view model. The stateful
 * entry point first makes sure camera permission is granted, checking it and, if absent,
 * requesting it. Only then does it send Setup with the context and lifecycle owner. It also turns
 * the view model's one-time events into the caller's success and failure callbacks, sending Clear
 * after each. The stateless content only renders the state it is given: a loader while loading,
 * the view model's scan view while showing content, and a capture status line underneath.
 */
package com.evtavio.interactions.presentation.verification.face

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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

/**
 * Stateful wrapper that owns permission handling and event routing, then delegates all drawing to
 * FaceVerificationContent; callers supply the sheet state and three outcome callbacks.
 */
@Composable
fun FaceVerificationWithLogicBottomSheet(
    viewModel: FaceVerificationViewModel = hiltViewModel(),
    sheetState: SheetState,
    goBack: () -> Unit,
    onMatchSuccess: () -> Unit,
    onMatchFailure: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection follows the composition's lifecycle, so state updates stop being read while the
    // host is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The result callback mirrors the granted branch of the startup check; on denial only a toast
    // is shown and Setup is never sent, so the screen keeps whatever state the view model started
    // with.
    val requestPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.perform(
                FaceVerificationViewModel.Action.Setup(
                    context = context,
                    viewLifecycleOwner = lifecycleOwner
                )
            )
        } else {
            context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // Keyed on Unit, this runs once when the sheet enters composition, not on recomposition;
    // either path ends in the same Setup action.
    LaunchedEffect(Unit) {
        val isCameraAllowed = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        if (isCameraAllowed) {
            viewModel.perform(
                FaceVerificationViewModel.Action.Setup(
                    context = context,
                    viewLifecycleOwner = lifecycleOwner
                )
            )
        } else {
            requestPermission.launch(Manifest.permission.CAMERA)
        }
    }

    // Events are collected for as long as the sheet stays composed. ErrorMessage events are
    // reported to the caller as a failed match.
    LaunchedEffect(Unit) {
        // collect suspends for the life of the effect; event types other than the three matched
        // here fall through the when and are ignored.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.ErrorMessage -> {
                    // In every branch the caller's callback runs first and Clear is sent second.
                    onMatchFailure.invoke()
                    viewModel.perform(FaceVerificationViewModel.Action.Clear)
                }
                is FaceVerificationViewModel.MatchSuccess -> {
                    onMatchSuccess.invoke()
                    viewModel.perform(FaceVerificationViewModel.Action.Clear)
                }

                is FaceVerificationViewModel.MatchFailed -> {
                    onMatchFailure.invoke()
                    viewModel.perform(FaceVerificationViewModel.Action.Clear)
                }
            }
        }
    }

    // The back path sends Clear before handing control to the caller, matching what the event
    // branches do after an outcome.
    FaceVerificationContent(sheetState = sheetState, state = state, goBack = {
        viewModel.perform(FaceVerificationViewModel.Action.Clear)
        goBack.invoke()
    })
}

/**
 * Takes only plain parameters and no view model, which lets the preview below render it with a
 * default State.
 */
@Composable
fun FaceVerificationContent(
    sheetState: SheetState,
    state: FaceVerificationViewModel.State,
    goBack: () -> Unit
) {
    // onDismiss and the top bar's back click both receive the same goBack, so swiping the sheet
    // away behaves like pressing back.
    BottomSheet(onDismiss = goBack, sheetState = sheetState, dragHandle = null) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            color = Colors.colorScheme.background
        ) {
            Column(
                modifier = Modifier
                    .background(brush = darkGradientBrushBackground)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LogoTopBar(
                    modifier = Modifier
                        .padding(top = size20, bottom = size32)
                        .statusBarsPadding(),
                    onBackClick = goBack
                )

                // weight(1f) gives the camera area all the height left after the top bar and the
                // fixed-height buttons area below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = size16)
                        .weight(1f)
                        .background(color = Color.Black),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Any other screen state leaves this black box empty.
                    when (state.screenState) {
                        is ScreenState.Loading -> FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large,
                        )

                        is ScreenState.ShowContent -> {
                            // A null scan view draws nothing even in ShowContent; the camera is
                            // started inside factory, which runs when the AndroidView is first
                            // created, and the empty update block means later state changes never
                            // touch the view.
                            state.biometricScanView?.let { view ->
                                AndroidView(
                                    factory = { _ ->
                                        view.startCamera()
                                        view
                                    },
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    update = {
                                    }
                                )
                            }
                        }

                        else -> {}
                    }
                }

                // Height is fixed at size156, so the status area keeps its space whether or not a
                // message is shown.
                ButtonsContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(size156)
                        .padding(top = size40, bottom = size24, start = size8)
                        .navigationBarsPadding(),
                    state = state
                )
            }
        }
    }
}

/**
 * Shows a status message only while the face capture state is Capturing, passing the current
 * context to getMessage; every other capture state leaves the column empty.
 */
@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: FaceVerificationViewModel.State
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (val captureState = state.faceCaptureState) {
            is BiometricCaptureState.Capturing -> BiometricCaptureStatus(
                title = captureState.getMessage(context),
            )

            else -> {

            }
        }
    }
}

/**
 * Preview of the content with a default State and a no-op back action.
 */
@Preview(showBackground = true)
@Composable
private fun FaceVerificationContentPreview() {
    // A modal sheet state starts hidden by default, which is why the effect below has to call
    // show().
    val sheetState = rememberModalBottomSheetState()
    val state = FaceVerificationViewModel.State()
    FaceVerificationContent(sheetState = sheetState, state = state, goBack = { })

    // Show the BottomSheet on startup
    LaunchedEffect(Unit) {
        sheetState.show()
    }
}
