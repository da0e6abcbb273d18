/*
 * Builds the signed-in home area: a scaffold wrapping a nested NavHost whose screens push their
 * scaffold settings into one shared state holder and navigate among themselves with an inner
 * controller. Leaving home goes through the outer authNavController instead, either from logout
 * events emitted by HomeNavigationViewModel or from the More screen callbacks. The start and stop
 * lifecycle callbacks set the view model up and tear it down, and they also tell
 * AppInactivityHandler whether home is showing. Dialogs and SSO bottom sheets are drawn over the
 * scaffold from the two view models' states. Confirming the auth login dialog passes its request
 * data on to SSOFlowViewModel, whose state then decides which SSO sheet appears.
 */
package com.evtavio.ks3holderagent.navigation

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.evtavio.common.navigation.Routes
import com.evtavio.credentials.presentation.navigation.credentialDetailsScreen
import com.evtavio.credentials.presentation.navigation.credentialsScreen
import com.evtavio.credentials.presentation.navigation.invalidCredentialsScreen
import com.evtavio.credentials.presentation.navigation.requestCredentialsScreen
import com.evtavio.interactions.presentation.navigation.interactionsScreen
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityBottomSheet
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityUIModel
import com.evtavio.ks3common.logging.Logger
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationScreen
import com.evtavio.more.presentation.navigation.moreScreen
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.evtavio.more.presentation.sso.success.SubmittInformationBottomSheet
import com.evtavio.money.presentation.navigation.moneyScreen
import com.evtavio.privacy.presentation.navigation.privacyScreen
import com.evtavio.ui.components.dialog.CustomAlertDialog
import com.evtavio.ui.components.dialog.error.ErrorAlertDialog
import com.evtavio.ui.components.workflow.WorkflowOfferUIModel
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.scaffold.HomeScaffold
import com.evtavio.ui.scaffold.ScaffoldConfig
import com.evtavio.ui.utils.AppInactivityHandler
import com.evtavio.ui.utils.HandleOnStart
import com.evtavio.ui.utils.HandleOnStop
import com.evtavio.ui.utils.ListenToNavigationEvents
import com.evtavio.ui.utils.onUserActivity
import com.evtavio.ui.utils.showToast

/**
 * Home navigation graph.
 *
 * Hosts the Credentials, Interactions, Privacy, Money, and More screens.
 */
