package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityScreen
import com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityViewModel
import com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletScreen
import com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletViewModel
import com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyScreen
import com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel

// Navigation destinations for the securing-wallet, request-identity and wallet-ready screens.
fun NavGraphBuilder.securingWalletScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.SecuringWallet> {
        // Scoped to this back stack entry, so the view model survives recomposition but not
        // leaving the destination.
        val viewModel = hiltViewModel<SecuringWalletViewModel>()
        SecuringWalletScreen(
            paddingValues = paddingValues,
            viewModel = viewModel,
            goToWalletSetup = goToNextScreen
        )
    }
}

fun NavGraphBuilder.requestIdentityScreen(
    paddingValues: PaddingValues,
    goToRequestPid: () -> Unit,
    goToWalletReady: () -> Unit
) {
    composableAnimated<Routes.Auth.RequestIdentity> {
        val requestIdentityViewModel = hiltViewModel<RequestIdentityViewModel>()
        // Both view models are scoped to this destination's back stack entry, so they are created
        // fresh each time it is entered and cleared when it is popped.
        val workflowViewModel = hiltViewModel<WorkflowViewModel>()
        RequestIdentityScreen(
            paddingValues = paddingValues,
            requestIdentityViewModel = requestIdentityViewModel,
            workflowViewModel = workflowViewModel,
            goToWalletReady = goToWalletReady
        )
    }
}

fun NavGraphBuilder.walletReadyScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.WalletReady> { backStackEntry ->
        val withPid = backStackEntry.toRoute<Routes.Auth.WalletReady>().withPid
        val viewModel = hiltViewModel<WalletReadyViewModel>()
        WalletReadyScreen(
            paddingValues = paddingValues,
            viewModel = viewModel,
            withPid = withPid,
            goToNextScreen = goToNextScreen
        )
    }
}
