package com.evtavio.credentials.presentation.credentials

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource

import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.topbar.LogoTopBarBig
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.utils.padding

@Composable
private fun TopBar(
    state: CredentialsViewModel.State,
    values: PaddingValues,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(bottom = size4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LogoTopBarBig(
            updateStatus = false,
        )
        TitleTopBar(
            modifier = Modifier.padding(
                top = size20,
                bottom = size16,
                start = size4,
            ),
            title = stringResource(id = R.string.ks3UI_tabBar_tab_credentials_title),
            rightContent = {
                if (state.isRequestAdditionalCredentialAvailable()) {
                    // The add button is left out of the composition entirely when no additional
                    // credential can be requested, rather than shown disabled.
                    IconButton(
                        modifier = Modifier
                            .size(size40)
                            .clip(CircleShape),
                        icon = Icons.Default.Add,
                        contentDescription = "Add",
                        backgroundColor = Colors.colorScheme.appOrange,
                        tintColor = Colors.colorScheme.primary,
                        onClick = { goToAdd() }
                    )
                }
            }
        )
    }
}

@Composable
private fun Content(
    values: PaddingValues,
    scope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
    onRequestAdditionalCredentialClick: () -> Unit,
    onOpenInvalidCredentialsClick: (() -> Unit)? = null,
    onIDClick: (IDUIModel) -> Unit,
) {
    // Only the bottom inset of values is applied here; the top bar is placed separately.
    Column(
        modifier = Modifier
            .padding(bottom = values.calculateBottomPadding())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a pid the screen shows one of the request-status placeholders; once a pid
        // exists, statusRequest is ignored and the credentials content is shown.
        when (state.pid == null) {
            // The status is bound to a local val so the Initial branch can smart-cast it and read
            // isWaitingForLongTime.
            true -> when (val statusRequest = state.statusRequest) {
                CredentialsViewModel.StatusRequest.Done -> ContentPidSubmitted()
                CredentialsViewModel.StatusRequest.InProgress -> ContentWithoutPidButRequested(
                    onAction = onAction
                )

                CredentialsViewModel.StatusRequest.NotInitiated -> ContentWithoutPid(
                    state = state,
                    onAction = onAction,
                )

                CredentialsViewModel.StatusRequest.Fail -> ContentFailPid(onAction)
                is CredentialsViewModel.StatusRequest.Initial -> {
                    // The loading view only gets the flag, so it alone decides how a long wait
                    // looks.
                    ContentPidButRequestedLoading(statusRequest.isWaitingForLongTime)
                }
            }

            // ContentWithPid takes the AnimatedVisibilityScope as scope and the
            // SharedTransitionScope as sharedScope, so the two must not be swapped when editing
            // this call.
            false -> ContentWithPid(
                scope = animatedVisibilityScope,
                sharedScope = scope,
                state = state,
                onAction = onAction,
                onRequestAdditionalCredentialClick = onRequestAdditionalCredentialClick,
                onOpenInvalidCredentialsClick = onOpenInvalidCredentialsClick,
                onIDClick = onIDClick,
            )
        }
    }
}
