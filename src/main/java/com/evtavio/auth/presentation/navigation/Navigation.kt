package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.evtavio.auth.presentation.notinitialized.AppNotInitializedScreen
import com.evtavio.auth.presentation.onboarding.OnboardingScreen
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountScreen
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel
import com.evtavio.auth.presentation.welcome.WelcomeScreen
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

fun NavGraphBuilder.welcomeScreen(
    paddings: PaddingValues,
    goToCreateAccount: () -> Unit,
    goToSignIn: () -> Unit
) {
    composableAnimated<Routes.Auth.WelcomeRoute> { entry ->
        val route = entry.toRoute<Routes.Auth.WelcomeRoute>()
        WelcomeScreen(
            paddings,
            goToCreateAccount,
            goToSignIn,
            route.startAccountCreationAutomatically
        )
    }
}

fun NavGraphBuilder.onboardingScreen(
    paddings: PaddingValues,
    goToWelcomeScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.OnboardingRoute> {
        OnboardingScreen(
            paddings = paddings,
            enterToNextScreen = remember(goToWelcomeScreen) { { goToWelcomeScreen() } }
        )
    }
}

fun NavGraphBuilder.appNotInitializedScreen(
    paddingValues: PaddingValues,
) {
    composableAnimated<Routes.Auth.AppNotInitialized> {
        AppNotInitializedScreen(paddingValues)
    }
}

fun NavGraphBuilder.createAccountScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToSignIn: () -> Unit,
    goToNextScreen: () -> Unit,
    goToAccountExists: () -> Unit
) {
    composableAnimated<Routes.Auth.CreateAccountRoute> {
        // hiltViewModel() is scoped to this back stack entry, so the view model outlives
        // recomposition and is cleared once the entry is popped.
        val viewModel: CreateAccountViewModel = hiltViewModel()
        CreateAccountScreen(
            paddingValues,
            viewModel,
            goBack,
            goToSignIn,
            goToNextScreen,
            goToAccountExists
        )
    }
}