@Composable
fun HomeNavigation(
    authNavController: NavHostController,
    viewModel: HomeNavigationViewModel = hiltViewModel(),
    ssoFlowViewModel: SSOFlowViewModel = hiltViewModel(),
    onNavigatedOutFromHome: () -> Unit = {}
) {
    // Both states are collected with lifecycle awareness, so the flows are only collected while
    // the lifecycle is at least STARTED, and each new emission recomposes this function.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val ssoState by ssoFlowViewModel.state.collectAsStateWithLifecycle()
    // This inner controller only drives the home tabs and detail screens. Logout must use
    // authNavController, because this graph has no auth routes.
    val navController = rememberNavController()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // UI State
    val scaffoldConfigUIState = remember { mutableStateOf(ScaffoldConfig()) }
    // HomeScaffold takes a MutableIntState rather than a plain Int, so the view model's count is
    // copied into this holder by the effect below.
    val totalMessagesUnreadCount = remember { mutableIntStateOf(0) }

    // Lifecycle handlers
    HandleOnStart {
        // Setup runs on every start, including a return from the background, and pairs with the
        // Clear sent on stop.
        viewModel.perform(HomeNavigationViewModel.Action.Setup)
        // Home is marked as showing before the inactivity check runs, so the check sees the
        // current screen.
        AppInactivityHandler.setOutsideHomeNavigation(false)
        AppInactivityHandler.checkUserIsInactiveForAlongTime()
    }

    // Stopping sends Clear and marks home as not showing. The next start undoes both.
    HandleOnStop {
        viewModel.perform(HomeNavigationViewModel.Action.Clear)
        AppInactivityHandler.setOutsideHomeNavigation(true)
    }

    // Update unread count
    LaunchedEffect(state.totalMessagesUnreadCount) {
        // The effect is keyed on the count, so it runs again only when the value changes, for
        // example going from 3 to 0 after messages are read.
        totalMessagesUnreadCount.intValue = state.totalMessagesUnreadCount
    }

    // Event handling
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collection starts once and survives recompositions. It is cancelled
        // only when HomeNavigation leaves the composition.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is HomeNavigationViewModel.LogoutUser -> {
                    // Both logout events show the same toast and differ only in their destination:
                    // LogoutUser goes to the welcome route, LogoutFromSession goes to the login
                    // screen.
                    context.showToast(context.getString(com.evtavio.ui.R.string.ks3UI_login_you_were_logged_out))
                    authNavController.navigate(Routes.Auth.WelcomeRoute()) {
                        // Popping up to and including the graph root clears the whole auth back
                        // stack, so Back cannot return to home. Unlike the More screen logouts,
                        // these two paths do not call onNavigatedOutFromHome.
                        popUpTo(0) { inclusive = true }
                    }
                }
                is HomeNavigationViewModel.LogoutFromSession -> {
                    context.showToast(context.getString(com.evtavio.ui.R.string.ks3UI_login_you_were_logged_out))
                    authNavController.navigate(Routes.Auth.LogIn) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        }
    }

    // Treat navigation as user activity and log the current destination
    ListenToNavigationEvents(
        navController = navController,
        onDestinationChanged = {
            AppInactivityHandler.detectAppActivity()
            Logger.d("Current destination: $it")
        }
    )

    // Main scaffold with shared element transitions
    HomeScaffold(
        scaffoldConfigUIState = scaffoldConfigUIState,
        totalMessagesUnreadCount = totalMessagesUnreadCount,
        navController = navController
    ) { paddingValues ->
        SharedTransitionLayout {
            // Horizontal padding comes from the scaffold. Top and bottom are fixed at sizeDefault
            // instead, and each screen is also handed the full paddingValues as innerPadding.
            NavHost(
                navController = navController,
                startDestination = Routes.Home.Credentials,
                modifier = Modifier
                    .padding(
                        start = paddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        top = sizeDefault,
                        end = paddingValues.calculateEndPadding(LayoutDirection.Ltr),
                        bottom = sizeDefault
                    )
                    .onUserActivity {
                        // Touch activity inside the graph is reported to AppInactivityHandler,
                        // just like a change of destination in ListenToNavigationEvents above.
                        Logger.d("User activity detected in HomeNavigation")
                        AppInactivityHandler.detectAppActivity()
                    }
            ) {
                // Credentials Screen
                credentialsScreen(
                    innerPadding = paddingValues,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    onConfigureUI = { scaffoldConfigUIState.value = it },
                    onRequestCredentials = { navController.navigate(Routes.Home.RequestCredentials) },
                    onLoadCredentials = { },
                    onCredentialDetails = { identityId ->
                        navController.navigate(Routes.Home.CredentialDetails(identityId))
                    },
                    onInteractions = { workflowId ->
                        navController.navigate(Routes.Home.Interactions(workflowId))
                    },
                    onInvalidCredentials = {
                        Logger.d("goToInvalidCredentials @@@@@@@@")
                        navController.navigate(Routes.Home.InvalidCredentials)
                    }
                )

                // Credential Details Screen
                credentialDetailsScreen(
                    innerPadding = paddingValues,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    onNavigateBack = { navController.popBackStack() }
                )

                // Request Credentials Screen
                requestCredentialsScreen(
                    innerPadding = paddingValues,
                    onNavigateBack = { navController.popBackStack() },
                    onInteractions = { workflowId ->
                        navController.navigate(Routes.Home.Interactions(workflowId))
                    }
                )

                // Invalid Credentials Screen
                invalidCredentialsScreen(
                    innerPadding = paddingValues,
                    onNavigateBack = { navController.popBackStack() },
                    onCredentialDetails = { uiModel ->
                        navController.navigate(Routes.Home.CredentialDetails(uiModel))
                    }
                )

                // Interactions Screen
                interactionsScreen(
                    paddingValues = paddingValues,
                    setScaffoldConfig = { scaffoldConfigUIState.value = it },
                    goToProfile = { },
                    goToAdd = { },
                    goToOffer = { workflowOfferUIModel ->
                        with(WorkflowOfferUIModel) { workflowOfferUIModel.openUrlWithHandler(uriHandler) }
                    }
                )

                // Privacy Screen
                privacyScreen(
                    innerPadding = paddingValues,
                    onConfigureUI = { scaffoldConfigUIState.value = it }
                )

                // Money Screen
                moneyScreen(
                    innerPadding = paddingValues,
                    onConfigureUI = { scaffoldConfigUIState.value = it }
                )

                // More Screen
                moreScreen(
                    innerPadding = paddingValues,
                    onConfigureUI = { scaffoldConfigUIState.value = it },
                    onLogout = {
                        authNavController.navigate(Routes.Auth.LogIn) {
                            // The callback runs inside the NavOptions builder, so it fires while
                            // navigate is building its options, before the route change takes
                            // effect.
                            onNavigatedOutFromHome()
                            // This pops everything up to and including the root, so the login
                            // screen becomes the only entry on the auth back stack.
                            popUpTo(0) { inclusive = true }
                        }
                    },
                    onLogoutUser = {
                        authNavController.navigate(Routes.Auth.WelcomeRoute()) {
                            // Same as onLogout except for the target: the welcome route rather
                            // than login.
                            onNavigatedOutFromHome()
                            popUpTo(0) { inclusive = true }
                        }
                    }
                )
            }
        }
    }

    // The dialogs are composed after the scaffold, so they draw above the navigation content.
    Dialogs(
        state = state,
        onAction = viewModel::perform
    )

    // Auth Login Request Dialog
    AuthLoginDialogs(
        state = state,
        onDismiss = {
            Logger.d("onDismiss clicked....")
            viewModel.perform(HomeNavigationViewModel.Action.DismissAuthLoginRequestDialog)
        },
        onConfirm = {
            Logger.d("onConfirm clicked....")
            viewModel.perform(HomeNavigationViewModel.Action.SubmitAuthLoginRequestDialog)
            state.authRequestData?.let {
                // The request data is read when confirm is clicked, after
                // SubmitAuthLoginRequestDialog has been sent to the home view model. If
                // authRequestData is null, the SSO flow is not started.
                ssoFlowViewModel.perform(SSOFlowViewModel.Action.SubmitBarcodeData(it))
            }
        }
    )

    // SSO Flow Bottom Sheets
    SSOFlowBottomSheets(
        state = ssoState,
        onAction = ssoFlowViewModel::perform
    )
}

