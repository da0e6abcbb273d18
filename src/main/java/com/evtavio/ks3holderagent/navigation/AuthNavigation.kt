/*
 * Builds the authentication navigation graph and connects each auth screen's callbacks to the
 * wallet flows kept in EdgeWalletWrapper. A screen callback starts, steps back in or clears a
 * flow. The flow then reports each new FlowStep to one of the private handle*Step functions, which
 * maps the step to a route with toRoute and navigates or pops the shared NavController. The
 * handlers read that flow's previousStep and move only when there is no previous step or the step
 * class changes, so repeated steps of one class stay on the current screen. Sign-in chains into
 * the sign-in wallet setup flow and then the wallet transfer flow. Finished paths clear their
 * flows, call onNavigatedToHome and push Home.Root, whose graph reuses the same controller.
 */
package com.evtavio.ks3holderagent.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evtavio.auth.presentation.navigation.accountExistsScreen
import com.evtavio.auth.presentation.navigation.accountReadyScreen
import com.evtavio.auth.presentation.navigation.appLockedScreen
import com.evtavio.auth.presentation.navigation.appNotInitializedScreen
import com.evtavio.auth.presentation.navigation.appOTPLockedScreen
import com.evtavio.auth.presentation.navigation.createAccountScreen
import com.evtavio.auth.presentation.navigation.creatingSecureKeysScreen
import com.evtavio.auth.presentation.navigation.deviceSecurityCheckScreen
import com.evtavio.auth.presentation.navigation.faceSetupInstructionsScreen
import com.evtavio.auth.presentation.navigation.fingerprintCaptureScreen
import com.evtavio.auth.presentation.navigation.fingerprintSetupInstructionsScreen
import com.evtavio.auth.presentation.navigation.logInScreen
import com.evtavio.auth.presentation.navigation.logInWithFaceScreen
import com.evtavio.auth.presentation.navigation.logInWithPassphraseScreen
import com.evtavio.auth.presentation.navigation.onboardingScreen
import com.evtavio.auth.presentation.navigation.registrationFaceCaptureScreen
import com.evtavio.auth.presentation.navigation.requestIdentityScreen
import com.evtavio.auth.presentation.navigation.securingWalletScreen
import com.evtavio.auth.presentation.navigation.setupBiometricScreen
import com.evtavio.auth.presentation.navigation.setupWalletScreen
import com.evtavio.auth.presentation.navigation.signInScreen
import com.evtavio.auth.presentation.navigation.verifyEmailScreen
import com.evtavio.auth.presentation.navigation.verifyPhoneNumberScreen
import com.evtavio.auth.presentation.navigation.walletReadyScreen
import com.evtavio.auth.presentation.navigation.walletTransferCheckingScreen
import com.evtavio.auth.presentation.navigation.walletTransferProgressScreen
import com.evtavio.auth.presentation.navigation.walletTransferStartScreen
import com.evtavio.auth.presentation.navigation.walletTransferSuccessScreen
import com.evtavio.auth.presentation.navigation.welcomeScreen
import com.evtavio.common.navigation.Routes
import com.evtavio.common.navigation.getDefaultEnterTransition
import com.evtavio.common.navigation.getDefaultExitTransition
import com.evtavio.common.navigation.getDefaultPopEnterTransition
import com.evtavio.common.navigation.getDefaultPopExitTransition
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3holderagent.utils.toLoginFlowType
import com.evtavio.ks3holderagent.utils.toRoute

/**
 * startFromScreenRoute becomes the NavHost start destination, so it has to be one of the route
 * types registered in this graph. The remembered controller is captured by every callback and flow
 * handler below, so steps that arrive later still navigate this same instance.
 */
