/*
 * Shows a face capture flow inside a bottom sheet and returns the captured face image bytes to the
 * caller. On first composition it checks the camera permission, asking for it if needed, and only
 * once it is granted sends Setup to FaceCaptureViewModel. The screen then follows the view model's
 * state: a loader, an instructions card, or the live camera with status text and buttons. Continue
 * and Retake both send Restart with the same uiModel, context and lifecycle owner as Setup. Every
 * exit path (dismiss, cancel, captured) sends Clear to the view model before calling the caller's
 * callback.
 */
package com.evtavio.interactions.presentation.facecapture

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.gradient.background.lightGradientBrushBackground
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLargeWithGifImage
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size42
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

/**
 * Hosts the face capture sheet and translates UI callbacks into FaceCaptureViewModel actions. The
 * caller owns sheetState and decides what to do on onDismiss and onFaceCaptured, while the view
 * model owns camera setup, capture state and one-time toast events. The context and lifecycle
 * owner from the composition are passed into Setup and Restart so the view model can bind the
 * camera to this screen's lifecycle.
 */
@Composable
fun FaceCaptureBottomSheet(
    viewModel: FaceCaptureViewModel = hiltViewModel(),
    sheetState: SheetState,
    uiModel: FaceCaptureUIModel,
    onDismiss: () -> Unit,
    onFaceCaptured: (FaceCapturedResult) -> Unit
) {
    // Collecting with lifecycle awareness pauses updates while the host lifecycle is below
    // STARTED, so the UI is not redrawn while hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The launcher has to be registered during composition, before any launch call, which is why
    // it is created ahead of the permission check that may use it.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.perform(
                FaceCaptureViewModel.Action.Setup(
                    uiModel = uiModel,
                    context = context,
                    viewLifecycleOwner = lifecycleOwner
                )
            )
        } else {
            // On denial only a toast is shown and Setup is never sent, so the sheet stays on
            // whatever state the view model started with until the user dismisses it.
            context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // A Unit key runs this effect once when the sheet enters composition, not on every
    // recomposition, so the permission check and Setup are not repeated.
    LaunchedEffect(Unit) {
        // The when subject is the PERMISSION_GRANTED constant, and the branch condition is the
        // actual check result; the first branch matches only when the two are equal, that is, when
        // camera access is already granted.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) -> {
                viewModel.perform(
                    FaceCaptureViewModel.Action.Setup(
                        uiModel = uiModel,
                        context = context,
                        viewLifecycleOwner = lifecycleOwner
                    )
                )
            }
            else -> {
                // The outcome of this request arrives in the launcher callback above, which then
                // either sends Setup or shows the toast.
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    LaunchedEffect(Unit) {
        // Collecting suspends for as long as the sheet is composed, so this effect keeps listening
        // until the sheet leaves composition. Only ShowToast events are acted on; any other event
        // type is received and dropped.
        viewModel.eventFlow.collect { event ->
            if (event is OneTimeEvent.ShowToast) {
                context.showToast(event.message)
            }
        }
    }

    BottomSheet(
        modifier = Modifier
            .statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        sheetState = sheetState,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        onDismiss = {
            viewModel.perform(FaceCaptureViewModel.Action.Clear)
            onDismiss.invoke()
        }
    ) {
        // Cancel, dismiss and a completed capture all clear the view model first; restart does not
        // clear, since it sends Restart to start a new capture.
        ScreenContent(
            state = state,
            dismiss = {
                viewModel.perform(FaceCaptureViewModel.Action.Clear)
                onDismiss.invoke()
            },
            onFaceCaptured = {
                viewModel.perform(FaceCaptureViewModel.Action.Clear)
                onFaceCaptured.invoke(it)
            },
            restart = {
                viewModel.perform(
                    FaceCaptureViewModel.Action.Restart(
                        uiModel = uiModel,
                        context = context,
                        viewLifecycleOwner = lifecycleOwner
                    )
                )
            }
        )
    }
}

/**
 * Picks the screen body from the state: a loader while loading, and for ShowContent either the
 * instructions card or the capture view, depending on showInstructions. The top bar with title and
 * Cancel is drawn in every case. Kept internal and free of the view model so previews can drive it
 * with a plain State.
 */
@Composable
internal fun ScreenContent(
    state: FaceCaptureViewModel.State,
    dismiss: () -> Unit,
    onFaceCaptured: (FaceCapturedResult) -> Unit,
    restart: () -> Unit,
) {
    // The dark gradient is used only while the instructions card is visible; loading and capturing
    // use the light gradient.
    val backgroundBrush = if (state.screenState == ScreenState.ShowContent && state.showInstructions) {
        darkGradientBrushBackground
    } else {
        lightGradientBrushBackground
    }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundBrush),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CustomTopBar(
                modifier = Modifier
                    .padding(
                        top = 0.dp,
                        end = size16,
                        bottom = 0.dp,
                        start = 0.dp
                    ),
                centerContent = {
                    Text(
                        text = state.uiModel?.dialogTitle
                            ?: stringResource(id = R.string.ks3UI_workflow_face_capture_title),
                        color = Colors.colorScheme.appOrange,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text()
                    ) {
                        dismiss.invoke()
                    }
                }
            )

            // Screen states other than Loading and ShowContent render only the top bar, leaving
            // Cancel as the way out.
            when (state.screenState) {
                is ScreenState.Loading -> {
                    LoadingContent()
                }
                is ScreenState.ShowContent -> {
                    when {
                        state.showInstructions -> {
                            InstructionsContent(
                                state = state,
                                onStartClick = {
                                    restart.invoke()
                                }
                            )
                        }
                        else -> {
                            // Retake in the capture view goes through the same restart callback as
                            // Continue on the instructions card.
                            CapturingContent(
                                state = state,
                                onFaceCaptured = onFaceCaptured,
                                onRetakeClick = {
                                    restart.invoke()
                                },
                                dismiss = dismiss
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Full-screen loader with the background color, which covers the gradient set by the parent
 * column.
 */
@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.colorScheme.background),

        contentAlignment = Alignment.TopStart
    ) {
        FadeLoader(
            modifier = Modifier.align(Alignment.Center),
            size = FadeLoaderSize.Large
        )
    }
}

/**
 * Declared on ColumnScope so the camera box can use weight and fill the height left between the
 * status row and the buttons.
 */
@Composable
private fun ColumnScope.CapturingContent(
    state: FaceCaptureViewModel.State,
    onFaceCaptured: (FaceCapturedResult) -> Unit,
    onRetakeClick: () -> Unit,
    dismiss: () -> Unit
) {
    // The status row keeps a fixed height of 42 even when no message is shown, so the camera area
    // does not jump when status text appears.
    StatusContainer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size24)
            .height(size42),
        state = state
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size16)
            .weight(1f)
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // With no biometricScanView in the state, only the black box is drawn.
        state.biometricScanView?.let {
            // The factory runs once when the AndroidView enters composition, so startCamera is
            // called once per view and not on recomposition; the same view instance from the state
            // is then embedded directly.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { _ ->
                    it.startCamera()
                    it
                },
                update = {

                }
            )
        }
    }

    // The buttons area has a fixed height of 156 plus the navigation bar inset, so the camera box
    // keeps the same size whether zero or two buttons are shown.
    ButtonsContainer(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(size156)
            .padding(horizontal = size40, top = size8),
        state = state,
        onFaceCaptured = onFaceCaptured,
        onRetakeClick = onRetakeClick,
        onTryAgainClick = {

        },
        onCancelClick = {
            dismiss.invoke()
        }
    )
}

