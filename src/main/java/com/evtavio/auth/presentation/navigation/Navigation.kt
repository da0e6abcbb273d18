/*
 * Registers the authentication-area destinations (welcome, onboarding, account creation and
 * verification, biometric setup, wallet setup, log-in, wallet transfer and locked states) on a
 * NavGraphBuilder, each extension function adding one Routes.Auth destination. Most functions bind
 * the route through composableAnimated, obtain the screen's ViewModel with hiltViewModel inside
 * the destination content, and pass the caller's padding and navigation lambdas straight to the
 * screen. None of these functions navigates by itself: the screen decides when to invoke a
 * callback and the graph's builder decides where it leads, so destinations stay unaware of each
 * other's routes. Only the welcome and wallet-ready destinations read typed arguments back out of
 * their back stack entry, using toRoute.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.evtavio.auth.presentation.login.LogInScreen
import com.evtavio.auth.presentation.login.LogInViewModel
import com.evtavio.auth.presentation.login.locked.AppLockedScreen
import com.evtavio.auth.presentation.login.locked.AppLockedViewModel
import com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedScreen
import com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedViewModel
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsScreen
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsViewModel
import com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseScreen
import com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseViewModel
import com.evtavio.auth.presentation.notinitialized.AppNotInitializedScreen
import com.evtavio.auth.presentation.onboarding.OnboardingScreen
import com.evtavio.auth.presentation.registration.accountready.AccountReadyScreen
import com.evtavio.auth.presentation.registration.accountready.AccountReadyViewModel
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureScreen
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureViewModel
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureScreen
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.FaceSetupInstructionsScreen
import com.evtavio.auth.presentation.registration.biometricinstructions.FaceSetupInstructionsViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsScreen
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreenViewModel
import com.evtavio.auth.presentation.registration.createaccount.AccountExistsScreen
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountScreen
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel
import com.evtavio.auth.presentation.registration.verification.VerifyEmailScreen
import com.evtavio.auth.presentation.registration.verification.VerifyEmailViewModel
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberScreen
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel
import com.evtavio.auth.presentation.signin.SignInScreen
import com.evtavio.auth.presentation.signin.SignInViewModel
import com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckScreen
import com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckViewModel
import com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityScreen
import com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityViewModel
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysScreenScreen
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysViewModel
import com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletScreen
import com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletViewModel
import com.evtavio.auth.presentation.walletsetup.setup.SetUpWalletScreen
import com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel
import com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyScreen
import com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyViewModel
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingScreen
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel
import com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressScreen
import com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressViewModel
import com.evtavio.auth.presentation.wallettransfer.start.WalletTransferStartScreen
import com.evtavio.auth.presentation.wallettransfer.start.WalletTransferViewModel
import com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessScreen
import com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessViewModel
import com.evtavio.auth.presentation.welcome.WelcomeScreen
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.composableAnimated
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreen

fun NavGraphBuilder.welcomeScreen(
    paddings: PaddingValues,
    goToCreateAccount: () -> Unit,
    goToSignIn: () -> Unit
) {
    // The lambda parameter is the destination's back stack entry, and toRoute rebuilds the
    // WelcomeRoute object from that entry's arguments, so the flag seen here is whatever the
    // navigate call put into the route.
    composableAnimated<Routes.Auth.WelcomeRoute> { entry ->
        val route = entry.toRoute<Routes.Auth.WelcomeRoute>()
        // Arguments are positional and both callbacks have the type () -> Unit, so their order
        // must match WelcomeScreen's parameters; swapping goToCreateAccount and goToSignIn would
        // still compile and silently exchange the two buttons' targets.
        WelcomeScreen(
            paddings,
            goToCreateAccount,
            goToSignIn,
            route.startAccountCreationAutomatically
        )
    }
}

/**
 * No ViewModel is created for this destination; the screen gets only padding and the welcome
 * callback.
 */
fun NavGraphBuilder.onboardingScreen(
    paddings: PaddingValues,
    goToWelcomeScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.OnboardingRoute> {
        // remember keyed on goToWelcomeScreen keeps the same wrapper lambda across recompositions
        // and builds a new one only when a different callback instance is passed in, so
        // OnboardingScreen keeps receiving an equal parameter between recompositions.
        OnboardingScreen(
            paddings = paddings,
            goToWelcomeScreen = remember(goToWelcomeScreen) { { goToWelcomeScreen() } }
        )
    }
}

