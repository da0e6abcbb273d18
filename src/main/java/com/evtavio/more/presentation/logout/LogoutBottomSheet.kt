/*
 * Shows a full-height logout bottom sheet driven by a LogoutViewModel. The logout button sends
 * Action.Logout through perform. The view model answers on eventFlow, and a SuccessNavigation
 * event clears it and hands control to onSuccessLogout. Both ways of closing the sheet, the system
 * dismiss and the Done button, call clear() before onDismiss. The layout lives in a separate
 * content composable that receives only state and callbacks.
 */
package com.evtavio.more.presentation.logout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.utils.padding

@ExperimentalMaterial3Api
@Composable
fun LogoutBottomSheet(
    sheetState: SheetState,
    viewModel: LogoutViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSuccessLogout: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // state does not update in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Leaves the sheet once the logout has succeeded
    LaunchedEffect(Unit) {
        // Keying the effect on Unit starts one collector when the sheet enters composition and
        // keeps it across recompositions. It is cancelled when the sheet leaves composition.
        // Events other than SuccessNavigation are dropped.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.SuccessNavigation -> {
                    // clear() runs before the caller's callback, the same order used on both
                    // dismiss paths below.
                    viewModel.clear()
                    onSuccessLogout()
                }
                else -> Unit
            }
        }
    }

    // An empty dragHandle draws no handle. statusBarsPadding keeps the expanded sheet below the
    // status bar.
    BottomSheet(
        sheetState = sheetState,
        modifier = Modifier.statusBarsPadding(),
        onDismiss = {
            viewModel.clear()
            onDismiss.invoke()
        },
        dragHandle = {},
        content = {
            LogoutBottomSheetContent(
                state = uiState,
                onAction = viewModel::perform,
                onDismiss = {
                    viewModel.clear()
                    onDismiss.invoke()
                }
            )
        }
    )
}

/**
 * Takes plain state and callbacks rather than the view model, so it can be composed without Hilt.
 */
@ExperimentalMaterial3Api
@Composable
internal fun LogoutBottomSheetContent(
    state: LogoutViewModel.State,
    onAction: (LogoutViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {
    // imePadding shrinks the filled area when the keyboard is open.
    Surface(
        color = Colors.colorScheme.surface,
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar has an empty center. Its end slot holds a Done button that only
            // dismisses the sheet and sends no action.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {},
                endContent = {
                    PrimaryButton(
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        modifier = Modifier.wrapContentWidth(),
                        onClick = { onDismiss() }
                    )
                }
            )
            // Scrolling keeps the description, button and hint reachable when the sheet is shorter
            // than its content.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    text = stringResource(R.string.ks3UI_logout_description),
                    modifier = Modifier.padding(horizontal = size20, top = size24),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.titleMedium
                )
                // This button is the only place that sends Action.Logout. The outcome returns
                // through the eventFlow collector in LogoutBottomSheet.
                PrimaryButton(
                    text = stringResource(R.string.ks3UI_logout),
                    modifier = Modifier
                        .padding(horizontal = size20, vertical = size24)
                        .fillMaxWidth(),
                    buttonStyle = ButtonStyle.RegularOutlined,
                    onClick = { onAction(LogoutViewModel.Action.Logout) }
                )

                // navigationBarsPadding on the last item keeps the hint above the navigation bar
                // at the end of the scroll.
                HintBox(
                    modifier = Modifier
                        .padding(horizontal = size20, bottom = size24)
                        .navigationBarsPadding(),
                    title = stringResource(id = R.string.ks3UI_tip),
                    description = stringResource(R.string.ks3UI_logout_tip_description),
                )
            }
        }
    }
}

@Preview
@Composable
private fun LogoutBottomSheetContentPreview() {
    PreviewTheme {
    }
}
