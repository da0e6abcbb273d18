package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.buttons.SmallButton
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

@Composable
private fun NoAdditionalCredential(
    state: CredentialsViewModel.State,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .applyIf(state.isNotValidAdditionalCredentials) {
                // Vertical scrolling is turned on only when the invalid-credentials row is added
                // below the card. Otherwise the column does not scroll.
                verticalScroll(rememberScrollState())
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryCard(
            modifier = Modifier.padding(horizontal = size16, top = size24)
        ) {
            InfoBoxLarge(
                modifier = Modifier.padding(top = size24, horizontal = size24),
                typeTitle = stringResource(id = R.string.ks3UI_credentials_no_additional_creds_title),
                typeDescription = stringResource(id = R.string.ks3UI_credentials_no_additional_creds_desciption),
            )

            PrimaryButton(
                buttonText = stringResource(R.string.ks3UI_buttons_request_credential),
                style = ButtonStyle.RegularOutlined,
                leftIcon = Icons.Default.Add,
                onClick = onRequestAdditionalCredentialClick,
                modifier = Modifier
                    .padding(top = size16, bottom = size24, horizontal = size24)
                    .fillMaxWidth()
            )
        }

        // This row appears only when the state flags invalid additional credentials. Callers that
        // leave the callback null still get a visible button that does nothing when clicked.
        if (state.isNotValidAdditionalCredentials) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = size20, bottom = size8),
                contentAlignment = Alignment.Center
            ) {
                // The callback may be null, so it is wrapped in a non-null lambda that does
                // nothing when there is no callback. Keying remember on the callback gives
                // SmallButton the same lambda across recompositions and replaces it only when a
                // different callback is passed.
                val onClick: () -> Unit = remember(onOpenInvalidCredentialsClick) {
                    { onOpenInvalidCredentialsClick?.invoke() }
                }
                SmallButton(
                    text = stringResource(R.string.ks3UI_buttons_view_invalid_credentials),
                    onClick = onClick,
                )
            }
        }
    }
}