/**
 * Takes no navigation callback and creates no ViewModel; AppNotInitializedScreen receives the
 * padding alone.
 */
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
        // Inside a destination's content, hiltViewModel uses the back stack entry as its
        // ViewModelStoreOwner, so this instance lives as long as the entry stays on the back
        // stack, and pushing the route again creates a fresh one; every hiltViewModel call below
        // follows the same rule.
        val viewModel: CreateAccountViewModel = hiltViewModel()
        // Four of these arguments are positional () -> Unit callbacks, so reordering
        // CreateAccountScreen's parameters without updating this call would compile and send the
        // user to the wrong destination.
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

/**
 * Named arguments make the callback order irrelevant here; the screen gets no ViewModel from this
 * destination.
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
        // A VerifyPhoneNumberViewModel scoped to this entry, so verification state is discarded
        // once the entry is popped.
        val vm = hiltViewModel<VerifyPhoneNumberViewModel>()
        VerifyPhoneNumberScreen(
            paddingValues = paddingValues,
            viewModel = vm,
            goBack = goBack,
            goToNextScreen = goToNextScreen,
        )
    }
}

/**
 * Same shape as verifyPhoneNumberScreen, but bound to VerifyEmailRoute with its own ViewModel type
 * and entry, so no ViewModel state is shared between the two verification steps.
 */
fun NavGraphBuilder.verifyEmailScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.VerifyEmailRoute> {
        val vm = hiltViewModel<VerifyEmailViewModel>()
        VerifyEmailScreen(
            paddingValues = paddingValues,
            viewModel = vm,
            goBack = goBack,
            goToNextScreen = goToNextScreen,
        )
    }
}

fun NavGraphBuilder.setupBiometricScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    // Registered under Routes.Auth.SetupBiometric; the step it leads to next is chosen entirely by
    // the goToNextScreen lambda supplied by the graph builder.
    composableAnimated<Routes.Auth.SetupBiometric> {
        val setUpBiometricScreenViewModel = hiltViewModel<SetUpBiometricScreenViewModel>()
        SetUpBiometricScreen(
            paddingValues = paddingValues,
            viewModel = setUpBiometricScreenViewModel,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}

fun NavGraphBuilder.faceSetupInstructionsScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    // Face and fingerprint instructions use separate routes and ViewModel classes, each scoped to
    // its own back stack entry.
    composableAnimated<Routes.Auth.FaceInstructions> {
        val faceSetupInstructionsViewModel = hiltViewModel<FaceSetupInstructionsViewModel>()
        FaceSetupInstructionsScreen(
            paddingValues = paddingValues,
            viewModel = faceSetupInstructionsViewModel,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}

fun NavGraphBuilder.fingerprintSetupInstructionsScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit
){
    composableAnimated<Routes.Auth.FingerprintInstructions> {
        val fingerprintSetupInstructionsViewModel = hiltViewModel<FingerprintSetupInstructionsViewModel>()

        // Named arguments let viewModel come first even though the other destinations pass padding
        // first.
        FingerprintSetupInstructionsScreen(
            viewModel = fingerprintSetupInstructionsViewModel,
            paddingValues = paddingValues,
            goBack = goBack,
            goToNextScreen = goToNextScreen
        )
    }
}

fun NavGraphBuilder.registrationFaceCaptureScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.RegistrationFaceCapture> {
        val viewModel = hiltViewModel<RegistrationFaceCaptureViewModel>()
        // Positional order is padding, ViewModel, back, next; goBack and goToNextScreen share a
        // type, so the compiler cannot catch a swap.
        RegistrationFaceCaptureScreen(paddingValues, viewModel, goBack, goToNextScreen)
    }
}

fun NavGraphBuilder.fingerprintCaptureScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.RegistrationFingerprintCapture> {
        val viewModel = hiltViewModel<RegistrationFingerprintCaptureViewModel>()
        // Same positional order as the face capture call above, with the fingerprint ViewModel
        // scoped to this entry.
        RegistrationFingerprintCaptureScreen(paddingValues, viewModel, goBack, goToNextScreen)
    }
}

