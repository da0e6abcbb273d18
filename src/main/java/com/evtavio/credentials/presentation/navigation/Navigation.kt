/*
 * Registers four credentials destinations on a NavGraphBuilder, each tied to a type-safe route in
 * Routes.Home and showing a screen backed by a Hilt view model. Navigation is left to the caller:
 * these functions only map screen callbacks onto the lambdas they receive. An IDUIModel passes
 * between destinations as a JSON string. The list and invalid-credentials screens serialize it
 * before calling onCredentialDetails, and the details destination reads it back out of its route.
 * A failed conversion throws through error() instead of navigating with missing data.
 */
package com.evtavio.credentials.presentation.navigation

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.getDefaultEnterTransition
import com.evtavio.common.navigation.getDefaultExitTransition
import com.evtavio.common.navigation.getDefaultPopEnterTransition
import com.evtavio.common.navigation.getDefaultPopExitTransition
import com.evtavio.credentials.presentation.credentials.CredentialsScreen
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel
import com.evtavio.credentials.presentation.details.CredentialDetailsScreen
import com.evtavio.credentials.presentation.details.CredentialDetailsViewModel
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialScreen
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialsViewModel
import com.evtavio.credentials.presentation.request.RequestCredentialScreen
import com.evtavio.credentials.presentation.request.RequestCredentialViewModel
import com.evtavio.ks3common.extensions.convertToJsonString
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ui.scaffold.ScaffoldConfig

/**
 * The same sharedTransitionScope given here is also given to credentialDetailsScreen.
 * onInvalidCredentials defaults to null and is passed through unchanged, so the caller decides
 * whether the screen gets that callback.
 */
fun NavGraphBuilder.credentialsScreen(
    innerPadding: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    onConfigureUI: (ScaffoldConfig) -> Unit,
    onRequestCredentials: () -> Unit,
    onLoadCredentials: () -> Unit,
    onCredentialDetails: (idUIModelJson: String) -> Unit,
    onInteractions: (bridgeID: String) -> Unit,
    onInvalidCredentials: (() -> Unit)? = null
) = composable<Routes.Home.Credentials> {
    // hiltViewModel uses the current ViewModelStoreOwner, which inside a composable destination is
    // its back stack entry, so the view model lives as long as that entry.
    val credentialsViewModel = hiltViewModel<CredentialsViewModel>()
    // The destination's own AnimatedContentScope (this) is passed as animatedVisibilityScope.
    // goToCredentialDetails turns the IDUIModel into JSON first. If convertToJsonString returns
    // null, error() throws IllegalStateException and no navigation happens.
    CredentialsScreen(
        paddingValues = innerPadding,
        sharedTransitionScope = sharedTransitionScope,
        animatedVisibilityScope = this,
        setScaffoldConfig = onConfigureUI,
        viewModel = credentialsViewModel,
        goToAdd = onRequestCredentials,
        goToProfile = onLoadCredentials,
        goToCredentialDetails = { onCredentialDetails(it.convertToJsonString() ?: error("Couldn't convert IDUIModel to JSON: $it")) },
        navigateToWorkflowWithID = onInteractions,
        goToInvalidCredentials = onInvalidCredentials
    )
}

fun NavGraphBuilder.credentialDetailsScreen(
    innerPadding: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    onNavigateBack: () -> Unit
) = composable<Routes.Home.CredentialDetails> { navBackStackEntry ->
    val route = navBackStackEntry.toRoute<Routes.Home.CredentialDetails>()
    // idUIModelJson is the string made by the list or invalid-credentials destinations. If it
    // can't be parsed back into IDUIModel, error() throws during composition.
    val model = route.idUIModelJson.convertToModel(IDUIModel::class.java) ?: error("Couldn't convert IDUIModel JSON to IDUIModel: ${route.idUIModelJson}")
    val viewModel = hiltViewModel<CredentialDetailsViewModel>()
    CredentialDetailsScreen(
        paddingValues = innerPadding,
        idUIModel = model,
        viewModel = viewModel,
        animatedVisibilityScope = this,
        sharedTransitionScope = sharedTransitionScope,
        goBack = onNavigateBack
    )
}

/**
 * This destination and invalidCredentialsScreen set the shared default enter, exit and pop
 * transitions. The other two destinations set none.
 */
fun NavGraphBuilder.requestCredentialsScreen(
    innerPadding: PaddingValues,
    onNavigateBack: () -> Unit,
    onInteractions: (bridgeID: String) -> Unit
) = composable<Routes.Home.RequestCredentials>(
    enterTransition = { getDefaultEnterTransition() },
    exitTransition = { getDefaultExitTransition() },
    popEnterTransition = { getDefaultPopEnterTransition() },
    popExitTransition = { getDefaultPopExitTransition() }
) {
    val viewModel = hiltViewModel<RequestCredentialViewModel>()
    RequestCredentialScreen(
        paddingValues = innerPadding,
        viewModel = viewModel,
        goBack = onNavigateBack,
        navigateToWorkflowWithID = onInteractions
    )
}

fun NavGraphBuilder.invalidCredentialsScreen(
    innerPadding: PaddingValues,
    onNavigateBack: () -> Unit,
    onCredentialDetails: (String) -> Unit
) = composable<Routes.Home.InvalidCredentials>(
    enterTransition = { getDefaultEnterTransition() },
    exitTransition = { getDefaultExitTransition() },
    popEnterTransition = { getDefaultPopEnterTransition() },
    popExitTransition = { getDefaultPopExitTransition() }
) {
    val viewModel = hiltViewModel<InvalidCredentialsViewModel>()
    // Uses the same IDUIModel-to-JSON step as credentialsScreen, so a null conversion throws here
    // too rather than calling onCredentialDetails.
    InvalidCredentialScreen(
        paddingValues = innerPadding,
        viewModel = viewModel,
        goBack = onNavigateBack,
        goToCredentialDetails = { idUIModel ->
            val jsonModel = idUIModel.convertToJsonString() ?: error("Couldn't convert IDUIModel to JSON: $idUIModel")
            onCredentialDetails(jsonModel)
        }
    )
}
