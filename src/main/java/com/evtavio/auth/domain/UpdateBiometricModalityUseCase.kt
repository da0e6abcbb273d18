/*
 * Saves a new biometric modality by reading the current settings, copying them with the modality's
 * string value and writing the whole object back, so other settings keep the values just read.
 */
package com.evtavio.auth.domain

import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class UpdateBiometricModalityUseCase @Inject constructor(
    private val dataStore: LocalDataStore
) {
    suspend operator fun invoke(biometricModality: BiometricModality) {
        dataStore.getAppSettings().copy(selectedBiometricModality = biometricModality.value)
            .also { settings ->
                dataStore.updateAppSettings(settings)
            }
    }
}
