package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.evtavio.auth.presentation.signin.SignInScreen
import com.evtavio.auth.presentation.signin.SignInViewModel
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingScreen
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel
import com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressScreen
import com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressViewModel
import com.evtavio.auth.presentation.wallettransfer.start.WalletTransferStartScreen
import com.evtavio.auth.presentation.wallettransfer.start.WalletTransferViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

/**
 * Navigation targets come in as callbacks, so the graph owner decides where each exit leads and
 * this screen holds no route knowledge.
 */
fun NavGraphBuilder.signInScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToCreateAccount: () -> Unit
) = composableAnimated<Routes.Auth.SignIn> {
    // hiltViewModel is scoped to this back stack entry, so the ViewModel survives recomposition
    // and configuration changes and is cleared only when the entry is popped.
    val viewModel = hiltViewModel<SignInViewModel>()

    SignInScreen(
        paddingValues = paddingValues,
        viewModel = viewModel,
        goBack = goBack,
        goToNextScreen = goToNextScreen,
        goToCreateAccount = goToCreateAccount
    )
}

/**
 * Registered with plain composable rather than composableAnimated, unlike the other auth
 * destinations here; onTryAgain is the only way out this screen is given.
 */
fun NavGraphBuilder.walletTransferCheckingScreen(
    paddingValues: PaddingValues,
    onTryAgain: () -> Unit
) = composable<Routes.Auth.WalletTransferChecking> {
    val viewModel = hiltViewModel<WalletTransferCheckingViewModel>()

    WalletTransferCheckingScreen(
        paddingValues = paddingValues,
        viewModel = viewModel,
        onTryAgain = onTryAgain
    )
}

fun NavGraphBuilder.walletTransferStartScreen(
    paddingValues: PaddingValues,
) = composableAnimated<Routes.Auth.WalletTransferStart> {
    val viewModel = hiltViewModel<WalletTransferViewModel>()

    WalletTransferStartScreen(
        paddingValues = paddingValues,
        viewModel = viewModel
    )
}

fun NavGraphBuilder.walletTransferProgressScreen(
    paddingValues: PaddingValues
) = composableAnimated<Routes.Auth.WalletTransferProgress> {
    val viewModel = hiltViewModel<WalletTransferProgressViewModel>()

    WalletTransferProgressScreen(
        paddingValues = paddingValues,
        viewModel = viewModel
    )
}
