/*
 * Returns whether passphrase login is enabled in stored app settings, with no device-level check
 * as the biometric case has.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class GetPassphraseLoginAvailableUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(): Boolean {
        return localDataStore.getAppSettings().isPassphraseLoginEnabled
    }
}
