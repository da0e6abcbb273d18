/*
 * Reads the selected biometric modality from stored app settings as the raw string that
 * UpdateBiometricModalityUseCase writes.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class GetBiometricModalityUseCase @Inject constructor(
    private val dataStore: LocalDataStore
) {
    suspend operator fun invoke(): String {
        return dataStore.getAppSettings().selectedBiometricModality
    }
}
