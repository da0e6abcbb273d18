/*
 * Decides whether biometric login can be offered by combining a device-level eligibility check
 * from the wallet storage with the saved setting.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

class GetBiometricLoginAvailableUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(): Boolean {
        val config = localDataStore.getAppSettings()
        val biometricEligible = EdgeWalletWrapper.Storage.getBiometricLogInAvailable()
        // Both must be true, and the wallet check runs even when the setting is off.
        return biometricEligible && config.isBiometricLoginEnabled
    }
}
