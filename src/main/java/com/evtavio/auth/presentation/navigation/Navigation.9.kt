package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.login.locked.AppLockedScreen
import com.evtavio.auth.presentation.login.locked.AppLockedViewModel
import com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedScreen
import com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedViewModel
import com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessScreen
import com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

/**
 * Registers the wallet-transfer success destination. The caller decides where goToNextScreen
 * leads, so this entry holds no navigation target of its own.
 */
fun NavGraphBuilder.walletTransferSuccessScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.WalletTransferSuccess> {
        // hiltViewModel() inside a destination is scoped to its back stack entry, so the view
        // model lives until that entry is popped.
        val viewModel: WalletTransferSuccessViewModel = hiltViewModel()
        WalletTransferSuccessScreen(
            paddingValues,
            viewModel,
            goToNextScreen
        )
    }
}

/**
 * Both locked destinations hand back only tryAgain, and the caller decides what a retry does.
 */
fun NavGraphBuilder.appLockedScreen(
    paddingValues: PaddingValues,
    tryAgain: () -> Unit,
) {
    composableAnimated<Routes.Auth.AppLocked> {
        val viewModel: AppLockedViewModel = hiltViewModel()
        AppLockedScreen(
            paddingValues,
            viewModel,
            tryAgain
        )
    }
}

fun NavGraphBuilder.appOTPLockedScreen(
    paddingValues: PaddingValues,
    tryAgain: () -> Unit,
) {
    composableAnimated<Routes.Auth.AppOTPLocked> {
        val viewModel: AppOTPLockedViewModel = hiltViewModel()
        AppOTPLockedScreen(
            paddingValues,
            viewModel,
            tryAgain
        )
    }
}
