package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.registration.createaccount.AccountExistsScreen
import com.evtavio.auth.presentation.registration.verification.VerifyEmailScreen
import com.evtavio.auth.presentation.registration.verification.VerifyEmailViewModel
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberScreen
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated

/**
 * This destination has no view model; navigation is left entirely to the caller's callbacks.
 */
fun NavGraphBuilder.accountExistsScreen(
    paddingValues: PaddingValues,
    goToSignIn: () -> Unit,
    goBack: () -> Unit,
) {
    composableAnimated<Routes.Auth.AccountExists> {
        AccountExistsScreen(
            paddingValues = paddingValues,
            goToSignIn = goToSignIn,
            goBack = goBack,
        )
    }
}

fun NavGraphBuilder.verifyPhoneNumberScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.VerifyPhoneNumberRoute> {
        // Created inside the destination, so the view model is scoped to this route's back stack
        // entry: it survives recomposition and configuration changes and is cleared once the entry
        // is popped.
        val vm = hiltViewModel<VerifyPhoneNumberViewModel>()
        VerifyPhoneNumberScreen(
            paddingValues = paddingValues,
            viewModel = vm,
            goBack = goBack,
            goToNextScreen = goToNextScreen,
        )
    }
}

fun NavGraphBuilder.verifyEmailScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.VerifyEmailRoute> {
        // Scoped to this route's back stack entry, like the phone verification view model.
        val vm = hiltViewModel<VerifyEmailViewModel>()
        VerifyEmailScreen(
            paddingValues = paddingValues,
            viewModel = vm,
            goBack = goBack,
            goToNextScreen = goToNextScreen,
        )
    }
}
