package com.evtavio.auth.presentation.registration.biometriccapture

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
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
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.showToast

@Composable
fun RegistrationFaceCaptureScreen(
    paddingValues: PaddingValues,
    viewModel: RegistrationFaceCaptureViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes in the background
    // are not drawn until the screen returns.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val context: Context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // The launcher must be created during composition, before the effect below can launch it. On
    // denial no Setup is sent, so the camera never starts and only the toast explains why.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.perform(RegistrationFaceCaptureViewModel.Action.Setup(context, owner))
        } else {
            context.showToast(R.string.ks3UI_biometric_camera_permission_required)
        }
    }

    // Runs once when the screen enters composition. Setup is sent directly if camera permission is
    // already held; otherwise it is sent only from the launcher callback after the user grants
    // permission.
    LaunchedEffect(Unit) {
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        if (hasCameraPermission) {
            viewModel.perform(RegistrationFaceCaptureViewModel.Action.Setup(context, owner))
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    LaunchedEffect(Unit) {
        // Collects for as long as the screen stays in composition. Only error messages are shown;
        // every other one-time event is dropped here.
        viewModel.eventFlow.collect {
            when (it) {
                is OneTimeEvent.ErrorMessage -> {
                    context.showToast(it.message)
                }

                else -> {

                }
            }
        }
    }

    // Read once, so the content and buttons render from the same state snapshot.
    val state = uiState.value

    FaceCaptureScreenContent(paddingValues, state, viewModel::perform, goBack)
}

@Composable
internal fun FaceCaptureScreenContent(
    paddingValues: PaddingValues,
    state: RegistrationFaceCaptureViewModel.State,
    onAction: (RegistrationFaceCaptureViewModel.Action) -> Unit,
    goBack: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkGradientBrushBackground),
        ) {
            // The system top inset is added so the logo bar clears the status bar. With a 24dp
            // inset this is 24dp plus size32.
            val topSpace = paddingValues.calculateTopPadding() + size32

            LogoTopBar(
                modifier = Modifier
                    .padding(null, size20, null, topSpace),
                showBackButton = true,
                onBackClick = goBack,
            )

            // weight(1f) gives the camera area all the height left between the top bar and the
            // fixed-height buttons row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size16)
                    .weight(1f)
                    .background(Color.Black)
            ) {
                // Any screen state other than Loading or ShowContent leaves the camera area empty.
                when (state.screenState) {
                    is ScreenState.Loading -> {
                        FadeLoader(
                            modifier = Modifier.align(Alignment.Center),
                            size = FadeLoaderSize.Large
                        )
                    }

                    is ScreenState.ShowContent -> {
                       // When no scan view has been provided yet, the area stays on its black
                       // background.
                       state.biometricScanView?.let {
                           // The factory runs only when this AndroidView first enters composition,
                           // so startCamera is called once per entry and not on every
                           // recomposition. The update block does nothing, so later state changes
                           // do not touch the view.
                           AndroidView(
                               factory = { _ ->
                                   it.startCamera()
                                   it
                               },
                               modifier = Modifier
                                   .fillMaxSize(),
                               update = { _ ->

                               }
                           )
                       }
                    }

                    else -> {

                    }
                }
            }

            // The bottom system inset is added to both the height and the bottom padding. This
            // keeps the buttons in the same room above the navigation bar whatever the inset.
            ButtonsContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(paddingValues.calculateBottomPadding() + size96)
                    .padding(null, size40, null, size24, paddingValues.calculateBottomPadding() + size8),
                state = state,
                onContinueClick = {
                    onAction(RegistrationFaceCaptureViewModel.Action.Continue)
                },
                onTryAgainClick = {

                }
            )
        }
    }
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier = Modifier,
    state: RegistrationFaceCaptureViewModel.State,
    onContinueClick: () -> Unit,
    onTryAgainClick: () -> Unit
) {
    val context = LocalContext.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // In the None state nothing is drawn, but the container keeps its fixed height, so the
        // camera area does not resize between states.
        when (val faceCaptureState = state.faceCaptureState) {
            is BiometricCaptureState.None -> {

            }

            is BiometricCaptureState.Capturing -> {
                BiometricCaptureStatus(
                    message = faceCaptureState.getMessage(context)
                )
            }

            is BiometricCaptureState.Captured -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ks3UI_buttons_continue),
                    onClick = onContinueClick
                )
            }

            is BiometricCaptureState.Error -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ks3UI_buttons_try_again),
                    onClick = onTryAgainClick
                )
            }
        }
    }
}

@Preview
@Composable
private fun FaceCaptureScreenContentPreview() {
    PreviewTheme {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(),
            onAction = {},
            goBack = {},
            state = RegistrationFaceCaptureViewModel.State(
            )
        )
    }
}


@Preview
@Composable
private fun FaceCaptureScreenContentCapturingPreview() {
    PreviewTheme {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(),
            onAction = {},
            goBack = {},
            state = RegistrationFaceCaptureViewModel.State(
                faceCaptureState = BiometricCaptureState.Capturing(BiometricCaptureState.Capturing.CapturingSteps.LivelinessCheck)
            )
        )
    }
}


@Preview
@Composable
private fun FaceCaptureScreenContentCapturedPreview() {
    PreviewTheme {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(),
            onAction = {},
            goBack = {},
            state = RegistrationFaceCaptureViewModel.State(
                faceCaptureState = BiometricCaptureState.Captured
            )
        )
    }
}

@Preview
@Composable
private fun FaceCaptureScreenContentErrorPreview() {
    PreviewTheme {
        FaceCaptureScreenContent(
            paddingValues = PaddingValues(),
            onAction = {},
            goBack = {},
            state = RegistrationFaceCaptureViewModel.State(
                faceCaptureState = BiometricCaptureState.Error("")
            )
        )
    }
}
