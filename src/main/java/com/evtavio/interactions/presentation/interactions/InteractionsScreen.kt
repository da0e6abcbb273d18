/*
 * Builds the Interactions tab in Compose: a top bar, a search field, a list of active workflows
 * and chats, and the modal sheets for chat and for adding a connection. InteractionsScreen reads
 * state from InteractionsViewModel and WorkflowViewModel and sends every user action back as an
 * InteractionsViewModel.Action or a WorkflowViewModel call. InteractionsScreenContent draws only
 * from the state it is given, which lets the previews at the end drive it with dummy state. Data
 * is loaded when the lifecycle reaches onStart and cleared at onStop, so the list is refreshed
 * each time the screen becomes visible. Which modal sheets appear depends only on boolean flags in
 * the state, and each sheet's dismiss callback sends an action that clears its own flag.
 */
package com.evtavio.interactions.presentation.interactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.draw.clip
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size40
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.DialogState
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.lockOrientation
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.sso.barcode.ScanningFor
import com.evtavio.interactions.presentation.chat.ChatBottomSheet
import com.evtavio.interactions.presentation.connection.AddNewConnectionBottomSheet
import com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberBottomSheet
import com.evtavio.interactions.presentation.connection.phone_email.AddNewConnectionPhoneOrEmailBottomSheet
import com.evtavio.interactions.presentation.connection.qr.AddNewConnectionQRBottomSheet
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderBottomSheet
import com.evtavio.interactions.presentation.workflow.WorkflowSheetsContainer
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.CustomAlertDialog
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.components.message.SnackBar
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBarBig
import com.evtavio.ui.components.topbar.TitleTopBar
import com.evtavio.ui.components.workflow.ActiveWorkflowsPager
import com.evtavio.ui.components.workflow.WorkflowActionUIModel
import com.evtavio.ui.components.workflow.WorkflowOfferUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.designsystem.MutedBlue
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.Typography
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size56
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.empty
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.scaffold.BottomNavItem
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.HandleOnStart
import com.evtavio.ui.utils.HandleOnStop
import com.evtavio.ui.utils.padding

/**
 * Route-level entry point that connects the two view models, navigation callbacks and the scaffold
 * configuration. Workflow starts and ends, action clicks and offer clicks go to WorkflowViewModel
 * or the offer callback. Everything else goes to InteractionsViewModel.perform.
 */
