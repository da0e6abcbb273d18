package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evtavio.common.utils.Logger
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.info.InfoBoxLargeWithGifImage
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.utils.padding

/**
 * With the default empty PaddingValues, the column's bottom padding is just size8.
 */
@Composable
private fun ContentWithoutPid(
    paddingValues: PaddingValues = PaddingValues(),
    state: CredentialsViewModel.State,
    onAction: (CredentialsViewModel.Action) -> Unit,
) {
    // Remembered so the scroll position survives recomposition when state changes.
    val scrollState = rememberScrollState()
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        // Padding comes before verticalScroll, so the bottom inset stays outside the scrolling
        // viewport and the last item can scroll clear of it.
        Column(
            modifier = Modifier
                .padding(bottom = paddingValues.calculateBottomPadding() + size8)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This overrides the column's Start alignment for this box only; the button below
            // still starts at the left.
            InfoBoxLargeWithGifImage(
                modifier =
                    Modifier
                        .padding(top = size24, horizontal = size24)
                        .align(Alignment.CenterHorizontally),
                headerText = stringResource(R.string.ks3UI_credentials_submit_for_fayda_verification),
                descriptionText = stringResource(R.string.ks3UI_credentials_no_pid_description),
                imageRes = R.drawable.img_empty_credentials,
                iconSize = size200,
            )
            PrimaryButton(
                modifier = Modifier.padding(top = size16, bottom = size24, horizontal = size24).fillMaxWidth(),
                title = stringResource(R.string.ks3UI_buttons_request_pid),
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = {
                    Logger.d("on request pid clicked : " + state.pidIssuers?.size)
                    // A single issuer is requested directly; several open the issuer picker.
                    state.pidIssuers?.let { pidList ->
                        if (pidList.size == 1) {
                            // RequestPID carries no issuer, so it relies on the list having
                            // exactly one entry. A null or empty list makes the click do nothing.
                            onAction(CredentialsViewModel.Action.RequestPID)
                        } else if (pidList.size > 1) {
                            onAction(CredentialsViewModel.Action.ShowHidePidIssuersBottomSheet(true))
                        }
                    }
                },
                icon = Icons.Default.Add,
            )
        }
    }
}

/**
 * Unlike ContentWithoutPid, this card has no verticalScroll and takes no scaffold padding.
 */
@Composable
private fun ContentFailPid(
    onAction: (CredentialsViewModel.Action) -> Unit,
) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier.padding(top = size24, horizontal = size24),
            headerText = stringResource(R.string.ks3UI_pid_failed),
            icon = painterResource(R.drawable.img_empty_credentials),
            iconSize = size200,
        )
        // The click always sends TryRequestAgain, whatever the button's label says.
        PrimaryButton(
            modifier = Modifier.padding(top = size24, horizontal = size24).fillMaxWidth(),
            title = stringResource(R.string.ks3UI_button_done),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {
                onAction(CredentialsViewModel.Action.TryRequestAgain)
            },
        )
        HintBox(
            modifier = Modifier.padding(size24),
            tipText = stringResource(R.string.ks3UI_tip),
            descriptionText = stringResource(R.string.ks3UI_credentials_fail_tip_description),
        )
    }
}
