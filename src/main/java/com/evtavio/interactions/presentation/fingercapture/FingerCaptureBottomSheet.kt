/*
 * Shows a full-height bottom sheet that runs a finger capture through a view model and hands the
 * captured fingerprint data back to the caller. The entry composable checks or requests camera
 * permission and sends a Setup action once permission is granted. It also shows toasts from the
 * view model's one-time events. Each exit path (sheet dismissal, the cancel button or a finished
 * capture) sends Clear before calling back. ScreenContent then draws from the collected state: a
 * loader, the instructions, or the capture area with its live scan view, swap-hands control and a
 * bottom button whose role follows the capture state.
 */
package com.evtavio.interactions.presentation.fingercapture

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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.gradient.background.lightGradientBrushBackground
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
 * The caller owns sheetState and both callbacks. The view model defaults to a Hilt-provided
 * instance, so another one can be passed in. uiModel is read only when a Setup action is built, so
 * it shapes the capture only at setup time.
 */
@Composable
public fun FingerCaptureBottomSheet(
    viewModel: FingerCaptureViewModel = hiltViewModel(),
    sheetState: SheetState,
    uiModel: FingerCaptureUIModel,
    onDismiss: () -> Unit,
    onFingersCaptured: (FingerCaptureResult) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. State
    // changes made while the screen is in the background therefore appear only once it is started
    // again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The launcher is registered during composition, so it already exists when the LaunchedEffect
    // below launches it. On grant it sends the same Setup action as the already-granted path. On
    // denial it only shows a toast and sends nothing, so the sheet keeps whatever state the view
    // model already holds.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                viewModel.perform(
                    action =
                        FingerCaptureViewModel.Action.Setup(
                            uiModel = uiModel,
                            context = context,
                            viewLifecycleOwner = lifecycleOwner,
                        ),
                )
            } else {
                context.showToast(R.string.ks3UI_biometric_camera_permission_required)
            }
        }
    // Keyed on Unit, so the permission check and Setup run once when the sheet enters composition,
    // not on every recomposition. A different uiModel passed in later does not trigger another
    // Setup.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.perform(
                action =
                    FingerCaptureViewModel.Action.Setup(
                        uiModel = uiModel,
                        context = context,
                        viewLifecycleOwner = lifecycleOwner,
                    ),
            )
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
    // Collects for as long as the sheet stays composed. Only ShowToast events are acted on here;
    // any other OneTimeEvent is ignored by this collector.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            if (event is OneTimeEvent.ShowToast) {
                context.showToast(event.message)
            }
        }
    }
    // A dismissal of the sheet itself sends Clear before notifying the caller, the same order as
    // the cancel button and the captured path below. Excluding the status bars from themselves
    // leaves empty insets, so the sheet adds no insets of its own and the top spacing comes only
    // from statusBarsPadding on the modifier.
    BottomSheet(
        onDismiss = {
            viewModel.perform(action = FingerCaptureViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        content = {
            ScreenContent(
                state = state,
                onFingersCaptured = { result ->
                    viewModel.perform(action = FingerCaptureViewModel.Action.Clear)
                    onFingersCaptured(result)
                },
                dismiss = {
                    viewModel.perform(action = FingerCaptureViewModel.Action.Clear)
                    onDismiss()
                },
                restart = {
                    viewModel.perform(action = FingerCaptureViewModel.Action.Restart(context, lifecycleOwner))
                },
                onSwapHands = {
                    viewModel.perform(action = FingerCaptureViewModel.Action.SwapHands(context, lifecycleOwner))
                },
                onCameraAttach = {
                    viewModel.perform(
                        action = FingerCaptureViewModel.Action.OnCameraAttached
                    )
                },
            )
        },
    )
}

/**
 * Draws purely from the given state and reports user input through the callbacks, so it can be
 * rendered without a view model. The top bar and background are always drawn; the body below
 * depends on screenState.
 */
@Composable
internal fun ScreenContent(
    state: FingerCaptureViewModel.State,
    onFingersCaptured: (FingerCaptureResult) -> Unit,
    dismiss: () -> Unit,
    restart: () -> Unit,
    onSwapHands: () -> Unit,
    onCameraAttach: () -> Unit,
) {
    // The dark gradient is used only while the instructions are showing in the content state.
    // Loading, capturing and every other screen state get the light one.
    val brush =
        if (state.screenState == ScreenState.ShowContent && state.showInstructions) {
            darkGradientBrushBackground
        } else {
            lightGradientBrushBackground
        }
    Surface(
        modifier =
            Modifier
                .fillMaxSize()
                .imePadding(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(brush),
        ) {
            // The title comes from uiModel when it supplies one, otherwise from the default
            // string. The cancel button calls dismiss, which clears the view model before closing.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    val title =
                        state.uiModel?.dialogTitle ?: stringResource(id = R.string.ks3UI_workflow_finger_capture_title)
                    Text(
                        text = title,
                        color = Colors.colorScheme.appOrange,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = dismiss,
                    )
                },
            )
            // Screen states other than Loading and ShowContent draw nothing below the top bar.
            // While showInstructions is true the instructions replace the capture area entirely,
            // and restart is the only callback they receive.
            when (state.screenState) {
                is ScreenState.Loading -> {
                    LoadingContent()
                }

                is ScreenState.ShowContent -> {
                    if (state.showInstructions) {
                        InstructionsContent(
                            state,
                            restart,
                        )
                    } else {
                        CapturingContent(
                            state = state,
                            onFingersCaptured = onFingersCaptured,
                            onSwapHands = onSwapHands,
                            restart = restart,
                            onCameraAttach = onCameraAttach,
                        )
                    }
                }

                else -> {
                }
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    // Fills the space under the top bar with the theme background and centres a large loader in
    // it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Colors.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        FadeLoader(
            modifier = Modifier.align(Alignment.Center),
            size = FadeLoaderSize.Large,
        )
    }
}