@Composable
fun InteractionsScreen(
    paddingValues: PaddingValues,
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    interactionsViewModel: InteractionsViewModel,
    workflowViewModel: WorkflowViewModel,
    workflowIDToStart: String?,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    goToOffer: (WorkflowOfferUIModel) -> Unit,
) {
    // Collected with lifecycle awareness, so the flow is not collected while the screen is below
    // the STARTED state.
    val state by interactionsViewModel.state.collectAsStateWithLifecycle()
    val workflowState by workflowViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered so that the same host survives recomposition; WorkflowEventCollector posts its
    // snackbars to this host.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so this runs once per entry into the composition and not on each
    // recomposition. It selects the Interactions item in the shared bottom bar.
    LaunchedEffect(Unit) {
        setScaffoldConfig(
            ScaffoldConfig(
                bottomBarItemIndex = BottomNavItem.Interactions.index
            )
        )
    }

    // Runs once with the workflow ID supplied at navigation time. The ID may be null, and the view
    // model decides whether a workflow actually starts.
    LaunchedEffect(Unit) {
        interactionsViewModel.perform(InteractionsViewModel.Action.StartWorkflowIfAvailable(workflowIDToStart))
    }

    // Collects one-off view-model events for the whole time the screen is in the composition.
    // collect suspends, so this effect never finishes by itself and stops only when the composable
    // leaves the composition.
    LaunchedEffect(Unit) {
        interactionsViewModel.eventFlow.collect(WorkflowEventCollector(workflowViewModel, scope, snackBarHostState, context))
    }

    // Sends LoadInteractions each time the lifecycle reaches onStart, including a return from the
    // background.
    HandleOnStart {
        interactionsViewModel.perform(InteractionsViewModel.Action.LoadInteractions)
    }

    // Paired with the load above: state is cleared at onStop, so a later onStart reloads from
    // scratch.
    HandleOnStop {
        interactionsViewModel.perform(InteractionsViewModel.Action.Clear)
    }

    // The Scaffold's own inner padding is ignored in favour of the outer paddingValues. The
    // snackbar is inset by the outer bottom padding so it stays above the host's bottom bar.
    Scaffold(
        modifier = Modifier,
        snackbarHost = {
            SnackbarHost(snackBarHostState) { data ->
                SnackBar(
                    modifier = Modifier
                        .padding(horizontal = size16, bottom = paddingValues.calculateBottomPadding()),
                    text = data.visuals.message,
                    actionLabel = data.visuals.actionLabel,
                    onAction = {
                        interactionsViewModel.perform(InteractionsViewModel.Action.CancelChatDeletion)
                    },
                )
            }
        }
    ) { _ ->
        InteractionsScreenContent(
            paddingValues = paddingValues,
            state = state,
            onAction = { interactionsViewModel.perform(it) },
            goToAdd = goToAdd,
            goToProfile = goToProfile,
            onStartWorkflow = {
                context.lockOrientation()
                workflowViewModel.startWorkflow(it)
            },
            onEndWorkflow = { workflowViewModel.endWorkflow(it.id) },
            onActionClick = { workflow, action ->
                workflowViewModel.onActionClick(workflow, action)
            },
            onOfferClick = goToOffer,
            onOpenChatClick = {
                interactionsViewModel.perform(InteractionsViewModel.Action.ShowChat(it.from))
            },
        )
    }

    // The workflow sheets, the chat sheet and the add-connection sheets are composed outside the
    // Scaffold. Whether each one is visible depends on state, not on the Scaffold content.
    WorkflowSheetsContainer()

    // Calls the private overload further down in this file, which shows the chat sheet only when
    // the state asks for it.
    ChatBottomSheet(state = state, onAction = { interactionsViewModel.perform(it) })

    AddConnectionBottomSheets(
        state = state,
        onAction = { interactionsViewModel.perform(it) }
    )
}

/**
 * Stateless body of the screen, so previews can render it with fixed state. It draws an optional
 * dialog, then a gradient column holding the header and the loading, list or empty content.
 */
@Composable
internal fun InteractionsScreenContent(
    paddingValues: PaddingValues,
    state: InteractionsViewModel.State,
    onAction: (InteractionsViewModel.Action) -> Unit,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    onStartWorkflow: (WorkflowUIModel) -> Unit,
    onEndWorkflow: (WorkflowUIModel) -> Unit,
    onActionClick: (WorkflowUIModel, WorkflowActionUIModel) -> Unit,
    onOfferClick: (WorkflowOfferUIModel) -> Unit,
    onOpenChatClick: (WorkflowUIModel) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // Both confirming and dismissing the dialog send the same DismissDialog action; the view model
    // owns closing it.
    if (DialogState.isShow(state.dialogState)) {
        CustomAlertDialog(
            message = stringResource(R.string.ks3UI_connection_request_sent_description),
            positiveButtonText = stringResource(R.string.ks3UI_buttons_ok),
            onConfirm = { onAction(InteractionsViewModel.Action.DismissDialog) },
            onDismiss = { onAction(InteractionsViewModel.Action.DismissDialog) },
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = darkGradientBrushBackground),
    ) {
        // The Box stacks the top bar and the search field. The field is aligned to the bottom and
        // then pushed down 30dp, so it overlaps the box's lower edge and its 16dp bottom padding.
        Box(
            modifier = Modifier
                .padding(bottom = size16)
                .fillMaxWidth(),
            contentAlignment = Alignment.Companion.TopStart
        ) {
            // The add button's callback opens the add-connection chooser sheet through state
            // rather than calling the navigation callback.
            TopBar(
                paddingValues = paddingValues,
                state = state,
                goToAdd = { onAction(InteractionsViewModel.Action.ShowHideAddConnection(true)) },
                goToProfile = goToProfile
            )

            // The search field is hidden when there is no content, whether the screen is loading
            // or the empty welcome card is shown.
            if (!state.isContentEmpty) {
                // Each keystroke is sent as a Search action, and the field shows
                // state.searchQuery. The typed text therefore appears only after the view model
                // stores it in state.
                PrimaryTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .padding(horizontal = size20)
                        .align(Alignment.BottomCenter)
                        .offset(y = 30.dp),
                    value = state.searchQuery,
                    onValueChanged = { onAction(InteractionsViewModel.Action.Search(it)) },
                    hint = stringResource(R.string.ks3UI_country_search_placeholder),
                    imeAction = ImeAction.Done,
                    onKeyboardAction = KeyboardActions(
                        onAny = { keyboardController?.hide() }
                    ),
                    shape = BoxShape.Round.standard,
                    textFieldIconBehavior = if (state.searchQuery.isBlank()) {
                        // A blank query (empty or whitespace only) shows a static search icon.
                        TextFieldIconBehavior.Icon(
                            icon = ImageVector.vectorResource(R.drawable.ic_search)
                        )
                    } else {
                        // Any non-blank query shows a clear button, which resets the search by
                        // sending an empty query.
                        TextFieldIconBehavior.Clear(
                            onClick = { onAction(InteractionsViewModel.Action.Search(String.empty)) }
                        )
                    }
                )
            }
        }

        when {
            // Loading is checked first, so a spinner replaces the list even when cached content is
            // present.
            ScreenState.isLoading(state.screenState) -> {
                LoadingContent()
            }

            // Content takes priority over the empty welcome card whenever the state reports any
            // content.
            !state.isContentEmpty -> {
                FullScreenContent(
                    paddingValues = paddingValues,
                    state = state,
                    onAction = onAction,
                    onStartWorkflow = onStartWorkflow,
                    onEndWorkflow = onEndWorkflow,
                    onActionClick = onActionClick,
                    onOfferClick = onOfferClick,
                    onOpenChatClick = onOpenChatClick,
                )
            }

            else -> {
                // Reached only when not loading and the content is empty.
                EmptyScreenContent(paddingValues = paddingValues)
            }
        }
    }
}

