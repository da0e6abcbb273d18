/*
 * Registers the money destination in a navigation graph and renders MoneyScreen with the scaffold
 * padding, a UI-configuration callback and a Hilt-provided view model.
 */
package com.evtavio.money.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.evtavio.common.navigation.Routes
import com.evtavio.money.presentation.money.MoneyScreen
import com.evtavio.money.presentation.money.MoneyViewModel
import com.evtavio.ui.scaffold.ScaffoldConfig

fun NavGraphBuilder.moneyScreen(
    innerPadding: PaddingValues,
    onConfigureUI: (ScaffoldConfig) -> Unit
) {
    composable<Routes.Home.Money> {
        // The view model is scoped to this destination's back-stack entry.
        MoneyScreen(innerPadding, onConfigureUI, hiltViewModel<MoneyViewModel>())
    }
}
