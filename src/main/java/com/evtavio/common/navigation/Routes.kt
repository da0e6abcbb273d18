/*
 * Names every navigation destination as a serializable type, split into the sign-in, onboarding
 * and wallet-setup flow under Auth and the main app screens under Home. Destinations without
 * arguments are data objects, and those with arguments are data classes whose properties are
 * serialized along with the route. Both groups are sealed, so an exhaustive when over Auth or Home
 * must be extended whenever a route is added.
 */
package com.evtavio.common.navigation

import kotlinx.serialization.Serializable

object Routes {
    @Serializable
    sealed class Auth {
        @Serializable
        data object AppNotInitialized : Auth()

        @Serializable
        data object DeviceSecurityCheck : Auth()

        @Serializable
        data object WalletTransferStart : Auth()

        @Serializable
        data object WalletTransferProgress : Auth()

        @Serializable
        data object WalletTransferSuccess : Auth()

        @Serializable
        data object WalletTransferChecking : Auth()

        @Serializable
        data object AppOTPLocked : Auth()

        @Serializable
        data object AppLocked : Auth()

        @Serializable
        data object SignIn : Auth()

        @Serializable
        data object LogIn : Auth()

        @Serializable
        data object CreatingSecureKeys : Auth()

        @Serializable
        data object VerifyPhoneNumberRoute : Auth()

        @Serializable
        data object VerifyEmailRoute : Auth()

        @Serializable
        data object RequestIdentity : Auth()

        @Serializable
        data object LogInWithBiometrics : Auth()

        @Serializable
        data object LogInWithPassphrase : Auth()

        @Serializable
        data object RegistrationFaceCapture : Auth()

        @Serializable
        data object RegistrationFingerprintCapture : Auth()

        @Serializable
        data object SecuringWallet : Auth()

        @Serializable
        data object SetupWallet : Auth()

        @Serializable
        data object AccountReady : Auth()

        /**
         * The flag has no default, so every navigation to this route must state it, and routes
         * with different values are not equal.
         */
        @Serializable
        data class WalletReady(val withPid: Boolean) : Auth()

        @Serializable
        data object SetupBiometric : Auth()

        /**
         * Defaults to false, so WelcomeRoute() needs no argument and only callers that pass true
         * set startAccountCreationAutomatically.
         */
        @Serializable
        data class WelcomeRoute(val startAccountCreationAutomatically: Boolean = false) : Auth()

        @Serializable
        data object CreateAccountRoute : Auth()

        @Serializable
        data object OnboardingRoute : Auth()

        @Serializable
        data object AccountExists : Auth()

        @Serializable
        data object FaceInstructions : Auth()

        @Serializable
        data object FingerprintInstructions : Auth()
    }

    @Serializable
    sealed class Home() {
        @Serializable
        data object Root : Home()

        @Serializable
        data object Money : Home()

        @Serializable
        data object Credentials : Home()

        @Serializable
        data object InvalidCredentials: Home()

        @Serializable
        data object RequestCredentials : Home()

        /**
         * Carries the credential model as a JSON string rather than as an object, so the caller
         * must encode it and the destination must decode it with a matching format.
         */
        @Serializable
        data class CredentialDetails(val idUIModelJson: String) : Home()

        @Serializable
        data object Privacy : Home()

        @Serializable
        data object More : Home()

        /**
         * Nullable with a null default, so Interactions() navigates with no workflow ID and a
         * caller supplies one only when it has one.
         */
        @Serializable
        data class Interactions(val workflowIDToStart: String? = null) : Home()
    }
}