/**
 * Declared on ColumnScope so the capture area can use weight(1f): the description sits at the top,
 * the fixed-height buttons at the bottom, and the capture area takes all the height left between
 * them.
 */
@Composable
private fun ColumnScope.CapturingContent(
    state: FingerCaptureViewModel.State,
    onFingersCaptured: (FingerCaptureResult) -> Unit,
    onSwapHands: () -> Unit,
    restart: () -> Unit,
    onCameraAttach: () -> Unit,
) {
    val descriptionTextModifier = Modifier.padding(horizontal = size48)
    val description =
        state.uiModel?.dialogDescription ?: stringResource(R.string.ks3UI_workflow_finger_capture_description)
    Text(
        modifier = descriptionTextModifier,
        text = description,
        color = Colors.colorScheme.textSecondary,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = size16).weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        // Captured and Error swap the camera view for a result card. Every other capture state
        // shows the live scan view, when one exists.
        when (state.fingerCaptureState) {
            is BiometricCaptureState.Captured -> {
                PrimaryCard(
                    modifier =
                        Modifier.padding(
                            horizontal = size20,
                            vertical = size20,
                        ),
                    content = {
                        CapturedCardContent()
                    },
                )
            }

            is BiometricCaptureState.Error -> {
                PrimaryCard(
                    modifier =
                        Modifier.padding(
                            horizontal = size20,
                            vertical = size20,
                        ),
                    content = {
                        ErrorCardContent()
                    },
                )
            }

            else -> {
                // The factory runs only when the AndroidView is first created, so onCameraAttach
                // fires once each time the view enters composition, not on recomposition. The
                // empty update block means later state changes do not touch the view. If
                // biometricScanView is null, nothing is drawn and onCameraAttach is not called.
                state.biometricScanView?.let { scanView ->
                    AndroidView(
                        factory = {
                            onCameraAttach()
                            scanView
                        },
                        modifier = Modifier.fillMaxSize(),
                    ) {
                    }
                }
                // The swap control needs both the option turned on and an active Capturing state.
                // In None the camera view can show while the button stays hidden.
                if (state.showSwapHandsOptions) {
                    if (state.fingerCaptureState is BiometricCaptureState.Capturing) {
                        SwapHandButton(
                            onSwapHands = onSwapHands,
                            state = state,
                        )
                    }
                }
            }
        }
    }
    // The fixed height keeps the bottom area the same size in every capture state, so the weighted
    // capture area above does not resize when a button appears or disappears. Padding applied
    // after height shrinks the content space inside, leaving size128 minus size40 at the top and
    // size8 at the bottom.
    val buttonsContainerModifier =
        Modifier
            .fillMaxWidth()
            .height(size128)
            .padding(
                top = size40,
                horizontal = size24,
                bottom = size8,
            )
    ButtonsContainer(
        modifier = buttonsContainerModifier,
        state = state,
        onFingersCaptured = onFingersCaptured,
        onTryAgainClick = restart,
    )
}

