/*
 * Registers the More destination in a navigation graph; on entry it gets Hilt-provided
 * MoreViewModel and SSOFlowViewModel instances and hands them, with the scaffold padding and the
 * caller's callbacks, to MoreScreen.
 */
package com.evtavio.more.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.evtavio.common.navigation.Routes
import com.evtavio.more.presentation.more.MoreScreen
import com.evtavio.more.presentation.more.MoreViewModel
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.evtavio.ui.scaffold.ScaffoldConfig

fun NavGraphBuilder.moreScreen(
    innerPadding: PaddingValues,
    onConfigureUI: (ScaffoldConfig) -> Unit,
    onLogout: () -> Unit,
    onLogoutUser: () -> Unit,
) {
    composable<Routes.Home.More> {
        val viewModel = hiltViewModel<MoreViewModel>()
        val ssoViewModel = hiltViewModel<SSOFlowViewModel>()

        // Remembered per ssoViewModel, so recompositions reuse the same lambda; invoking it asks
        // the SSO view model to show the barcode scanner.
        val onBarcodeScan = remember(ssoViewModel) {
            { ssoViewModel.perform(SSOFlowViewModel.Action.ShowBarcodeScanner) }
        }

        // onLogoutUser is passed on as goToWelcomeScreen, while onLogout keeps its name.
        MoreScreen(
            paddingValues = innerPadding,
            viewModel = viewModel,
            ssoFlowViewModel = ssoViewModel,
            setScaffoldConfig = onConfigureUI,
            onLogout = onLogout,
            goToWelcomeScreen = onLogoutUser,
            onSSoClick = onBarcodeScan
        )
    }
}
