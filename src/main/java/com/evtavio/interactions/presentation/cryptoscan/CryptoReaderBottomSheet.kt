/*
 * Shows a camera-based code scanner in a bottom sheet, driven by CryptoReaderViewModel. On first
 * composition it checks camera permission. If permission is already held it sends Setup straight
 * away; otherwise it asks for it and sends Setup only on grant, and a denial just shows a toast. A
 * separate collector turns one-time events into toasts or into the caller's onSubmit. The sheet
 * content renders the view model's State as a loader, the live scan view or a capture status line.
 * Cancelling sends Clear before handing control back through onDismiss.
 */
package com.evtavio.interactions.presentation.cryptoscan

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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.cryptograph.CryptographResult
import com.evtavio.holderservice.sso.barcode.ScanningFor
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
 * Entry point for the sheet. The caller owns sheetState and visibility, and learns the outcome
 * only through onSubmit or onDismiss.
 */
@Composable
fun CryptoReaderBottomSheet(
    viewModel: CryptoReaderViewModel = hiltViewModel(),
    sheetState: SheetState,
    scanningFor: ScanningFor,
    onDismiss: () -> Unit,
    onSubmit: (CryptographResult) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the sheet does not recompose from
    // state updates while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val viewLifecycleOwner = LocalLifecycleOwner.current

    // The launcher is registered during composition, before the effect below can call launch on
    // it. Its callback repeats the same Setup action as the already-granted path, so both routes
    // start the scanner the same way.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.perform(CryptoReaderViewModel.Action.Setup(context, viewLifecycleOwner, scanningFor))
        } else {
            context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // Keyed on Unit, this collector starts once and runs until the sheet leaves composition. It
    // keeps the context and onSubmit captured when it started. Events other than the two handled
    // types are ignored.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            when (it) {
                is OneTimeEvent.ErrorMessage -> context.showToast(it.message)
                is CryptoReaderViewModel.BarcodeEvent -> onSubmit(it.barcodeData)
                else -> {}
            }
        }
    }

    LaunchedEffect(Unit) {
        // Compares the constant against the permission check result, so the first branch runs only
        // when checkSelfPermission returns PERMISSION_GRANTED.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) -> {
                viewModel.perform(CryptoReaderViewModel.Action.Setup(context, viewLifecycleOwner, scanningFor))
            }

            else -> {
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    // statusBarsPadding on the modifier keeps the sheet below the status bar, because the inset
    // lambda below gives the content no insets of its own.
    BottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        windowInsets = {
            // Excluding the status bars from themselves leaves no content insets
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        shape = BoxShape.TopRounded.large,
        content = {
            CryptoReaderScreenContent(
                state = state,
                onDismiss = remember(viewModel, onDismiss) {
                    {
                        // Clear goes to the view model first, so its scanner state is reset before
                        // the caller reacts to the dismissal.
                        viewModel.perform(CryptoReaderViewModel.Action.Clear)
                        onDismiss()
                    }
                }
            )
        }
    )
}

/**
 * Stateless layout that takes everything from State. This lets the preview below render it with a
 * default State and no view model.
 */
@Composable
fun CryptoReaderScreenContent(
    state: CryptoReaderViewModel.State,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                startContent = {},
                endContent = {
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        modifier = Modifier.wrapContentWidth(),
                        onClick = remember(onDismiss) {
                            { onDismiss() }
                        }
                    )
                }
            )
            // weight(1f) lets the black camera area take all height left between the top bar and
            // the fixed-height button area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1f)
                    .background(Color.Black)
            ) {
                // Any screen state other than Loading or ShowContent leaves the black box empty.
                when (val screenState = state.screenState) {
                    is ScreenState.Loading -> {
                        FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large
                        )
                    }

                    is ScreenState.ShowContent -> {
                        // factory runs only when AndroidView first enters composition, so
                        // startCamera is called once per entry. The empty update means later State
                        // changes never touch the view. If no scan view is present, the box stays
                        // black.
                        state.biometricScanView?.let { biometricScanView ->
                            AndroidView(
                                modifier = Modifier
                                    .fillMaxSize(),
                                factory = { _ ->
                                    biometricScanView.startCamera()
                                    biometricScanView
                                },
                                update = {}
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

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: CryptoReaderViewModel.State
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The status line appears only while capturing. Otherwise the column stays empty but still
        // reserves its fixed height.
        if (state.barcodeCaptureState is BiometricCaptureState.Capturing) {
            BiometricCaptureStatus(
                title = state.barcodeCaptureState.getMessage(context)
            )
        }
    }
}

@Preview
@Composable
private fun BarcodeReaderScreenContentPreview() {
    // The default State is used here, with a no-op dismiss remembered so the preview gets a stable
    // lambda.
    CryptoReaderScreenContent(
        state = CryptoReaderViewModel.State(),
        onDismiss = remember {
            {}
        }
    )
}
