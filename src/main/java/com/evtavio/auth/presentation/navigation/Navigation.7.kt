package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.login.LogInScreen
import com.evtavio.auth.presentation.login.LogInViewModel
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsScreen
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsViewModel
import com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseScreen
import com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseViewModel
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

fun NavGraphBuilder.logInScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToPassphraseLogin: () -> Unit,
    goToBiometricLogin: (BiometricModality) -> Unit,
    goToRecoverAccount: () -> Unit
) {
    composableAnimated<Routes.Auth.LogIn> {
        // hiltViewModel is scoped to this destination's back stack entry, so the ViewModel
        // survives recomposition and is cleared when the entry is popped.
        val model = hiltViewModel<LogInViewModel>()
        // Arguments are positional, and several callbacks share the type () -> Unit, so a swapped
        // pair still compiles but wires the wrong navigation. Keep this order matched to the
        // screen's parameters.
        LogInScreen(
            paddingValues,
            model,
            goBack,
            goToPassphraseLogin,
            goToBiometricLogin,
            goToRecoverAccount
        )
    }
}


fun NavGraphBuilder.logInWithPassphraseScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToRecoverAccount: () -> Unit,
) {
    composableAnimated<Routes.Auth.LogInWithPassphrase> {
        val model = hiltViewModel<LogInWithPassphraseViewModel>()

        // The same positional rule applies to the three () -> Unit callbacks here.
        LogInWithPassphraseScreen(
            paddingValues,
            model,
            goBack,
            goToNextScreen,
            goToRecoverAccount
        )
    }
}

fun NavGraphBuilder.logInWithFaceScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToSignInWithPassphrase: () -> Unit,
) {
    composableAnimated<Routes.Auth.LogInWithBiometrics> {
        val model = hiltViewModel<LogInWithBiometricsViewModel>()

        LogInWithBiometricsScreen(
            paddingValues,
            model,
            goBack,
            goToNextScreen,
            goToSignInWithPassphrase
        )
    }
}