/**
 * Shows the error dialog only when showErrorAlertDialog is true and errorType is non-null. If the
 * flag is set but the type is null, nothing is drawn.
 */
@Composable
private fun Dialogs(
    state: HomeNavigationViewModel.State,
    onAction: (HomeNavigationViewModel.Action) -> Unit
) {
    if (state.showErrorAlertDialog) {
        state.errorType?.let { errorType ->
            ErrorAlertDialog(
                errorType = errorType,
                onDismiss = { onAction(HomeNavigationViewModel.Action.DismissErrorAlertDialog) }
            )
        }
    }
}

/**
 * Both buttons only log and forward. The decision about what happens next stays with the caller's
 * callbacks.
 */
@Composable
private fun AuthLoginDialogs(
    state: HomeNavigationViewModel.State,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    if (state.showAuthLoginRequestDialog) {
        // The nanosecond timestamp tells apart the log lines for each time this body runs while
        // the dialog is shown.
        Logger.d("showing custom alert dialog ${System.nanoTime()}")
        // Cancel and dismiss share the onDismiss path, so tapping Cancel and dismissing the dialog
        // lead to the same action.
        CustomAlertDialog(
            title = stringResource(id = com.evtavio.ui.R.string.ks3UI_access_digital_spaces_confirmation),
            positiveButtonText = stringResource(id = com.evtavio.ui.R.string.ks3UI_buttons_proceed),
            message = stringResource(id = com.evtavio.ui.R.string.ks3UI_access_digital_spaces_description),
            showNegativeButton = true,
            negativeButtonText = stringResource(id = com.evtavio.ui.R.string.ks3UI_buttons_cancel),
            onDismiss = {
                Logger.d("onDismiss clicked")
                onDismiss()
            },
            onConfirm = {
                Logger.d("onConfirm clicked")
                onConfirm()
            }
        )
    }
}

/**
 * Turns the SSO state flags into bottom sheets. Each flag is checked on its own, so if several are
 * true at once, several sheets are composed together.
 */
@Composable
private fun SSOFlowBottomSheets(
    state: SSOFlowViewModel.State,
    onAction: (SSOFlowViewModel.Action) -> Unit
) {
    // The sheet states are remembered unconditionally, outside the if blocks, so each keeps its
    // state across recompositions whether its sheet is visible or not. skipPartiallyExpanded makes
    // the sheets open straight to full height.
    val shareIdentitySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val faceVerificationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val submitInformationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // SSO Sharing Screen
    if (state.showSelectiveDisclosureScreen) {
        // Only the required attributes are offered, with no optional ones and no loading state.
        // The service and the title use the same string.
        val uiModel = ShareIdentityUIModel(
            title = stringResource(id = com.evtavio.ui.R.string.ks3UI_access_digital_spaces),
            organizationName = stringResource(id = com.evtavio.ui.R.string.ks3UI_access_digital_spaces),
            description = stringResource(id = com.evtavio.ui.R.string.ks3UI_access_digital_spaces_description),
            requiredAttributes = state.requiredAttributes,
            optionalAttributes = emptyList(),
            buttonTitle = stringResource(id = com.evtavio.ui.R.string.ks3UI_buttons_proceed)
        )
        // Sharing goes through the submit button. endWorkflow does nothing.
        ShareIdentityBottomSheet(
            sheetState = shareIdentitySheetState,
            onDismiss = { onAction(SSOFlowViewModel.Action.Dismiss) },
            shareIdentityUIModel = uiModel,
            onSubmit = { onAction(SSOFlowViewModel.Action.SubmitSelectiveDisclosure) },
            endWorkflow = { }
        )
    }

    // SSO Face Verification Screen
    if (state.showFaceVerificationScreen) {
        // The face check's result is reported as a boolean through the same action: true on
        // success, false on failure.
        SSOFaceVerificationScreen(
            modalBottomSheetState = faceVerificationSheetState,
            uiModel = state.faceVerificationUIModel,
            dismiss = { onAction(SSOFlowViewModel.Action.Dismiss) },
            onSuccess = { onAction(SSOFlowViewModel.Action.SubmitFaceVerified(true)) },
            onFail = { onAction(SSOFlowViewModel.Action.SubmitFaceVerified(false)) }
        )
    }

    // Submit Information Screen
    if (state.showSubmitInformationScreen) {
        // This sheet only offers dismissal and sends the same Dismiss action as the other two
        // sheets.
        SubmittInformationBottomSheet(
            modalBottomSheetState = submitInformationSheetState,
            dismiss = { onAction(SSOFlowViewModel.Action.Dismiss) },
        )
    }
}