/**
 * Header with the logo and the tab title. The add action button appears only when the state allows
 * new connections.
 */
@Composable
private fun TopBar(
    paddingValues: PaddingValues,
    state: InteractionsViewModel.State,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(
            bottom = size24
        )
    ) {
        LogoTopBarBig(
        )
        TitleTopBar(
            title = stringResource(R.string.ks3UI_tabBar_tab_interactions),
            modifier = Modifier.padding(horizontal = size20, top = size16, bottom = size56),
            actionButton1 = {
                if (state.isAddConnectionsAvailable) {
                    // Drawn as a 40dp orange circle; without the flag the title bar has no action
                    // button at all.
                    IconButton(
                        modifier = Modifier
                            .size(size40)
                            .clip(CircleShape),
                        icon = Icons.Default.Add,
                        contentDescription = "Add",
                        background = Colors.colorScheme.appOrange,
                        tint = Colors.colorScheme.primary,
                        onClick = { goToAdd() }
                    )
                }
            }
        )
    }
}

/**
 * A large fade loader centred in the space that remains below the header.
 */
@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(
            size = FadeLoaderSize.Large
        )
    }
}

/**
 * Welcome card shown when there is nothing to list. It scrolls vertically so the card stays
 * reachable on short screens, and it keeps clear of the bottom bar through the bottom padding.
 */
@Composable
private fun EmptyScreenContent(
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier
            .padding(bottom = paddingValues.calculateBottomPadding())
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryCard(
            modifier = Modifier.padding(horizontal = size20),
        ) {
            // This welcome card is given a button text but no click handler here.
            EmptyScreen(
                title = stringResource(R.string.ks3UI_interactions_welcome_screen_title),
                description = stringResource(R.string.ks3UI_interactions_welcome_screen_text),
                buttonText = stringResource(R.string.ks3UI_connection_add_connection_pop_up_title),
            )
        }
    }
}

/**
 * Lazy list of up to two sections, active workflows and then chats. Each section, header included,
 * appears only when its list is non-empty.
 */
