/*
 * Shows the wallet-setup step where the user can request a PID credential now or later, driven by
 * a RequestIdentityViewModel. RequestIdentityScreen fetches data once on entry, listens to
 * one-shot events from that view model and from a WorkflowViewModel, and passes the collected
 * state to a stateless content composable and two bottom-sheet hosts. User taps go back as Action
 * values through viewModel.perform, and state changes flow back through the collected state. The
 * screen goes to the wallet-ready destination when a PID request fails or the workflow reports
 * WorkflowEnded. HandleOnStop's callback sends Clear to the view model.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersBottomSheet
import com.evtavio.interactions.presentation.workflow.WorkflowBottomSheets
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.error.ErrorAlertContent
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.HandleOnStop
import com.evtavio.ui.utils.padding

/**
 * Entry composable that connects both view models to the UI. Back navigation is blocked, so this
 * screen is left only through goToWalletReady or by whatever triggers HandleOnStop.
 */
@Composable
fun RequestIdentityScreen(
    paddingValues: PaddingValues,
    viewModel: RequestIdentityViewModel,
    workFlowViewModel: WorkflowViewModel,
    goToWalletReady: () -> Unit,
) {
    // Collects state in a lifecycle-aware way, so each new State recomposes the content and the
    // issuer sheet below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()
    // Keying on Unit runs this once per entry into composition, so recomposition does not send
    // Fetch again.
    LaunchedEffect(Unit) {
        viewModel.perform(RequestIdentityViewModel.Action.Fetch)
    }
    // Runs in its own LaunchedEffect because collect suspends for as long as the flow is active.
    // Sharing a coroutine with the other collector would block it.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is RequestIdentityViewModel.StartWorkFlow -> {
                    // Passes the workflow model from RequestIdentityViewModel to the workflow view
                    // model, which drives the rest of the flow.
                    workFlowViewModel.startWorkflow(event.workflowUIModel)
                }
                is RequestIdentityViewModel.PIDRequestFailed -> {
                    // A failed PID request does not keep the user here. It moves on to wallet
                    // ready, as the later option does.
                    goToWalletReady()
                }
                else -> Unit
            }
        }
    }
    // Watches the workflow view model's events. Only WorkflowEnded is handled, and every other
    // event is ignored.
    LaunchedEffect(Unit) {
        workFlowViewModel.eventFlow.collect { event ->
            when (event) {
                is WorkflowViewModel.WorkflowEnded -> {
                    goToWalletReady()
                }
                else -> Unit
            }
        }
    }
    // The content composable holds no state. Every tap becomes an Action sent to
    // viewModel.perform.
    RequestIdentityScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
    )

    // Declared after the content so the workflow sheets are drawn over it.
    WorkflowSheetsContainer()

    // Shows the issuer picker only while state.showPidIssuersBottomSheet is true.
    PidIssuersBottomSheets(
        state,
        viewModel::perform,
    )

    HandleOnStop {
        viewModel.perform(RequestIdentityViewModel.Action.Clear)
    }
}

/**
 * Picks a layout from screenState and statusRequest. An Error screenState replaces the whole card
 * body with an error alert. Any other screenState, including Loading, shows the info box, buttons
 * and hint that match statusRequest.
 */
@Composable
internal fun RequestIdentityScreenContent(
    paddingValues: PaddingValues,
    state: RequestIdentityViewModel.State,
    onAction: (RequestIdentityViewModel.Action) -> Unit,
) {
    PrimaryBackground {
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                horizontal = size20
            ),
            showBackButton = false
        )
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                top = size24,
                bottom = paddingValues.calculateBottomPadding() + size20
            )
        ) {
            if (state.screenState is ScreenState.Error) {
                // The cast repeats the is-check above to read the error type passed to
                // ErrorAlertContent.
                val type = (state.screenState as ScreenState.Error).type
                ErrorAlertContent(
                    errorType = type,
                    onClick = {
                        state.pidIssuers?.let {
                            // The error alert's button follows the same issuer rule as the request
                            // button. With exactly one issuer, it requests that issuer's id
                            // directly. With two or more, it opens the picker sheet. With an empty
                            // or null list, the tap does nothing.
                            if (it.size == 1) {
                                onAction.invoke(
                                    RequestIdentityViewModel.Action.RequestPidNow(
                                        it.first().id
                                    )
                                )
                            } else if (it.size > 1) {
                                onAction.invoke(RequestIdentityViewModel.Action.ShowHidePidIssuersBottomSheet(true))
                            }
                        }
                    }
                )
            } else {
                InfoBox(
                    modifier = Modifier.padding(size24),
                    image = ImageVector.vectorResource(R.drawable.ic_check),
                    title = stringResource(R.string.ks3UI_request_pid_title),
                    description = stringResource(R.string.ks3UI_request_pid_description)
                )
                // While the request is InProgress, the card shows a pending notice and a Continue
                // button that sends ContinuePidRequest. The request-now and do-this-later buttons
                // are hidden.
                if (state.statusRequest == RequestIdentityViewModel.StatusRequest.InProgress) {
                    InfoBoxLarge(
                        modifier = Modifier.padding(
                            top = size24,
                            horizontal = size24
                        ),
                        imageSize = size200,
                        description = stringResource(R.string.ks3UI_credentials_pid_pending)
                    )
                    PrimaryButton(
                        modifier = Modifier
                            .padding(top = size16, bottom = size24, horizontal = size24)
                            .fillMaxWidth(),
                        text = stringResource(R.string.ks3UI_buttons_continue),
                        buttonStyle = ButtonStyle.RegularOutlined,
                        onClick = {
                            onAction(RequestIdentityViewModel.Action.ContinuePidRequest)
                        }
                    )
                } else {
                    // Initial status shows the request button in its loading style. Any other
                    // status that is not InProgress shows the button normally.
                    val isPendingState =
                        state.statusRequest == RequestIdentityViewModel.StatusRequest.Initial
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = size24, bottom = size24),
                        text = stringResource(R.string.ks3UI_buttons_request_pid_now),
                        buttonStyle = ButtonStyle.RegularOutlined,
                        onClick = {
                            state.pidIssuers?.let {
                                // Example: if pidIssuers has 3 entries, this branch opens the
                                // picker, and the chosen id reaches RequestPidNow through
                                // PidIssuersBottomSheets.
                                if (it.size == 1) {
                                    onAction.invoke(
                                        RequestIdentityViewModel.Action.RequestPidNow(
                                            it.first().id
                                        )
                                    )
                                } else if (it.size > 1) {
                                    onAction.invoke(RequestIdentityViewModel.Action.ShowHidePidIssuersBottomSheet(true))
                                }
                            }
                        },
                        loading = isPendingState
                    )
                    // Leaves the PID for later: the wallet is ready without it.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = size24),
                        text = stringResource(R.string.ks3UI_buttons_do_this_later),
                        buttonStyle = ButtonStyle.Text()
                    ) {
                        // Sent in every status except InProgress, since this button lives in the
                        // else branch.
                        onAction(RequestIdentityViewModel.Action.RequestPidLater)
                    }
                }

                // Initial status shows the pending-tip text and opens the hint by default. Every
                // other status uses the general tip and leaves isOpenByDefault to HintBox's
                // default.
                if (state.statusRequest == RequestIdentityViewModel.StatusRequest.Initial) {
                    HintBox(
                        modifier = Modifier.padding(size24),
                        title = stringResource(R.string.ks3UI_tip),
                        description = stringResource(R.string.ks3UI_request_pid_request_pending_tip_descritpion),
                        isOpenByDefault = true
                    )
                } else {
                    HintBox(
                        modifier = Modifier.padding(size24),
                        title = stringResource(R.string.ks3UI_tip),
                        description = stringResource(R.string.ks3UI_request_pid_tip_description)
                    )
                }
            }
        }
    }
}

