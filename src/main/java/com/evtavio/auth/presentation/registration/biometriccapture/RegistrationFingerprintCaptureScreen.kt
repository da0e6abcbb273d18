package com.evtavio.auth.presentation.registration.biometriccapture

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
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.info.BiometricCaptureStatus
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size96
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.*
import com.evtavio.ui.utils.showToast
import androidx.compose.foundation.layout.PaddingValues
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel.Action
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel.State

/**
 * Collects the view model state and handles the camera permission before starting capture.
 * Rendering is delegated to the stateless content below.
 */
@Composable
fun RegistrationFingerprintCaptureScreen(
    paddingValues: PaddingValues,
    viewModel: RegistrationFingerprintCaptureViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.perform(Action.Setup(context, owner))
        } else {
            // On denial no Setup is performed, so the screen keeps its current state until it is
            // entered again.
            context.showToast(R.string.ks3UI_biometric_camera_permission_required_fingerprints)
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition.
    // Setup therefore starts only once the camera permission is held: right away if already
    // granted, otherwise from the launcher callback.
    LaunchedEffect(Unit) {
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.perform(Action.Setup(context, owner))
        } else {
            launcher.launch(Manifest.permission.CAMERA)
        }
    }

    // collect() suspends for as long as the screen is composed, so it needs its own effect. Placed
    // in the permission effect, it would block or be blocked by that work.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            if (event is OneTimeEvent.ErrorMessage) {
                // Only error messages are shown. Other one-time events from this flow are ignored.
                context.showToast(event.message)
            }
        }
    }

    FingerprintCaptureScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack
    )
}

/**
 * Stateless, so previews can drive it with any State.
 */
@Composable
fun FingerprintCaptureScreenContent(
    paddingValues: PaddingValues,
    state: State,
    onAction: (Action) -> Unit,
    goBack: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = darkGradientBrushBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LogoTopBar(
                modifier = Modifier.padding(
                    top = paddingValues.calculateTopPadding() + size32,
                    horizontal = size20
                ),
                showBackButton = true,
                onBackClick = goBack
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1F)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart
            ) {
                when (state.screenState) {
                    is ScreenState.ShowContent -> {
                        // A null view leaves the box black. The overlay loader below can still
                        // appear.
                        state.biometricScanView?.let { view ->
                            AndroidView(
                                factory = { view.also { it.startCamera() } },
                                modifier = Modifier
                                    .fillMaxSize(),
                                update = { _ -> }
                            )
                        }

                        // Declared after the camera view so the Box draws the loader on top of the
                        // preview.
                        if (state.showOverlayLoading) {
                            FadeLoader(Modifier.align(Alignment.Center), size = FadeLoaderSize.Large)
                        }
                    }

                    is ScreenState.Loading -> {
                        FadeLoader(Modifier.align(Alignment.Center), size = FadeLoaderSize.Large)
                    }

                    else -> {
                        // no-op
                    }
                }
            }
            ButtonsContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(paddingValues.calculateBottomPadding() + size96)
                    .padding(
                        horizontal = size40,
                        top = size24,
                        bottom = paddingValues.calculateBottomPadding() + size8
                    ),
                state = state,
                onContinueClick = { onAction(Action.Continue) },
                onTryAgainClick = {

                }
            )
        }
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: State,
    onContinueClick: () -> Unit,
    onTryAgainClick: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // None shows nothing. Capturing shows the progress message. Captured shows Continue, gated
        // by enableButtons. Error shows Try again, which has no enabled flag.
        when (state.fingerprintCaptureState) {
            is BiometricCaptureState.None -> {
                // nothing
            }

            is BiometricCaptureState.Capturing -> {
                BiometricCaptureStatus(
                    message = state.fingerprintCaptureState.getMessage(context),
                )
            }

            is BiometricCaptureState.Captured -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_continue),
                    onClick = onContinueClick,
                    enabled = state.enableButtons
                )
            }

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

@Preview
@Composable
private fun FingerprintCaptureScreenContentPreview() {
    PreviewTheme {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = State(),
            onAction = { },
            goBack = {}
        )
    }
}

@Preview
@Composable
private fun FingerprintCaptureScreenContentCapturingPreview() {
    PreviewTheme {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = State(
                screenState = ScreenState.Loading,
                biometricScanView = BiometricScanView(LocalContext.current),
                fingerprintCaptureState = BiometricCaptureState.Capturing(
                    "location index", 25
                )
            ),
            onAction = {},
            goBack = {}
        )
    }
}

@Preview
@Composable
private fun FingerprintCaptureScreenContentCapturedPreview() {
    PreviewTheme {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = State(
                screenState = ScreenState.ShowContent,
                biometricScanView = BiometricScanView(LocalContext.current),
                fingerprintCaptureState = BiometricCaptureState.Captured(
                    "Base64 data string"
                )
            ),
            onAction = {},
            goBack = {}
        )
    }
}

@Preview
@Composable
private fun FingerprintCaptureScreenContentErrorPreview() {
    PreviewTheme {
        FingerprintCaptureScreenContent(
            paddingValues = PaddingValues(0.dp),
            state = State(
                screenState = ScreenState.ShowContent,
                biometricScanView = BiometricScanView(LocalContext.current),
                fingerprintCaptureState = BiometricCaptureState.Error
            ),
            onAction = {},
            goBack = {}
        )
    }
}