@Composable
private fun FullScreenContent(
    paddingValues: PaddingValues,
    state: InteractionsViewModel.State,
    onAction: (InteractionsViewModel.Action) -> Unit,
    onStartWorkflow: (WorkflowUIModel) -> Unit,
    onEndWorkflow: (WorkflowUIModel) -> Unit,
    onActionClick: (WorkflowUIModel, WorkflowActionUIModel) -> Unit,
    onOfferClick: (WorkflowOfferUIModel) -> Unit,
    onOpenChatClick: (WorkflowUIModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(bottom = paddingValues.calculateBottomPadding())
            .fillMaxSize(),
    ) {
        // With no active workflows, neither the section title nor the pager is added.
        if (state.activeWorkflows.isNotEmpty()) {
            item {
                Text(
                    modifier = Modifier
                        .padding(start = size16),
                    text = stringResource(R.string.ks3UI_interactions_active_section_title),
                    style = Typography.body,
                    textAlign = TextAlign.Start
                )
            }
            item {
                // Remembered inside the item. The page count is a lambda that reads the current
                // list size, so the pager follows changes in the number of workflows without a new
                // state. For example, when the list goes from 2 to 1 workflow, the pager shows one
                // page.
                val pagerState = rememberPagerState(
                    pageCount = { state.activeWorkflows.size }
                )
                ActiveWorkflowsPager(
                    modifier = Modifier.padding(top = size16),
                    pagerState = pagerState,
                    activeWorkflows = state.activeWorkflows,
                    onStartWorkflow = onStartWorkflow,
                    onEndWorkflow = onEndWorkflow,
                    onActionClick = onActionClick,
                    onOfferClick = onOfferClick,
                    onOpenChatClick = onOpenChatClick,
                )
            }
        }

        // The chat header uses MutedBlue and a small top padding to separate it from the workflow
        // section above.
        if (state.chats.isNotEmpty()) {
            item {
                Text(
                    modifier = Modifier
                        .padding(start = size16, top = size8),
                    text = stringResource(R.string.ks3UI_interactions_chat_section_title),
                    style = Typography.body,
                    textAlign = TextAlign.Start,
                    color = MutedBlue
                )
            }
            val chats = state.chats
            // Rows are keyed by chat id, so each row keeps its remembered state when the list is
            // reordered or filtered. Compose rejects duplicate keys in a lazy list, so chat ids
            // must be unique.
            itemsIndexed(chats, key = { _, item -> item.id }) { index, chat ->
                ChatItemContent(
                    i = index,
                    items = chats,
                    onAction = onAction,
                    state = state
                )
            }
        }
    }
}

/**
 * Adapter that turns state flags into the chat sheet from the chat package. The call inside
 * resolves to that other ChatBottomSheet overload by its different parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChatBottomSheet(
    state: InteractionsViewModel.State,
    onAction: (InteractionsViewModel.Action) -> Unit
) {
    // Created before the visibility check, so the same sheet state is kept whether the sheet is
    // shown or not. skipPartiallyExpanded opens it fully expanded.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The sheet needs both the show flag and a non-null connection ID; if the ID is null, nothing
    // is shown even when the flag is set.
    if (state.isShowChat) {
        state.chatConnectionID?.let { chatConnectionID ->
            ChatBottomSheet(
                bottomSheetState = bottomSheetState,
                connectionID = chatConnectionID,
            ) {
                // Dismissal is reported as OnChatDismiss, and the view model then clears the flag
                // that hides the sheet.
                onAction(InteractionsViewModel.Action.OnChatDismiss)
            }
        }
    }
}

/**
 * Shows the add-connection chooser and the four method sheets, each controlled by its own state
 * flag. The chooser's buttons only set the flag of the chosen method sheet, so all navigation
 * between these sheets passes through the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddConnectionBottomSheets(
    state: InteractionsViewModel.State,
    onAction: (InteractionsViewModel.Action) -> Unit
) {
    // Sheet state kept only for the chooser sheet.
    val addNewConnectionBottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // One sheet state shared by all four method sheets (QR, NFID number, phone or email, and QR
    // scan), despite its name.
    val withQRBottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Each chooser option sends the matching ShowHide action with true. Dismissing the chooser
    // sends ShowHideAddConnection(false).
    if (state.showAddNewConnectionBottomSheet) {
        AddNewConnectionBottomSheet(
            sheetState = addNewConnectionBottomSheetState,
            onDismiss = { onAction(InteractionsViewModel.Action.ShowHideAddConnection(false)) },
            onAddWithQR = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionQR(true)) },
            onAddWithNFIDNumber = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionNFIDNumber(true)) },
            onAddWithPhoneOrEmail = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionPhoneOrEmail(true)) },
            onAddWithQRScan = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionQRScan(true)) }
        )
    }

    // Each method sheet below follows the same pattern: it is visible while its flag is true, and
    // its dismiss callback sends the matching ShowHide action with false.
    if (state.showAddNewConnectionWithQRBottomSheet) {
        AddNewConnectionQRBottomSheet(
            sheetState = withQRBottomSheetState,
            onDismiss = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionQR(false)) }
        )
    }

    if (state.showAddNewConnectionWithNFIDNumberBottomSheet) {
        AddNewConnectionNFIDNumberBottomSheet(
            sheetState = withQRBottomSheetState,
            onDismiss = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionNFIDNumber(false)) }
        )
    }

    if (state.showAddNewConnectionWithPhoneOrEmailBottomSheet) {
        AddNewConnectionPhoneOrEmailBottomSheet(
            sheetState = withQRBottomSheetState,
            onDismiss = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionPhoneOrEmail(false)) }
        )
    }

    if (state.showAddNewConnectionWithQRScanBottomSheet) {
        // The scanner is set up for dynamic links. A recognised code is sent as OnQrcodeScanned
        // with the decoded BarcodeData, separately from dismissal.
        BarcodeReaderBottomSheet(
            sheetState = withQRBottomSheetState,
            scanningFor = ScanningFor.DYNAMIC_LINK,
            onDismiss = { onAction(InteractionsViewModel.Action.ShowHideAddConnectionQRScan(false)) },
            onSubmit = { recognizedMessage: BarcodeData -> onAction(InteractionsViewModel.Action.OnQrcodeScanned(recognizedMessage)) }
        )
    }
}

/**
 * Preview of the loading branch: the dummy state with only screenState changed to Loading.
 */