@Composable
fun AuthNavigation(
    paddings: PaddingValues,
    startFromScreenRoute: Any,
    onNavigatedToHome: () -> Unit = {},
    onNavigatedOutFromHome: () -> Unit = {},
) {
    val controller = rememberNavController()

    NavHost(
        navController = controller,
        startDestination = startFromScreenRoute
    ) {
        // Leaving onboarding pops its entry with inclusive set, so Back from Welcome does not
        // return to it. launchSingleTop keeps a repeated tap from stacking a second Welcome.
        onboardingScreen(
            paddings = paddings,
            goToWelcomeScreen = {
                controller.navigate(Routes.Auth.WelcomeRoute()) {
                    popUpTo(Routes.Auth.OnboardingRoute) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        )

        // Create account clears earlier account creation state before a new flow starts. Sign in
        // passes onNavigatedToHome on, so the sign-in path can report reaching Home.
        welcomeScreen(
            paddings = paddings,
            goToCreateAccount = {
                EdgeWalletWrapper.AccountCreationFlow.clear()
                startAccountCreationFlow(controller)
            },
            goToSignIn = {
                startSignInFlow(controller, onNavigatedToHome)
            }
        )

        appNotInitializedScreen(paddings)

        // Back here both clears the account creation flow and pops the controller, unlike the
        // later registration screens, which step back through the flow itself.
        createAccountScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.clear()
                controller.popBackStack()
            },
            goToSignIn = {
                startSignInFlow(controller, onNavigatedToHome)
            },
            goToNextScreen = {},
            goToAccountExists = {
                controller.navigate(Routes.Auth.AccountExists)
            }
        )

        accountExistsScreen(
            paddingValues = paddings,
            goToSignIn = {
                startSignInFlow(controller, onNavigatedToHome)
            },
            goBack = {
                controller.popBackStack()
            }
        )

        // Back on this and the following registration screens calls AccountCreationFlow.goBack
        // instead of the controller. Popping is left to handleAccountCreationStep, which pops when
        // the flow reports a step with isNavigateBack set. Their goToNextScreen lambdas are empty,
        // so forward moves come from the flow's step callbacks.
        verifyPhoneNumberScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        verifyEmailScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        setupBiometricScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        faceSetupInstructionsScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        fingerprintSetupInstructionsScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        registrationFaceCaptureScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        fingerprintCaptureScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.AccountCreationFlow.goBack()
            },
            goToNextScreen = {}
        )

        // Finishing registration starts the registration variant of wallet setup, whose handler
        // replaces the setup route with the device security check.
        accountReadyScreen(
            paddingValues = paddings,
            goToNextScreen = {
                startRegistrationWalletSetupFlow(controller)
            }
        )

        // These progress screens get empty callbacks. Which of them appears is decided by the
        // wallet setup handlers, which never push the creating keys or securing wallet routes.
        setupWalletScreen(paddings) {}

        deviceSecurityCheckScreen(paddings) {}

        creatingSecureKeysScreen(paddings) {}

        securingWalletScreen(paddings) {}

        // Both the setup and transfer flows are cleared, the host is told through
        // onNavigatedToHome, and only then is Home pushed with popUpTo(0) inclusive. The same
        // order closes walletReadyScreen.
        requestIdentityScreen(
            paddingValues = paddings,
            goToRequestPid = {},
            goToWalletReady = {
                EdgeWalletWrapper.WalletSetupFlow.clear()
                EdgeWalletWrapper.WalletTransfer.clear()
                onNavigatedToHome.invoke()
                controller.navigate(Routes.Home.Root) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        )

        walletReadyScreen(
            paddingValues = paddings,
            goToNextScreen = {
                EdgeWalletWrapper.WalletSetupFlow.clear()
                EdgeWalletWrapper.WalletTransfer.clear()
                onNavigatedToHome.invoke()
                controller.navigate(Routes.Home.Root) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        )

        // Passphrase login starts the PASSCODE flow type. A biometric modality is converted with
        // toLoginFlowType first, and handleLoginStep then routes the flow's steps.
        logInScreen(
            paddingValues = paddings,
            goBack = {
                controller.popBackStack()
            },
            goToPassphraseLogin = {
                startLoginFlow(LoginFlowType.PASSCODE, controller)
            },
            goToBiometricLogin = { biometricModality ->
                startLoginFlow(biometricModality.toLoginFlowType(), controller)
            },
            goToRecoverAccount = {}
        )

        // The login flow is cleared on both Back and success. Success then tells the host and
        // pushes Home with popUpTo(0) inclusive.
        logInWithPassphraseScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.LoginFlow.clear()
                controller.popBackStack()
            },
            goToNextScreen = {
                EdgeWalletWrapper.LoginFlow.clear()
                onNavigatedToHome.invoke()
                controller.navigate(Routes.Home.Root) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            },
            goToRecoverAccount = {}
        )

        // Switching to passphrase clears the face login flow before a new PASSCODE login flow is
        // started, whose steps are routed by handleLoginStep.
        logInWithFaceScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.LoginFlow.clear()
                controller.popBackStack()
            },
            goToNextScreen = {
                EdgeWalletWrapper.LoginFlow.clear()
                onNavigatedToHome.invoke()
                controller.navigate(Routes.Home.Root) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            },
            goToSignInWithPassphrase = {
                EdgeWalletWrapper.LoginFlow.clear()
                startLoginFlow(LoginFlowType.PASSCODE, controller)
            }
        )

        // Continuing after sign-in starts the sign-in wallet setup flow. Switching to account
        // creation clears only the sign-in flow before the account creation flow starts.
        signInScreen(
            paddingValues = paddings,
            goBack = {
                EdgeWalletWrapper.SignInFlow.clear()
                controller.popBackStack()
            },
            goToNextScreen = {
                startSignInWalletSetupFlow(controller, onNavigatedToHome)
            },
            goToCreateAccount = {
                EdgeWalletWrapper.SignInFlow.clear()
                startAccountCreationFlow(controller)
            }
        )

        // Finishing the check starts the transfer flow with onNavigatedToHome, so the caller is
        // told when Home is reached on this path.
        walletTransferCheckingScreen(
            paddingValues = paddings,
            onTryAgain = {
                startWalletTransferFlow(controller, onNavigatedToHome)
            }
        )

        // The start and progress transfer screens take no callbacks. They are reached through
        // routes pushed by handleWalletTransferStep.
        walletTransferStartScreen(paddings)
        walletTransferProgressScreen(paddings)
        // Only the transfer flow is cleared here. On the sign-in path the setup flow was already
        // cleared by handleSignInWalletSetupStep before the transfer started.
        walletTransferSuccessScreen(
            paddingValues = paddings,
            goToNextScreen = {
                EdgeWalletWrapper.WalletTransfer.clear()
                onNavigatedToHome.invoke()
                controller.navigate(Routes.Home.Root) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        )

        // Try again clears the login flow and pushes the login chooser by route. The locked screen
        // is not popped, so it stays below on the back stack.
        appLockedScreen(
            paddingValues = paddings,
            tryAgain = {
                EdgeWalletWrapper.LoginFlow.clear()
                controller.navigate(Routes.Auth.LogIn)
            }
        )

        // The only action on the OTP locked screen pops back to the previous entry.
        appOTPLockedScreen(paddings) {
            controller.popBackStack()
        }

        // Home lives in this same graph, and HomeNavigation receives the auth controller, so home
        // navigation and the popUpTo(0) calls above act on one back stack.
        composable<Routes.Home.Root>(
            enterTransition = { getDefaultEnterTransition() },
            exitTransition = { getDefaultExitTransition() },
            popEnterTransition = { getDefaultPopEnterTransition() },
            popExitTransition = { getDefaultPopExitTransition() },
        ) {
            HomeNavigation(controller, onNavigatedOutFromHome = onNavigatedOutFromHome)
        }
    }
}

