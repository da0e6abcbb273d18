package com.evtavio.credentials.presentation.credentials

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evtavio.common.model.IDUIModel
import com.evtavio.common.utils.Logger
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel.Action
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel.State
import com.evtavio.ui.components.document.pid.PidBox
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Lays out the PID card and the additional-credentials area. The list keeps its own scroll state
 * so that only its scrolling drives the overlay and title fading.
 */
@ExperimentalSharedTransitionApi
@Composable
private fun ContentWithPid(
    paddingValues: PaddingValues = PaddingValues(),
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    state: State,
    onAction: (Action) -> Unit,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
    onIDClick: (IDUIModel) -> Unit,
) {
    val credentialsVerticalScrollState = rememberScrollState()
    // These start at 0 and 1, so the first frame shows no overlay and a fully visible title before
    // the effect below has run.
    var credentialsOverlayAlpha by remember { mutableFloatStateOf(0f) }
    var additionalCredsTitleAlpha by remember { mutableFloatStateOf(1f) }
    // Recompute the overlay and title alpha whenever the credentials list scrolls
    LaunchedEffect(credentialsVerticalScrollState.value) {
        // The effect is keyed on the pixel offset, so each scroll step cancels and restarts it.
        // Keep this body short.
        val percent = calcScrollPercent(credentialsVerticalScrollState)
        credentialsOverlayAlpha = calOverlayAlpha(percent)
        additionalCredsTitleAlpha = calcAdditionalCredsTextAlpha(percent)
    }
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This column scrolls with its own state, separate from the list's, so scrolling it leaves
        // both alphas unchanged.
        Column(
            modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding() + size8)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (state.pid != null) {
                // The PID card hides with an animation while searching. Its top gap grows only
                // when the search bar is shown.
                AnimatedVisibility(
                    visible = !state.isSearching
                ) {
                    PidBox(
                        modifier = Modifier
                            .padding(
                                top = if (state.showSearchBar) size16 else sizeDefault
                            )
                            .clickable {
                                Logger.d("on pid box clicked3")
                                onAction(
                                    Action.ShowHidePidDetailsBottomSheet(
                                        true
                                    )
                                )
                            },
                        state.pid
                    )
                }
            }
            // The title and the empty-state message never show together. The title needs at least
            // one additional ID, and the message needs none and no search running.
            if (state.additionalIds.isNotEmpty()) {
                AdditionalCredentialsTitle(additionalCredsTitleAlpha)
            }
            if (state.additionalIds.isEmpty() && !state.isSearching) {
                NoAdditionalCredential(
                    state,
                    onRequestAdditionalCredentialClick,
                    onOpenInvalidCredentialsClick
                )
            }
        }
        // The list is drawn after the column inside the Box, so it paints on top. Its PID click
        // sends the same bottom-sheet action as the card's click.
        if (state.additionalIds.isNotEmpty()) {
            AdditionalCredentialsList(
                paddingValues = paddingValues,
                animatedVisibilityScope = animatedVisibilityScope,
                sharedTransitionScope = sharedTransitionScope,
                sharedElementVisibility = credentialsOverlayAlpha,
                verticalScrollState = credentialsVerticalScrollState,
                state,
                onIDClick,
                onPidClickListener = {
                    Logger.d("on pid box clicked2")
                    onAction(
                        Action.ShowHidePidDetailsBottomSheet(
                            true
                        )
                    )
                },
                onOpenInvalidCredentialsClick
            )
        }
    }
}
