/*
 * Renders the instruction card shown before a finger capture starts, driven entirely by the
 * FingerCaptureViewModel state it is given. The finger position code picks a matching title,
 * description and illustration. A fixed requirements text and a continue button follow, and
 * pressing the button calls the caller's onStartClick. A hint box is added only when the UI model
 * carries a tip description, and the button and hint box share the job of the card's bottom
 * spacing.
 */
package com.evtavio.interactions.presentation.fingercapture

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode.POS_CODE_L_THUMB
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode.POS_CODE_PL_L_4F
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode.POS_CODE_PL_R_4F
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode.POS_CODE_R_THUMB
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

/**
 * Stateless: it reads only fingerPositionCode and uiModel from state and holds no state of its
 * own.
 */
@Composable
internal fun InstructionsContent(
    state: FingerCaptureViewModel.State,
    onStartClick: () -> Unit,
) {
    // The card is inset by size20 from the screen edges, and each child adds its own size24
    // horizontal padding inside it.
    PrimaryCard(
        modifier = Modifier.padding(horizontal = size20),
    ) {
        InfoBoxLarge(
            modifier = Modifier.padding(top = size24, horizontal = size24),
            title = stringResource(
                id = when (state.fingerPositionCode) {
                    // The three when blocks below must list the same position codes. A code
                    // outside these four gets the generic title and description.
                    POS_CODE_PL_L_4F.pos -> R.string.ks3UI_biometric_setup_left_fingerprints_title
                    POS_CODE_PL_R_4F.pos -> R.string.ks3UI_biometric_setup_right_fingerprints_title
                    POS_CODE_L_THUMB.pos -> R.string.ks3UI_biometric_setup_left_thumb_title
                    POS_CODE_R_THUMB.pos -> R.string.ks3UI_biometric_setup_right_thumb_title
                    else -> R.string.ks3UI_biometric_setup_fingerprints_title
                }
            ),
            description = stringResource(
                id = when (state.fingerPositionCode) {
                    POS_CODE_PL_L_4F.pos -> R.string.ks3UI_biometric_setup_left_fingerprints_description
                    POS_CODE_PL_R_4F.pos -> R.string.ks3UI_biometric_setup_right_fingerprints_description
                    POS_CODE_L_THUMB.pos -> R.string.ks3UI_biometric_setup_left_thumb_description
                    POS_CODE_R_THUMB.pos -> R.string.ks3UI_biometric_setup_right_thumb_description
                    else -> R.string.ks3UI_biometric_setup_fingerprints_description
                }
            ),
            image = painterResource(
                id = when (state.fingerPositionCode) {
                    // An unmatched code falls back to the left-hand fingers image, so the generic
                    // title is shown next to a left-hand picture.
                    POS_CODE_PL_L_4F.pos -> R.drawable.img_capture_fingers_left
                    POS_CODE_PL_R_4F.pos -> R.drawable.img_capture_fingers_right
                    POS_CODE_L_THUMB.pos -> R.drawable.img_capture_thumb_left
                    POS_CODE_R_THUMB.pos -> R.drawable.img_capture_thumb_right
                    else -> R.drawable.img_capture_fingers_left
                }
            ),
        )
        // The requirements text is the same for every finger position.
        Text(
            text = stringResource(
                id = R.string.ks3UI_biometric_setup_fingerprints_description_requirements,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = size12, horizontal = size24),
            style = MaterialTheme.typography.bodyMedium,
            color = Colors.colorScheme.textSecondary,
        )
        // The click is forwarded unchanged to onStartClick.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = size24, horizontal = size24)
                // Without a tip box below, the button keeps the bottom spacing itself
                .applyIf(state.uiModel?.tipDescription == null) {
                    padding(bottom = size24)
                },
            text = stringResource(id = R.string.ks3UI_buttons_continue),
            onClick = { onStartClick() },
        )
        // This condition is the inverse of the applyIf check on the button. Either the button or
        // the HintBox adds the size24 bottom padding, never both. When tipTitle is null, the
        // generic tip string is used as the title.
        if (state.uiModel?.tipDescription != null) {
            HintBox(
                modifier = Modifier
                    .padding(
                        top = size16,
                        bottom = size24,
                        horizontal = size24,
                    ),
                title = state.uiModel.tipTitle
                    ?: stringResource(R.string.ks3UI_tip),
                description = state.uiModel.tipDescription,
            )
        }
    }
}