/**
 * Starts the account creation flow and sends each reported step, with its back flag, to
 * handleAccountCreationStep. A KS3Exception thrown while startFlow runs is logged and not
 * rethrown, so the caller's callback simply returns.
 */
private fun startAccountCreationFlow(
    navController: NavController
) {
    try {
        Logger.d("Start account creation flow")
        EdgeWalletWrapper.AccountCreationFlow.startFlow { newStep, isNavigateBack ->
            Logger.d("Account creation flow step: $newStep isBackNavigation: $isNavigateBack")
            handleAccountCreationStep(navController, newStep, isNavigateBack)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in account creation flow: $e")
    }
}

/**
 * Moves the controller by at most one entry per reported step: a back step pops, a forward step
 * navigates to its route, and a null route from toRoute leaves the stack unchanged.
 */
private fun handleAccountCreationStep(
    navController: NavController,
    newStep: FlowStep,
    isNavigateBack: Boolean
) {
    val route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.AccountCreationFlow.previousStep

    Logger.d("previous step : $previousStep newStep: $newStep")

    // Classes are compared, not values, so a step sent again with different data counts as the
    // same screen. Previous of class A and new of class A gives no call; A then B navigates to B's
    // route, or pops if isNavigateBack is true. A null previousStep always takes this branch.
    if (previousStep == null || (previousStep::class == newStep::class).not()) {
        if (isNavigateBack) {
            navController.popBackStack()
        } else {
            route?.let(navController::navigate)
        }
    }
}

/**
 * Starts wallet setup for the registration path with no explicit step list. Each step goes to
 * handleRegistrationWalletSetupStep, and a KS3Exception from startFlow is only logged.
 */
private fun startRegistrationWalletSetupFlow(
    navController: NavController
) {
    try {
        Logger.d("Start wallet setup flow")
        EdgeWalletWrapper.WalletSetupFlow.startFlow { newStep ->
            Logger.d("Wallet setup flow step: $newStep")
            handleRegistrationWalletSetupStep(navController, newStep)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in wallet setup flow: $e")
    }
}

private fun handleRegistrationWalletSetupStep(
    navController: NavController,
    newStep: FlowStep,
) {
    // Declared var because the setup route is swapped for the device security check just below.
    var route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.WalletSetupFlow.previousStep
    // The setup step is submitted right away and the device security check is shown in its place
    if (route == Routes.Auth.SetupWallet) {
        EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.StartSetup)
        route = Routes.Auth.DeviceSecurityCheck
    }
    // A SuccessWithPID step never moves the controller in this handler, whatever the previous step
    // was.
    if (newStep != WalletSetUpStep.SuccessWithPID) {
        if (previousStep == null || (previousStep::class == newStep::class).not()) {
            // Creating keys and securing wallet routes are never pushed, so the screen already on
            // top stays while those steps run.
            route?.let { notNullRoute ->
                if (
                    notNullRoute != Routes.Auth.SetupWallet &&
                    notNullRoute != Routes.Auth.CreatingSecureKeys &&
                    notNullRoute != Routes.Auth.SecuringWallet
                ) {
                    // A device security check with no previous step is not pushed. Trace: if the
                    // first step maps to SetupWallet with previousStep null, StartSetup is
                    // submitted, the route becomes DeviceSecurityCheck, and this branch makes no
                    // navigate call. The same route arriving after a step of another class is
                    // pushed.
                    if (notNullRoute == Routes.Auth.DeviceSecurityCheck && previousStep == null) {

                    } else {
                        navController.navigate(notNullRoute)
                    }
                }
            }
        }
    }
}

/**
 * Starts wallet setup for the sign-in path with an explicit list of four steps in order
 * (StartSetup, device security check, creating keys, issuing certificates) and the argument 3.
 * Each step goes to handleSignInWalletSetupStep with onNavigatedToHome passed along.
 */
private fun startSignInWalletSetupFlow(
    navController: NavController,
    onNavigatedToHome: () -> Unit = {},
) {
    try {
        Logger.d("Start wallet setup flow")
        EdgeWalletWrapper.WalletSetupFlow.startFlow(
            listOf(
                WalletSetUpStep.StartSetup,
                WalletSetUpStep.DeviceSecurityCheck(),
                WalletSetUpStep.CreatingSecureKeys(),
                WalletSetUpStep.IssuingCertificates()
            ),
            3
        ) { newStep ->
            Logger.d("Wallet setup flow step: $newStep")
            handleSignInWalletSetupStep(navController, newStep, onNavigatedToHome)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in wallet setup flow: $e")
    }
}

private fun handleSignInWalletSetupStep(
    navController: NavController,
    newStep: FlowStep,
    onNavigatedToHome: () -> Unit = {}
) {
    // Success ends sign-in setup. The setup flow is cleared and the transfer flow is started on
    // the same controller with the same callback, then the handler returns without mapping Success
    // to a route.
    if (newStep is Success) {
        Logger.d("Wallet setup flow finished")
        EdgeWalletWrapper.WalletSetupFlow.clear()
        startWalletTransferFlow(navController, onNavigatedToHome)
        return
    }
    val route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.WalletSetupFlow.previousStep
    // Unlike the registration handler, SetupWallet is neither swapped nor filtered here, so a
    // SetupWallet step after a step of another class is pushed. Only creating keys and securing
    // wallet are skipped, and a first DeviceSecurityCheck with no previous step is not pushed.
    if (newStep != WalletSetUpStep.SuccessWithPID) {
        if (previousStep == null || (previousStep::class == newStep::class).not()) {
            route?.let { notNullRoute ->
                if (
                    notNullRoute != Routes.Auth.CreatingSecureKeys &&
                    notNullRoute != Routes.Auth.SecuringWallet
                ) {
                    if (notNullRoute == Routes.Auth.DeviceSecurityCheck && previousStep == null) {

                    } else {
                        navController.navigate(notNullRoute)
                    }
                }
            }
        }
    }
}

/**
 * Clears the transfer flow before each start, so repeated try-again taps on the checking screen
 * each begin from a cleared flow. Steps are routed by handleWalletTransferStep.
 */
private fun startWalletTransferFlow(
    navController: NavController,
    onNavigatedToHome: () -> Unit = {},
) {
    try {
        Logger.d("Start wallet transfer flow")
        EdgeWalletWrapper.WalletTransfer.clear()
        EdgeWalletWrapper.WalletTransfer.startFlow { newStep ->
            Logger.d("Wallet transfer flow step: $newStep")
            handleWalletTransferStep(navController, newStep, onNavigatedToHome)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in wallet transfer flow: $e")
    }
}

private fun handleWalletTransferStep(
    navController: NavController,
    newStep: FlowStep,
    onNavigatedToHome: () -> Unit = {},
) {
    // On Success the transfer flow is cleared, the host is told, and Home is pushed with
    // popUpTo(0) inclusive before the handler returns.
    if (newStep is Success) {
        Logger.d("Wallet transfer flow finished")
        EdgeWalletWrapper.WalletTransfer.clear()
        onNavigatedToHome.invoke()
        navController.navigate(Routes.Home.Root) {
            popUpTo(0) {
                inclusive = true
            }
        }
        return
    }
    val route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.WalletTransfer.previousStep

    // This flow passes no back flag, so other steps can only push their route when the step class
    // changes; this handler never pops.
    if (previousStep == null || (previousStep::class == newStep::class).not()) {
        route?.let(navController::navigate)
    }
}

/**
 * The chosen LoginFlowType goes to startFlow, and each step with its back flag goes to
 * handleLoginStep. A KS3Exception is only logged.
 */
private fun startLoginFlow(
    loginFlowType: LoginFlowType,
    navController: NavController
) {
    try {
        Logger.d("Start login flow with type: $loginFlowType")
        EdgeWalletWrapper.LoginFlow.startFlow(
            loginFlowType
        ) { newStep, isNavigateBack ->
            Logger.d("Wallet login step: $newStep isBackNavigation: $isNavigateBack")
            handleLoginStep(navController, newStep, isNavigateBack)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in wallet login: $e")
    }
}

/**
 * Applies the same class-change rule as handleAccountCreationStep but reads LoginFlow's
 * previousStep, so each flow is compared only against its own history.
 */
private fun handleLoginStep(
    navController: NavController,
    newStep: FlowStep,
    isNavigateBack: Boolean
) {
    val route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.LoginFlow.previousStep

    if (previousStep == null || (previousStep::class == newStep::class).not()) {
        if (isNavigateBack) {
            navController.popBackStack()
        } else {
            route?.let(navController::navigate)
        }
    }
}

/**
 * Starts the sign-in flow. onNavigatedToHome is passed through handleSignInStep into setup and
 * then transfer, where the transfer Success finally calls it.
 */
private fun startSignInFlow(
    navController: NavController,
    onNavigatedToHome: () -> Unit = {},
) {
    try {
        Logger.d("Start sign in flow")
        EdgeWalletWrapper.SignInFlow.startFlow { newStep, isNavigateBack ->
            Logger.d("Sign in step: $newStep")
            handleSignInStep(navController, newStep, isNavigateBack, onNavigatedToHome)
        }
    } catch (e: KS3Exception) {
        Logger.e("Error in sign in flow: $e")
    }
}

private fun handleSignInStep(
    navController: NavController,
    newStep: FlowStep,
    isNavigateBack: Boolean,
    onNavigatedToHome: () -> Unit = {},
) {
    val route = newStep.toRoute()
    val previousStep = EdgeWalletWrapper.SignInFlow.previousStep
    // Wallet setup starts here before the navigation check below runs, so this step can still push
    // its own route afterwards. onNavigatedToHome is passed on, so the caller is told when Home is
    // reached on this path too.
    if (newStep is SignInStep.SignInSuccess) {
        startSignInWalletSetupFlow(navController, onNavigatedToHome)
    }
    // The check reads SignInFlow.previousStep, not the setup flow's, so the SignInSuccess step is
    // still pushed or popped when its class differs from the previous sign-in step.
    if (previousStep == null || (previousStep::class == newStep::class).not()) {
        if (isNavigateBack) {
            navController.popBackStack()
        } else {
            route?.let(navController::navigate)
        }
    }
}
