package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckScreen
import com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckViewModel
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysScreenScreen
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysViewModel
import com.evtavio.auth.presentation.walletsetup.setup.SetUpWalletScreen
import com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

/**
 * The screen never names the route that follows it. The caller decides through goToNextScreen, so
 * the setup steps can be reordered in the graph without touching the screens.
 */
fun NavGraphBuilder.setupWalletScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.SetupWallet> {
        // hiltViewModel() here is scoped to this destination's back stack entry. The ViewModel
        // survives recomposition and is cleared only when SetupWallet is popped.
        val setupWalletViewModel: SetupWalletViewModel = hiltViewModel()
        SetUpWalletScreen(
            paddingValues = paddingValues,
            goToNextScreen = goToNextScreen,
            setupWalletViewModel = setupWalletViewModel
        )
    }
}


fun NavGraphBuilder.deviceSecurityCheckScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.DeviceSecurityCheck> {
        // This uses the same per-entry scoping, so returning after a pop creates a fresh
        // ViewModel.
        val deviceSecurityCheckViewModel: DeviceSecurityCheckViewModel = hiltViewModel()
        DeviceSecurityCheckScreen(
            paddingValues = paddingValues,
            deviceSecurityCheckViewModel = deviceSecurityCheckViewModel,
            goToNextScreen = goToNextScreen
        )
    }
}


fun NavGraphBuilder.creatingSecureKeysScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.CreatingSecureKeys> {
        val creatingSecureKeysViewModel: CreatingSecureKeysViewModel = hiltViewModel()
        CreatingSecureKeysScreenScreen(
            paddingValues = paddingValues,
            creatingSecureKeysViewModel = creatingSecureKeysViewModel,
            goToNextScreen = goToNextScreen
        )
    }
}
