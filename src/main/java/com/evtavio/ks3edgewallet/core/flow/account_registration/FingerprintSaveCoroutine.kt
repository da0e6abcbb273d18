package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is a helper function that tries to save the user's fingerprints.
 * Can be called within a coroutine.
 */
internal suspend fun AccountRegistrationHandlerInternal.saveFingerprints(fingerprints: AccountRegistrationStep.FingerprintsCapturing) {
    // each finger is saved as soon as it is converted, so fingers before a failing one stay stored
    fingerprintData?.fingers?.forEach {
        val type = BiometricType.FINGERPRINT.type
        // A finger without an image throws, so later fingers are never saved.
        val image = it.image?.bytesToBase64() ?: throw KS3Exception("Fingerprint image is null: $it")
        val pos = it.pos
        // A pos code with no matching FingerType also stops the loop.
        val fingerType = FingerType.getFingerType(pos)?.name
            ?: throw KS3Exception("Couldn't find FingerType for pos code: $pos")
        val biometric = BiometricData(
            type,
            fingerType,
            image
        )
        storageManager.saveBiometricData(biometricData = biometric)
    }

    // go back to the main thread again to proceed to the next step
    withContext(Dispatchers.Main) {
        // Reached even when fingerprintData or its fingers are null, so the step finishes with
        // nothing stored. Any exception above skips this call.
        SubmitFingerprintsStep(this@saveFingerprints, fingerprints).submit()
    }
}
