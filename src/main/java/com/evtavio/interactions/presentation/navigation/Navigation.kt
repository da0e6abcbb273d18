/*
 * Registers the interactions home destination in a Compose navigation graph and passes the host's
 * shared padding, scaffold setter and navigation callbacks through to the screen. The typed route
 * is decoded from the back stack entry, so its workflow ID reaches the screen.
 */
package com.evtavio.interactions.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.evtavio.common.navigation.Routes
import com.evtavio.interactions.presentation.interactions.InteractionsScreen
import com.evtavio.interactions.presentation.interactions.InteractionsViewModel
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.ui.components.workflow.WorkflowOfferUIModel
import com.evtavio.ui.scaffold.ScaffoldConfig

/**
 * The caller owns the scaffold and the navigation targets, so this destination only reports
 * scaffold settings and requests navigation through these callbacks.
 */
fun NavGraphBuilder.interactionsScreen(
    paddingValues: PaddingValues,
    setScaffoldConfig: (ScaffoldConfig) -> Unit,
    goToAdd: () -> Unit,
    goToProfile: () -> Unit,
    goToOffer: (WorkflowOfferUIModel) -> Unit
) {
    composable<Routes.Home.Interactions> { backStackEntry ->
        val data = backStackEntry.toRoute<Routes.Home.Interactions>()
        InteractionsScreen(
            paddingValues = paddingValues,
            setScaffoldConfig = setScaffoldConfig,
            interactionsViewModel = hiltViewModel<InteractionsViewModel>(),
            workflowViewModel = hiltViewModel<WorkflowViewModel>(),
            workflowIDToStart = data.workflowIDToStart,
            goToAdd = goToAdd,
            goToProfile = goToProfile,
            goToOffer = goToOffer
        )
    }
}
