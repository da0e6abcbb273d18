/*
 * Shows a bottom sheet where the user picks one issuer from a loaded list and proceeds with its
 * id. The public composable gets the view model, collects its state, asks it once to load issuers,
 * and hosts a stateless content composable inside a BottomSheet. That content turns taps into
 * Actions for viewModel.perform, while Done and Proceed go straight to the caller's callbacks. The
 * preview drives the same content with a fixed state and no view model.
 */
package com.evtavio.interactions.presentation.pid.issuers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersViewModel.Action
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.document.pid.PIDIssuerItem
import com.evtavio.ui.components.document.pid.PIDIssuerUIModel
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape

@Composable
fun PidIssuersBottomSheet(
    sheetState: SheetState,
    viewModel: PidIssuersViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onProceed: (offerId: String) -> Unit,
) {
    // Collection pauses while the lifecycle is below started, and each new state value recomposes
    // the sheet.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so recompositions do not reload; only a fresh entry into composition sends
    // LoadIssuers again.
    LaunchedEffect(Unit) {
        viewModel.perform(PidIssuersViewModel.Action.LoadIssuers)
    }
    // statusBarsPadding keeps the sheet below the status bar, since the insets lambda below adds
    // none.
    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        onDismiss = onDismiss,
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = {
            // Status bars excluded from themselves: the content gets no extra insets
            WindowInsets
                .statusBars
                .exclude(WindowInsets.statusBars)
        },
    ) {
        // Passing perform as a function reference keeps the content free of the view model, which
        // lets the preview supply a no-op.
        PidIssuersScreenContent(
            state = state,
            onDismiss = onDismiss,
            onAction = viewModel::perform,
            onProceed = onProceed
        )
    }
}

@Composable
private fun PidIssuersScreenContent(
    state: State,
    onDismiss: () -> Unit,
    onAction: (Action) -> Unit,
    onProceed: (offerId: String) -> Unit,
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(modifier = Modifier.Companion.fillMaxSize()) {
            // Only the end slot has content: a text-style Done button that calls the same
            // onDismiss given to the sheet.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                startContent = {
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text()
                    ) {
                        onDismiss()
                    }
                })
            // While the list is null nothing is drawn here; an empty list draws an empty
            // LazyColumn.
            state.pidIssuersList?.let { issuers ->
                LazyColumn(
                    modifier = Modifier
                        .padding(top = size16)
                        .fillMaxWidth()
                ) {
                    // Rows are created by index with no key, so identity follows position in the
                    // list.
                    items(issuers.size) { idx ->
                        val offer = issuers[idx]
                        // Each row rewrites its model's flag on every pass, so with selectedItemId
                        // "a" and items a and b, a becomes true and b false, clearing any earlier
                        // selection.
                        offer.isSelected = state.selectedItemId == offer.id
                        PIDIssuerItem(
                            modifier = Modifier.padding(horizontal = size20, vertical = size8),
                            pidIssuerUIModel = offer,
                            onClick = { onAction(Action.SelectedItem(pidIssuerUIModel = offer)) },
                        )
                    }
                }
            }
            // Proceed appears only after some item is selected.
            state.selectedItemId?.let {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size20, vertical = size24),
                    text = stringResource(R.string.ks3UI_buttons_proceed)
                ) {
                    // The id comes from the state captured in this composition and is handed to
                    // the caller as offerId.
                    onProceed(state.selectedItemId)
                }
            }
            // The tip is shown in every state, below the list and button.
            HintBox(
                modifier = Modifier.padding(size24),
                title = stringResource(R.string.ks3UI_tip),
                description = stringResource(R.string.ks3UI_pid_issuers_description)
            )
        }
    }
}

@Preview
@Composable
private fun AddNewConnectionBottomSheetPreview() {

    // Selecting demo1 makes the preview show both the highlighted row and the Proceed button.
    val selected = PIDIssuerUIModel.demo1.id
    val list = listOf(
        PIDIssuerUIModel.demo1,
        PIDIssuerUIModel.demo2,
    )
    PidIssuersScreenContent(
        state = PidIssuersViewModel.State(ScreenState.ShowContent, pidIssuersList = list, selectedItemId = selected),
        onDismiss = {},
        onAction = {},
        onProceed = {})
}