/**
 * Offers the hand not currently in use: with the left hand active it shows the right-hand icon and
 * the use-right text, and the reverse otherwise. Declared on BoxScope so it can pin itself to the
 * bottom-end corner of the capture area, over the camera view.
 */
@Composable
private fun BoxScope.SwapHandButton(
    onSwapHands: () -> Unit,
    state: FingerCaptureViewModel.State,
) {
    val iconRes = if (state.isLeftHand()) R.drawable.ic_right_hand else R.drawable.ic_left_hand
    val swapButtonText =
        if (state.isLeftHand()) {
            R.string.ks3UI_workflow_finger_capture_use_right
        } else {
            R.string.ks3UI_workflow_finger_capture_use_left
        }
    // Order matters. Padding comes first to keep a gap from the box edge, and clip comes before
    // background and clickable so both the fill and the press feedback follow the rounded shape.
    // Clicks go through onDebounceClick rather than straight to onSwapHands.
    val modifier =
        Modifier
            .padding(size16)
            .align(Alignment.BottomEnd)
            .clip(BoxShape.Rounded.large.copy(all = CornerSize(size32)))
            .background(Colors.colorScheme.surface)
            .clickable(
                onClick = onDebounceClick(onClick = onSwapHands),
            )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            modifier = Modifier.size(size40),
            icon = ImageVector.vectorResource(iconRes),
            contentDescription = "Swap hands",
        )
        val handText = stringResource(swapButtonText)
        Text(
            modifier = Modifier.padding(end = size8),
            text = handText,
        )
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: FingerCaptureViewModel.State,
    onFingersCaptured: (FingerCaptureResult) -> Unit,
    onTryAgainClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (state.fingerCaptureState) {
            is BiometricCaptureState.None -> {
            }

            is BiometricCaptureState.Capturing -> {
                CapturingButtonsContent(state = state)
            }

            is BiometricCaptureState.Captured -> {
                // Continue uses the uiModel button title when present. If fingerprintData is null
                // the tap does nothing, so the caller only ever receives a result that carries
                // data. Otherwise the data is wrapped in FingerCaptureResult and passed up to
                // ScreenContent's callback, which sends Clear before calling the caller.
                val continueText = state.uiModel?.buttonTitle ?: stringResource(R.string.ks3UI_buttons_continue)
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = continueText,
                    onClick = {
                        state.fingerprintData?.let { fingerprintData ->
                            onFingersCaptured(FingerCaptureResult(fingerprintData))
                        }
                    },
                )
            }

            is BiometricCaptureState.Error -> {
                // Try again calls restart, which sends Restart with the current context and
                // lifecycle owner.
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
 * The status title is the Capturing state's message for the local context. If the state is not
 * Capturing, or no message comes back, an empty title is shown instead.
 */
@Composable
private fun CapturingButtonsContent(state: FingerCaptureViewModel.State) {
    val context = LocalContext.current
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        val capturingButtonText =
            (
                state.fingerCaptureState
                    as? BiometricCaptureState.Capturing
            )?.getMessage(context) ?: ""
        BiometricCaptureStatus(
            modifier = Modifier.align(Alignment.Center),
            title = capturingButtonText,
        )
    }
}

// The cards shown after a capture: the same InfoBoxes the success and error previews render.
@Composable
private fun CapturedCardContent() = successPreview()

/**
 * Renders the errorPreview content, matching CapturedCardContent's use of successPreview.
 */
@Composable
private fun ErrorCardContent() = errorPreview()

/**
 * Each preview wraps one helper in PreviewTheme; this one renders capturingPreview.
 */
@Preview(name = "Light")
@Composable
private fun FingerCapturePreview() {
    PreviewTheme {
        capturingPreview()
    }
}

/**
 * Renders errorStatePreview under the preview theme.
 */
@Preview(name = "Light-Error")
@Composable
private fun FingerCaptureErrorPreview() {
    PreviewTheme {
        errorStatePreview()
    }
}

/**
 * Renders successPreview, the same content the captured card uses.
 */
@Preview(name = "Light-Success")
@Composable
private fun FingerCaptureSuccessPreview() {
    PreviewTheme {
        successPreview()
    }
}

/**
 * Renders loadingPreview under the preview theme.
 */
@Preview(name = "Light-Loading")
@Composable
private fun FingerCaptureLoadingPreview() {
    PreviewTheme {
        loadingPreview()
    }
}

/**
 * The preview labelled Instructions renders customPreview.
 */
@Preview(name = "Light-Instructions")
@Composable
private fun FingerCaptureInstructionsPreview() {
    PreviewTheme {
        customPreview()
    }
}