/**
 * Instruction card shown before capture starts: an animated illustration, the requirements text, a
 * Continue button that starts the capture through onStartClick, and an optional tip box. The
 * column scrolls so the content stays reachable on short screens.
 */
@Composable
private fun InstructionsContent(
    state: FaceCaptureViewModel.State,
    onStartClick: () -> Unit
) {
    PrimaryCard(
        modifier = Modifier
            .padding(horizontal = size20),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            InfoBoxLargeWithGifImage(
                modifier = Modifier.padding(horizontal = size24, top = size24),
                model = R.drawable.face_instruction,
                title = stringResource(R.string.ks3UI_workflow_face_capture_title),
                description = stringResource(R.string.ks3UI_biometric_setup_face_description),
                isFace = true
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = size24, top = size12
                    ),
                text = stringResource(R.string.ks3UI_biometric_setup_face_description_requirements),
                color = Colors.colorScheme.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )

            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = size24, top = size24
                    )
                    // Without a tip box below, the button keeps the bottom spacing itself
                    .applyIf(state.uiModel?.tipDescription == null) {
                        padding(bottom = size24)
                    },
                text = stringResource(id = R.string.ks3UI_buttons_continue),
                onClick = {
                    onStartClick()
                }
            )

            // The tip box appears only when the caller supplied tipDescription; its title falls
            // back to the generic tip string when tipTitle is null.
            if (state.uiModel?.tipDescription != null) {
                HintBox(
                    modifier = Modifier.padding(
                        horizontal = size24,
                        top = size16,
                        bottom = size24
                    ),
                    title = state.uiModel.tipTitle ?: stringResource(R.string.ks3UI_tip),
                    description = state.uiModel.tipDescription
                )
            }
        }
    }
}