@Preview
@Composable
private fun InteractionsLoadingScreenContentPreview() {
    PreviewTheme {
        InteractionsScreenContent(
            paddingValues = PaddingValues(size20),
            goToAdd = {},
            goToProfile = {},
            onAction = {},
            onEndWorkflow = {},
            onActionClick = { _, _ -> },
            state = InteractionsViewModel.State.dummy().copy(screenState = ScreenState.Loading),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {}
        )
    }
}


/**
 * Preview of InteractionsScreenContent with the unmodified dummy state.
 */
@Preview
@Composable
private fun InteractionsEmptyScreenContentPreview() {
    PreviewTheme {
        InteractionsScreenContent(
            paddingValues = PaddingValues(size20),
            goToAdd = {},
            goToProfile = {},
            onAction = {},
            onEndWorkflow = {},
            onActionClick = { _, _ -> },
            state = InteractionsViewModel.State.dummy(),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {}
        )
    }
}

/**
 * Preview with one active workflow from the mock data, to show the pager with a single page.
 */
@Preview
@Composable
private fun InteractionsOneActiveWorflowsScreenContentPreview() {
    PreviewTheme {
        InteractionsScreenContent(
            paddingValues = PaddingValues(size20),
            goToAdd = {},
            goToProfile = {},
            onAction = {},
            onEndWorkflow = {},
            onActionClick = { _, _ -> },
            state = InteractionsViewModel.State.dummy().copy(activeWorkflows = interactionsMockOneWorkflowState),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {}
        )
    }
}

/**
 * Preview with two active workflows, to show paging between cards.
 */
@Preview
@Composable
private fun InteractionsTwoActiveWorflowsScreenContentPreview() {
    PreviewTheme {
        InteractionsScreenContent(
            paddingValues = PaddingValues(size20),
            goToAdd = {},
            goToProfile = {},
            onAction = {},
            onEndWorkflow = {},
            onActionClick = { _, _ -> },
            state = InteractionsViewModel.State.dummy().copy(activeWorkflows = interactionsMockTwoWorkflowState),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {}
        )
    }
}

/**
 * Preview with the mock chat list, to show the chat section and its rows.
 */
@Preview
@Composable
private fun InteractionsChatsScreenContentPreview() {
    PreviewTheme {
        InteractionsScreenContent(
            paddingValues = PaddingValues(size20),
            goToAdd = {},
            goToProfile = {},
            onAction = {},
            onEndWorkflow = {},
            onActionClick = { _, _ -> },
            state = InteractionsViewModel.State.dummy().copy(chats = interactionsMockChats),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {}
        )
    }
}