/**
 * Offers only a forward callback, so this destination gives the screen no back action to invoke.
 */
fun NavGraphBuilder.accountReadyScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.AccountReady> {
        val viewModel = hiltViewModel<AccountReadyViewModel>()
        AccountReadyScreen(paddingValues, viewModel, goToNextScreen)
    }
}

fun NavGraphBuilder.setupWalletScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.SetupWallet> {
        // The arguments are named, so passing goToNextScreen before viewModel does not depend on
        // SetUpWalletScreen's parameter order.
        val setupWalletViewModel: SetupWalletViewModel = hiltViewModel()
        SetUpWalletScreen(
            paddingValues = paddingValues,
            goToNextScreen = goToNextScreen,
            viewModel = setupWalletViewModel
        )
    }
}


fun NavGraphBuilder.deviceSecurityCheckScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    // Like the wallet setup destinations around it, this one forwards only a next-step callback.
    composableAnimated<Routes.Auth.DeviceSecurityCheck> {
        val deviceSecurityCheckViewModel: DeviceSecurityCheckViewModel = hiltViewModel()
        DeviceSecurityCheckScreen(
            paddingValues = paddingValues,
            viewModel = deviceSecurityCheckViewModel,
            goToNextScreen = goToNextScreen
        )
    }
}


fun NavGraphBuilder.creatingSecureKeysScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    // The composable called is CreatingSecureKeysScreenScreen, used under that exact name.
    composableAnimated<Routes.Auth.CreatingSecureKeys> {
        val creatingSecureKeysViewModel: CreatingSecureKeysViewModel = hiltViewModel()
        CreatingSecureKeysScreenScreen(
            paddingValues = paddingValues,
            viewModel = creatingSecureKeysViewModel,
            goToNextScreen = goToNextScreen
        )
    }
}

// Navigation destinations for the securing-wallet, request-identity and wallet-ready screens.
fun NavGraphBuilder.securingWalletScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    // Forward-only destination; the ViewModel is scoped to the SecuringWallet entry.
    composableAnimated<Routes.Auth.SecuringWallet> {
        val viewModel = hiltViewModel<SecuringWalletViewModel>()
        SecuringWalletScreen(
            paddingValues = paddingValues,
            viewModel = viewModel,
            goToNextScreen = goToNextScreen
        )
    }
}

/**
 * Of its two callbacks, only goToWalletReady is handed to RequestIdentityScreen.
 */
fun NavGraphBuilder.requestIdentityScreen(
    paddingValues: PaddingValues,
    goToRequestPid: () -> Unit,
    goToWalletReady: () -> Unit
) {
    composableAnimated<Routes.Auth.RequestIdentity> {
        val requestIdentityViewModel = hiltViewModel<RequestIdentityViewModel>()
        // WorkflowViewModel is obtained from the same back stack entry as
        // RequestIdentityViewModel, so both share this entry's lifetime, and the instance is
        // separate from any WorkflowViewModel obtained under another destination's entry.
        val workflowViewModel = hiltViewModel<WorkflowViewModel>()
        RequestIdentityScreen(
            paddingValues = paddingValues,
            viewModel = requestIdentityViewModel,
            workFlowViewModel = workflowViewModel,
            goToWalletReady = goToWalletReady
        )
    }
}

fun NavGraphBuilder.walletReadyScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    composableAnimated<Routes.Auth.WalletReady> { backStackEntry ->
        val withPid = backStackEntry.toRoute<Routes.Auth.WalletReady>().withPid
        val viewModel = hiltViewModel<WalletReadyViewModel>()
        WalletReadyScreen(
            paddingValues = paddingValues,
            viewModel = viewModel,
            isPidCreated = withPid,
            goToNextScreen = goToNextScreen
        )
    }
}

/**
 * goToBiometricLogin receives a BiometricModality chosen by the screen, so the graph builder can
 * route each modality to the matching biometric flow.
 */