/**
 * Shows a status line only while the state is Capturing, with the text produced by the capture
 * state for the current context; every other capture state leaves the row empty.
 */
@Composable
private fun StatusContainer(
    modifier: Modifier = Modifier,
    state: FaceCaptureViewModel.State,
) {
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (val faceCaptureState = state.faceCaptureState) {
            is BiometricCaptureState.None -> {

            }
            is BiometricCaptureState.Capturing -> {
                BiometricCaptureStatus(
                    title = faceCaptureState.getMessage(context)
                )
            }
            else -> {}
        }
    }
}

/**
 * Chooses the buttons from the capture state: none while idle or capturing, Continue and Retake
 * once a face is captured, Try again and Cancel after an error.
 */
@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: FaceCaptureViewModel.State,
    onFaceCaptured: (FaceCapturedResult) -> Unit,
    onRetakeClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        when (state.faceCaptureState) {
            is BiometricCaptureState.None -> {
            }
            is BiometricCaptureState.Capturing -> {
            }
            is BiometricCaptureState.Captured -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = state.uiModel?.buttonTitle
                        ?: stringResource(id = R.string.ks3UI_buttons_continue),
                    onClick = onDebounceClick {
                        onFaceCaptured.invoke(
                            FaceCapturedResult(
                                state.capturedFaceImageBytes ?: byteArrayOf()
                            )
                        )
                    }
                )

                PrimaryButton(
                    modifier = Modifier
                        .padding(top = size16)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_retake),
                    buttonStyle = ButtonStyle.Regular,
                    onClick = onDebounceClick {
                        onRetakeClick.invoke()
                    }
                )
            }
            is BiometricCaptureState.Error -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_try_again),
                    onClick = {
                        onTryAgainClick()
                    }
                )

                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = size16),
                    text = stringResource(id = R.string.ks3UI_buttons_cancel),
                    buttonStyle = ButtonStyle.RegularOutlined
                ) {
                    // Cancel here goes to the same dismiss path as the top bar, which sends Clear
                    // before onDismiss.
                    onCancelClick()
                }
            }
        }
    }
}

/**
 * Preview of ScreenContent with a default State and no-op callbacks, so nothing reaches a view
 * model.
 */
@Preview
@Composable
private fun ScreenContentPreview() {
    PreviewTheme {
        ScreenContent(state = FaceCaptureViewModel.State(), dismiss = {}, onFaceCaptured = {}, restart = {})
    }
}

/**
 * Forces the Loading screen state to preview the loader layout.
 */
@Preview
@Composable
private fun ScreenContentPreviewLoading() {
    PreviewTheme {
        ScreenContent(state = FaceCaptureViewModel.State(screenState = ScreenState.Loading), dismiss = {}, onFaceCaptured = {}, restart = {})
    }
}

/**
 * ShowContent with showInstructions set previews the instructions card on the dark gradient.
 */
@Preview
@Composable
private fun ScreenContentPreviewInstruction() {
    PreviewTheme {
        ScreenContent(state = FaceCaptureViewModel.State(screenState = ScreenState.ShowContent, showInstructions = true), dismiss = {}, onFaceCaptured = {}, restart = {})
    }
}
