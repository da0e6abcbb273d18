package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.padding

/**
 * Wires the view model's perform as the action handler for the stateless content.
 */
@Composable
fun SetUpBiometricScreen(
    paddingValues: PaddingValues,
    viewModel: SetUpBiometricScreenViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    SetUpBiometricScreenContent(
        paddingValues = paddingValues,
        goBack = goBack,
        onAction = viewModel::perform,
    )
}

/**
 * Takes plain callbacks rather than the view model, so previews can render it with no-op lambdas.
 */
@Composable
fun SetUpBiometricScreenContent(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    onAction: (SetUpBiometricScreenViewModel.Action) -> Unit,
) {
    PrimaryBackground {
        // The top inset from paddingValues is added to the fixed 32 spacing so the logo bar clears
        // the system bar instead of drawing under it.
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32,
                horizontal = size20,
            ),
            showBackButton = true,
            onBackClick = goBack,
        )
        // The bottom inset is added the same way, so the card ends 20 above whatever paddingValues
        // reserves at the bottom.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = paddingValues.calculateBottomPadding() + size20,
            )
        ) {
            InfoBox(
                modifier = Modifier.padding(size24),
                icon = ImageVector.vectorResource(R.drawable.ic_biometry),
                title = stringResource(R.string.ks3UI_biometric_setup_title),
                description = stringResource(R.string.ks3UI_biometric_setup_description),
            )
            // A click only sends EnableBiometrics to the view model; this composable does no
            // navigation itself.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size24),
                text = stringResource(R.string.ks3UI_buttons_enable_biometrics),
                onClick = { onAction(SetUpBiometricScreenViewModel.Action.EnableBiometrics) },
            )
            HintBox(
                modifier = Modifier.padding(
                    top = size16,
                    bottom = size24,
                    horizontal = size24,
                ),
                title = stringResource(R.string.ks3UI_tip),
                description = stringResource(R.string.ks3UI_biometric_setup_tip_description),
            )
        }
    }
}

/**
 * Renders with default-size padding and callbacks that do nothing.
 */
@Preview
@Composable
private fun SetUpBiometricScreenContentPreview() {
    PreviewTheme {
        SetUpBiometricScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            goBack = {},
            onAction = {}
        )
    }
}
