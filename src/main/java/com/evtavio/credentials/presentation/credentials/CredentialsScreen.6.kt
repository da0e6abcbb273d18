package com.evtavio.credentials.presentation.credentials

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.SmallButton
import com.evtavio.ui.components.document.id.IDsStackBox
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text20
import com.evtavio.ui.utils.padding

@Composable
private fun AdditionalCredentialsTitle(additionalCredsTextAlpha: Float) {
    // Alpha is applied after padding, so it fades only the text and leaves the layout space in
    // place. Letter spacing is forced to zero over the theme style.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size20, top = size24)
            .alpha(additionalCredsTextAlpha),
        text = stringResource(R.string.ks3UI_credentials_additional_creds),
        style = MaterialTheme.typography.titleMedium.copy(
            fontSize = text20,
            letterSpacing = 0.sp
        ),
        fontWeight = FontWeight.SemiBold,
        color = Colors.colorScheme.textPrimary,
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun AdditionalCredentialsList(
    paddingValues: PaddingValues,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    credentialsOverlayAlpha: Float,
    credentialsVerticalScrollState: ScrollState,
    state: CredentialsViewModel.State,
    onIDClick: (IDUIModel) -> Unit,
    onPidBoxClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
) {
    val modifier = Modifier.fillMaxSize()
    // The overlay gets the same scroll state that the Column below scrolls with, so both read one
    // scroll position. Giving either side its own state would let them drift apart.
    PidOverlay(modifier, credentialsVerticalScrollState, credentialsOverlayAlpha, onPidBoxClick) {
        Column(
            modifier = Modifier.verticalScroll(credentialsVerticalScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is hidden while searching and animates in and out as the search state
            // flips. It is always drawn fully opaque here, at alpha 1f.
            AnimatedVisibility(
                visible = !(state.isSearching),
                content = {
                    AdditionalCredentialsTitle(1f)
                }
            )
            // The bottom padding comes from paddingValues, so the end of the scrolled list clears
            // the bottom inset.
            IDsStackBox(
                ids = state.additionalIds,
                animatedContentScope = animatedVisibilityScope,
                sharedTransitionScope = sharedTransitionScope,
                onIdentityClick = onIDClick,
                listContent = {
                    if (state.isNotValidAdditionalCredentials) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = size20),
                            contentAlignment = Alignment.Center
                        ) {
                            // The button shows whenever the additional credentials are invalid,
                            // even if no handler was passed. With the default null handler, a tap
                            // does nothing.
                            SmallButton(
                                text = stringResource(R.string.ks3UI_buttons_view_invalid_credentials),
                                onClick = { onOpenInvalidCredentialsClick?.invoke() },
                            )
                        }
                    }
                },
                modifier = Modifier
                    .padding(
                        horizontal = size20,
                        vertical = size8,
                        bottom = paddingValues.calculateBottomPadding()
                    )
            )
        }
    }
}