/**
 * Draws the workflow bottom sheets from a WorkflowViewModel's state. By default the view model
 * comes from hiltViewModel(), which ties it to the nearest ViewModelStoreOwner, and every sheet
 * action goes to its perform.
 */
@Composable
fun WorkflowSheetsContainer(
    workflowViewModel: WorkflowViewModel = hiltViewModel()
) {
    val state by workflowViewModel.state.collectAsStateWithLifecycle()

    WorkflowBottomSheets(
        state = state,
        onAction = workflowViewModel::perform
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PidIssuersBottomSheets(
    state: RequestIdentityViewModel.State,
    onAction: (RequestIdentityViewModel.Action) -> Unit,
) {
    // Passing true skips the partially expanded state, so the sheet opens fully. The state is
    // remembered outside the if, so it lasts across show and hide toggles.
    val sheetState: SheetState = rememberModalBottomSheetState(true)

    // Dismissing the sheet sends ShowHidePidIssuersBottomSheet(false). Proceeding sends
    // RequestPidNow with the id the sheet hands back.
    if (state.showPidIssuersBottomSheet) {
        PidIssuersBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                onAction.invoke(RequestIdentityViewModel.Action.ShowHidePidIssuersBottomSheet(false))
            },
            onProceed = {
                onAction.invoke(RequestIdentityViewModel.Action.RequestPidNow(it))
            }
        )
    }
}

/**
 * Preview of the InProgress layout, with the pending notice and the Continue button.
 */
@Preview
@Composable
private fun RequestIdentityScreenContentPreview() {
    PreviewTheme {
        RequestIdentityScreenContent(
            paddingValues = PaddingValues(),
            state = RequestIdentityViewModel.State(
                screenState = ScreenState.ShowContent,
                pidIssuers = emptyList(),
                statusRequest = RequestIdentityViewModel.StatusRequest.InProgress
            ),
            onAction = {}
        )
    }
}

/**
 * Loading is not an Error, so this preview renders the normal card with Initial status: the
 * request button in its loading style and the pending tip open.
 */
@Preview
@Composable
private fun RequestIdentityScreenContentPreviewLoading() {
    PreviewTheme {
        RequestIdentityScreenContent(
            paddingValues = PaddingValues(),
            state = RequestIdentityViewModel.State(
                screenState = ScreenState.Loading,
                pidIssuers = emptyList(),
                statusRequest = RequestIdentityViewModel.StatusRequest.Initial
            ),
            onAction = {}
        )
    }
}

/**
 * Preview of the error alert. Its issuer list is empty, so the alert's button does nothing here.
 */
@Preview
@Composable
private fun RequestIdentityScreenContentErrorPreviewLoading() {
    PreviewTheme {
        RequestIdentityScreenContent(
            paddingValues = PaddingValues(),
            state = RequestIdentityViewModel.State(
                screenState = ScreenState.Error(ErrorType.RequestFail),
                pidIssuers = emptyList(),
                statusRequest = RequestIdentityViewModel.StatusRequest.Initial
            ),
            onAction = {}
        )
    }
}

/**
 * Uses the same state as the preview above, so both render the same error alert.
 */
@Preview
@Composable
private fun RequestIdentityScreenContentErrorPreview() {
    PreviewTheme {
        RequestIdentityScreenContent(
            paddingValues = PaddingValues(),
            state = RequestIdentityViewModel.State(
                screenState = ScreenState.Error(ErrorType.RequestFail),
                pidIssuers = emptyList(),
                statusRequest = RequestIdentityViewModel.StatusRequest.Initial
            ),
            onAction = {}
        )
    }
}
