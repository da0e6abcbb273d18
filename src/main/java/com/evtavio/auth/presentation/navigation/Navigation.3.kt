package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.evtavio.auth.presentation.registration.biometricinstructions.FaceSetupInstructionsScreen
import com.evtavio.auth.presentation.registration.biometricinstructions.FaceSetupInstructionsViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsScreen
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreenViewModel
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated
import unnamed.SetUpBiometricScreen

/**
 * Registers the Routes.Auth.SetupBiometric destination. The screen only signals back and next
 * through the callbacks, so the caller decides where each one leads.
 */
fun NavGraphBuilder.setupBiometricScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    composableAnimated<Routes.Auth.SetupBiometric> {
        // hiltViewModel resolves against the current LocalViewModelStoreOwner, so the instance
        // outlives recompositions and is shared by anything else asking within that owner.
        val setUpBiometricScreenViewModel = hiltViewModel<SetUpBiometricScreenViewModel>()
        SetUpBiometricScreen(
            paddingValues = paddingValues,
            setUpBiometricScreenViewModel = setUpBiometricScreenViewModel,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}

/**
 * Same pattern as setupBiometricScreen, for Routes.Auth.FaceInstructions.
 */
fun NavGraphBuilder.faceSetupInstructionsScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    composableAnimated<Routes.Auth.FaceInstructions> {
        val faceSetupInstructionsViewModel = hiltViewModel<FaceSetupInstructionsViewModel>()
        FaceSetupInstructionsScreen(
            paddingValues = paddingValues,
            faceSetupInstructionsViewModel = faceSetupInstructionsViewModel,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}

/**
 * Same pattern as setupBiometricScreen, for Routes.Auth.FingerprintInstructions.
 */
fun NavGraphBuilder.fingerprintSetupInstructionsScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    composableAnimated<Routes.Auth.FingerprintInstructions> {
        val fingerprintSetupInstructionsViewModel = hiltViewModel<FingerprintSetupInstructionsViewModel>()

        FingerprintSetupInstructionsScreen(
            fingerprintSetupInstructionsViewModel = fingerprintSetupInstructionsViewModel,
            paddingValues = paddingValues,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}
