package com.evtavio.auth.presentation.changepassword

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text14

internal object `ComposableSingletons$ChangePasswordBottomSheetKt` {
    /**
     * The number keys this group for Compose; false means it captures no changing state, so one
     * instance is shared.
     */
    internal val `lambda$1493411737` = composableLambdaInstance(
        1493411737,
        false
    ) @Composable {
        // The fontWeight argument overrides the SemiBold in the style, so this label renders bold.
        Text(
            text = stringResource(R.string.ks3UI_sign_in_passphrase),
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = text14,
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }

    // Preview content with biometrics enabled through the fingerprint sensor
    internal val `lambda$1673583140` = composableLambdaInstance(
        1673583140,
        false
    ) @Composable {
        val state = ChangePasswordViewModel.State(
            isManagedByV2Backend = true,
            biometricModality = BiometricModality.FINGERPRINT,
        )

        // Not remembered, so each recomposition of this preview makes a new requester.
        val focusRequester = FocusRequester()

        // Both callbacks do nothing, so interaction here has no effect.
        Content(
            state,
            focusRequester,
            { },
            { },
        )
    }
}
