/*
 * Stores the captured face biometric, then advances the registration flow with the selfie step.
 * The submit runs only after the save call returns.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSelfieBiometric(
    private val flow: AccountRegistrationHandlerInternal,
    private val capturing: AccountRegistrationStep.SelfieCapturing
) {
    suspend fun save() {
        // The image is flow.keyBytes encoded as Base64; if keyBytes is null, a KS3Exception is
        // thrown before anything is saved, and the step is not submitted.
        flow.storageManager.saveBiometricData(
            biometricData = BiometricData(
                biometricType = BiometricType.FACE.type,
                image = flow.keyBytes?.bytesToBase64()
                    ?: throw KS3Exception("Error image bytes to Base64 covert")
            )
        )
        withContext(Dispatchers.Main) {
            flow.accountRegistrationFlow.submit(capturing)
        }
    }
}