fun NavGraphBuilder.logInScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToPassphraseLogin: () -> Unit,
    goToBiometricLogin: (BiometricModality) -> Unit,
    goToRecoverAccount: () -> Unit
) {
    composableAnimated<Routes.Auth.LogIn> {
        val model = hiltViewModel<LogInViewModel>()
        // Positional call in which goBack, goToPassphraseLogin and goToRecoverAccount share the
        // type () -> Unit; only goToBiometricLogin's distinct type is checked by the compiler.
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

        // Positional order is padding, model, back, next and recover; the three callbacks share a
        // type, so order must match LogInWithPassphraseScreen exactly.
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
    // Despite the function's name, this registers the LogInWithBiometrics route and uses
    // LogInWithBiometricsViewModel.
    composableAnimated<Routes.Auth.LogInWithBiometrics> {
        val model = hiltViewModel<LogInWithBiometricsViewModel>()

        // goToSignInWithPassphrase is the fifth positional argument; it follows goToNextScreen,
        // and both have the same type.
        LogInWithBiometricsScreen(
            paddingValues,
            model,
            goBack,
            goToNextScreen,
            goToSignInWithPassphrase
        )
    }
}

/**
 * Expression body: the function returns whatever composableAnimated returns, a pattern shared by
 * the wallet-transfer checking, start and progress functions.
 */
fun NavGraphBuilder.signInScreen(
    paddingValues: PaddingValues,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToCreateAccount: () -> Unit
) = composableAnimated<Routes.Auth.SignIn> {
    val viewModel = hiltViewModel<SignInViewModel>()

    SignInScreen(
        paddingValues = paddingValues,
        viewModel = viewModel,
        goBack = goBack,
        goToNextScreen = goToNextScreen,
        goToCreateAccount = goToCreateAccount
    )
}

/**
 * Registered with the library's composable instead of composableAnimated, so whatever
 * composableAnimated adds to other destinations does not apply to this one.
 */
fun NavGraphBuilder.walletTransferCheckingScreen(
    paddingValues: PaddingValues,
    onTryAgain: () -> Unit
) = composable<Routes.Auth.WalletTransferChecking> {
    val viewModel = hiltViewModel<WalletTransferCheckingViewModel>()

    WalletTransferCheckingScreen(
        paddingValues = paddingValues,
        viewModel = viewModel,
        onTryAgain = onTryAgain
    )
}

/**
 * Passes no navigation callback to the screen; only padding and the entry-scoped ViewModel reach
 * WalletTransferStartScreen.
 */
fun NavGraphBuilder.walletTransferStartScreen(
    paddingValues: PaddingValues,
) = composableAnimated<Routes.Auth.WalletTransferStart> {
    val viewModel = hiltViewModel<WalletTransferViewModel>()

    WalletTransferStartScreen(
        paddingValues = paddingValues,
        viewModel = viewModel
    )
}

fun NavGraphBuilder.walletTransferProgressScreen(
    paddingValues: PaddingValues
) = composableAnimated<Routes.Auth.WalletTransferProgress> {
    // Like the start screen, the progress screen gets no callbacks from this function.
    val viewModel = hiltViewModel<WalletTransferProgressViewModel>()

    WalletTransferProgressScreen(
        paddingValues = paddingValues,
        viewModel = viewModel
    )
}

fun NavGraphBuilder.walletTransferSuccessScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit,
) {
    composableAnimated<Routes.Auth.WalletTransferSuccess> {
        val viewModel: WalletTransferSuccessViewModel = hiltViewModel()
        // Positional padding, ViewModel and next-step callback, matching
        // WalletTransferSuccessScreen's parameter order.
        WalletTransferSuccessScreen(
            paddingValues,
            viewModel,
            goToNextScreen
        )
    }
}

fun NavGraphBuilder.appLockedScreen(
    paddingValues: PaddingValues,
    tryAgain: () -> Unit,
) {
    // The tryAgain lambda is the only way this function lets the screen request navigation.
    composableAnimated<Routes.Auth.AppLocked> {
        val viewModel: AppLockedViewModel = hiltViewModel()
        AppLockedScreen(
            paddingValues,
            viewModel,
            tryAgain
        )
    }
}

/**
 * Separate from appLockedScreen: a different route type and its own AppOTPLockedViewModel, though
 * it takes the same padding and tryAgain callback.
 */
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
