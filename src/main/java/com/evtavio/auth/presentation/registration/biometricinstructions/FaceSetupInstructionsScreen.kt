package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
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

@Composable
fun FaceSetupInstructionsScreen(
    paddingValues: PaddingValues,
    viewModel: FaceSetupInstructionsViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
) {
    // Keyed on the view model, so the content receives the same callback instance on every
    // recomposition and gets a new one only when the view model changes.
    val onAction = remember(viewModel) { viewModel::perform }
    FaceSetupInstructionsScreenContent(paddingValues, goBack, onAction)
}

/**
 * Takes callbacks instead of the view model, so the preview can render this content with no-op
 * lambdas.
 */
@Composable
fun FaceSetupInstructionsScreenContent(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    onAction: (FaceSetupInstructionsViewModel.Action) -> Unit
) {
    PrimaryBackground {
        // The top inset from the caller is added to the fixed size32 gap, so the bar stays below
        // whatever space the parent reserves.
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32,
                horizontal = size20
            ),
            showBackButton = true,
            onBackClick = goBack
        )
        // The bottom inset is added to size20 for the same reason, keeping the card clear of the
        // reserved bottom space.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = paddingValues.calculateBottomPadding() + size20
            )
        ) {
            InfoBoxLargeWithGifImage(
                modifier = Modifier.padding(
                    top = size24,
                    horizontal = size24
                ),
                model = R.drawable.face_instruction,
                title = stringResource(R.string.ks3UI_biometric_setup_face_title),
                description = stringResource(R.string.ks3UI_biometric_setup_face_description),
                showSafeSecureSection = true,
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size12,
                        horizontal = size24
                    ),
                text = stringResource(R.string.ks3UI_biometric_setup_face_description_requirements),
                style = MaterialTheme.typography.bodyMedium,
                color = Colors.colorScheme.textSecondary,
            )
            // The click only forwards StartFaceSetup to the view model. Any change of screen
            // follows from what the view model does with it.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = size24,
                        horizontal = size24
                    ),
                text = stringResource(R.string.ks3UI_buttons_start_face_setup),
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = { onAction(FaceSetupInstructionsViewModel.Action.StartFaceSetup) }
            )
            HintBox(
                modifier = Modifier
                    .padding(
                        top = size16,
                        bottom = size24,
                        horizontal = size24
                    ),
                title = stringResource(R.string.ks3UI_biometric_setup_face_tip),
                description = stringResource(R.string.ks3UI_biometric_setup_face_tip_description)
            )
        }
    }
}

@Preview
@Composable
private fun FaceSetupInstructionsScreenContentPreview() {
    PreviewTheme {
        // An empty PaddingValues gives zero insets, so the preview shows only the fixed design
        // spacing.
        FaceSetupInstructionsScreenContent(PaddingValues(), {}, {})
    }
}
