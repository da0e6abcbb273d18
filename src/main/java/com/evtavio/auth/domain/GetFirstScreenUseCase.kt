/*
 * Picks the route to open at app start by checking, in order, first launch, wallet initialization,
 * login state and then which login methods are enabled.
 */
package com.evtavio.auth.domain

import com.evtavio.common.navigation.Routes
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.user.AccountCreationState
import javax.inject.Inject

class GetFirstScreenUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(): Any {
        // The wallet state is read before the first-launch check, so it is queried even when
        // onboarding is returned.
        val isWalletInitialized = EdgeWalletWrapper.isInitialized()
        return if (localDataStore.isFirstLaunch()) {
            // Clearing the flag here means onboarding is shown only once, and any later call falls
            // through to the other checks.
            localDataStore.setFirstLaunchDone()
            Routes.Auth.OnboardingRoute
        } else if (!isWalletInitialized) {
            Routes.Auth.AppNotInitialized
        } else {
            val isLoggedIn = localDataStore.getIsLoggedIn()
            if (!isLoggedIn) {
                val status = EdgeWalletWrapper.AccountCreationFlow.getAccountCreationState()
                with(AccountCreationState) { status.convertToAccountCreationState() }
                Routes.Auth.WelcomeRoute()
            } else {
                val config = localDataStore.getAppSettings()
                // The biometric check is only made when biometric login is enabled
                val biometricLoginAvailable =
                    config.isBiometricLoginEnabled && EdgeWalletWrapper.Storage.getBiometricLogInAvailable()
                // Example: biometrics enabled but not available on the device and passphrase
                // disabled gives Home.Root, skipping the login screen, while either usable method
                // gives LogIn.
                if (((biometricLoginAvailable && config.isBiometricLoginEnabled) ||
                            config.isPassphraseLoginEnabled)
                ) {
                    Routes.Auth.LogIn
                } else {
                    Routes.Home.Root
                }
            }
        }
    }
}
