package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsViewModel.Action
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLargeWithGifImage
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding

/**
 * Entry point that hands the view model's perform to the stateless content, so the content can be
 * previewed without a view model.
 */
@Composable
fun FingerprintSetupInstructionsScreen(
        viewModel: FingerprintSetupInstructionsViewModel,
        paddingValues: PaddingValues,
        goBack: () -> Unit,
        goToNextScreen: () -> Unit
) {
    // Every button press on this screen goes through perform as an Action. The content gets no
    // forward-navigation callback.
    val onAction = viewModel::perform
    FingerprintSetupInstructionsScreenContent(
            values = paddingValues,
            goBack,
            onAction = onAction
    )
}

@Composable
internal fun FingerprintSetupInstructionsScreenContent(
        values: PaddingValues,
        navigateBack: () -> Unit,
        onAction: (FingerprintSetupInstructionsViewModel.Action) -> Unit
) {
    PrimaryBackground {
        // The top inset is added to the 32 spacing so the bar clears the system area. For example,
        // a 24dp inset gives 56dp above the bar.
        val topPadding = values.calculateTopPadding()
        LogoTopBar(
                modifier =
                        Modifier.padding(
                                top = topPadding + size32,
                                start = size20,
                                bottom = size32
                        ),
                showBackButton = true,
                onBackClick = navigateBack
        )
        PrimaryCard(
                modifier =
                        Modifier.padding(
                                start = size20,
                                bottom = values.calculateBottomPadding() + size20
                        )
        ) {
            InfoBoxLargeWithGifImage(
                    modifier = Modifier.padding(start = size24, top = size24),
                    model = R.drawable.finger_instructions,
                    title = stringResource(R.string.ks3UI_biometric_setup_fingerprints_title),
                    description =
                            stringResource(R.string.ks3UI_biometric_setup_fingerprints_description)
            )
            Text(
                    modifier =
                            Modifier.fillMaxWidth().padding(start = size24, top = size12),
                    text =
                            stringResource(
                                    R.string
                                            .ks3UI_biometric_setup_fingerprints_description_requirements
                            ),
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
            )
            PrimaryButton(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(start = size24, top = size24),
                    text = stringResource(R.string.ks3UI_biometric_setup_fingerprints_title),
                    onClick = { onAction(Action.StartFingerprintSetup) }
            )
            HintBox(
                    modifier = Modifier.padding(start = size24, top = size16, bottom = size24),
                    title =
                            stringResource(R.string.ks3UI_biometric_setup_face_tip),
                    hint =
                            stringResource(
                                    R.string.ks3UI_biometric_setup_face_tip_description
                            )
            )
        }
    }
}

@Composable
@Preview
private fun FingerprintSetupInstructionsScreenContentPreview() {
    // Zero padding and no-op callbacks let the layout render in the preview without insets or a
    // view model.
    PreviewTheme { FingerprintSetupInstructionsScreenContent(
        values = PaddingValues(all = 0.dp),
        navigateBack = {},
        onAction = {},
    ) }
}
