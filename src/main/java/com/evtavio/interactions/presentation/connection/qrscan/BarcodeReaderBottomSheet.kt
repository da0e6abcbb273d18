/*
 * Shows a bottom sheet that reads a barcode with the camera for the given ScanningFor purpose,
 * driven by BarcodeReaderViewModel. On first composition it checks the camera permission. If it is
 * granted, either already or through the system dialog, it sends Action.Setup with the context,
 * lifecycle owner and purpose; if it is denied, it only shows a toast. The view model's state
 * picks what the sheet shows: a loader, the camera view or a capture status line. Its one-time
 * events come back through eventFlow, where errors become toasts and a BarcodeEvent hands its data
 * to onSubmit.
 */
package com.evtavio.interactions.presentation.connection.qrscan

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderViewModel.Action
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderViewModel.BarcodeEvent
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

/**
 * Hosts the sheet and wires the permission request, the event collection and dismissal to the view
 * model. Because the view model defaults to hiltViewModel, callers normally pass only the sheet
 * state, purpose and callbacks.
 */
@Composable
fun BarcodeReaderBottomSheet(
    viewModel: BarcodeReaderViewModel = hiltViewModel(),
    sheetState: SheetState,
    scanningFor: ScanningFor,
    onDismiss: () -> Unit,
    onSubmit: (BarcodeData) -> Unit
) {
    // Collection follows the lifecycle, so state updates are not collected while the owner is
    // below STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Captured at composition and passed into Setup as viewLifecycleOwner.
    val lifecycleOwner = LocalLifecycleOwner.current

    // The granted branch sends the same Setup as the already-granted path below, so both routes
    // reach the same scanner setup. A denial sends nothing, so the sheet keeps whatever
    // screenState the view model already holds.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.perform(
                    Action.Setup(
                        context = context,
                        viewLifecycleOwner = lifecycleOwner,
                        scanningFor = scanningFor
                    )
                )
            } else {
                context.showToast(R.string.ks3UI_biometric_camera_permission_required)
            }
        }

    // Keyed on Unit, this runs once while the sheet stays composed and keeps collecting until it
    // leaves. Event types other than the two handled are ignored by the else branch.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.ErrorMessage -> {
                    context.showToast(message = event.message)
                }

                is BarcodeEvent -> {
                    // Called for every BarcodeEvent. The sheet neither clears the view model nor
                    // closes itself here, so dismissing after a result is left to the caller.
                    onSubmit(event.barcodeData)
                }

                else -> {}
            }
        }
    }

    // This effect is separate from the collector and is also keyed on Unit, so the permission is
    // checked once per entry into composition. A permission revoked while the sheet is open is not
    // checked again.
    LaunchedEffect(Unit) {
        when (
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        ) {
            true -> {
                viewModel.perform(
                    Action.Setup(
                        context = context,
                        viewLifecycleOwner = lifecycleOwner,
                        scanningFor = scanningFor
                    )
                )
            }

            false -> {
                // Opens the system permission dialog. The answer arrives in the launcher callback
                // above, not here.
                cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
            }
        }
    }
    // Subtracting the status-bar insets from themselves leaves the sheet no window insets. The
    // spacing for the status bar comes from the statusBarsPadding modifier instead.
    BottomSheet(
        onDismiss = {
            viewModel.perform(Action.Clear)
            onDismiss()
        },
        sheetState = sheetState,
        modifier = Modifier.statusBarsPadding(),
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        shape = BoxShape.TopRounded.large
    ) {
        // The Cancel button clears the view model before dismissing. A swipe or outside tap also
        // clears it before reaching onDismiss through onDismissRequest.
        BarcodeReaderScreenContent(state = uiState) {
            viewModel.perform(Action.Clear)
            onDismiss()
        }
    }
}

/**
 * Stateless layout that depends only on the state and the dismiss callback, which lets the preview
 * render it without a view model. It stacks a top bar with Cancel, a black camera area and a
 * fixed-height status area.
 */
@Composable
fun BarcodeReaderScreenContent(
    state: BarcodeReaderViewModel.State,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                startContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss
                    )
                }
            )
            // weight(1f) gives this black area all the height left over after the top bar and the
            // fixed-height status container.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .background(Color.Black)
                    .weight(1f),
            ) {
                // When the state is ShowContent but biometricScanView is null, nothing is drawn
                // here, as with any state other than Loading, so only the black background shows.
                when (state.screenState) {
                    is ScreenState.Loading -> {
                        FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large
                        )
                    }

                    is ScreenState.ShowContent -> {
                        // The factory runs once when the AndroidView enters composition, so
                        // startCamera is called once per insertion and that same view is shown.
                        // The empty update block means later state changes do not reconfigure the
                        // view.
                        state.biometricScanView?.let { biometricScanView ->
                            AndroidView(
                                factory = { _ ->
                                    biometricScanView.startCamera()
                                    biometricScanView
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = {

                                }
                            )
                        }
                    }

                    else -> {}
                }
            }
            ButtonsContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(size156)
                    .padding(null, size40, null, size24, size8)
                    .navigationBarsPadding(),
                state = state
            )
        }
    }
}

/**
 * Shows a status title only while barcodeCaptureState is Capturing, with its message resolved from
 * the current context. In any other state the column stays empty, but the caller's fixed height
 * still reserves its space.
 */
@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: BarcodeReaderViewModel.State
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (val it = state.barcodeCaptureState) {
            is BiometricCaptureState.Capturing -> BiometricCaptureStatus(
                title = it.getMessage(context = context)
            )

            else -> {}
        }
    }
}

@Composable
@Preview
private fun BarcodeReaderScreenContentPreview() {
    // Uses the State defaults and a no-op dismiss, so the preview shows whichever screen state
    // State() starts with.
    val state = BarcodeReaderViewModel.State()
    BarcodeReaderScreenContent(
        state = state,
        onDismiss = {}
    )
}
