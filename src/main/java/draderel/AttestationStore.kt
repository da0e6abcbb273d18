package draderel

import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * Keeps the biometric data captured for a PID request: the entries of each biometric type replace
 * the ones stored before for that type.
 */
class AttestationStore(private val storageManager: KS3StorageManager) {

    suspend fun saveBiometricData(biometrics: List<BiometricData>) {
        biometrics.groupBy { data -> BiometricType.entries.firstOrNull { it.type == data.biometricType } }
            .forEach { (type, list) ->
                type?.let { storageManager.deleteBiometricsByType(biometricType = it) }
                storageManager.saveBatchBiometricData(biometricDataList = list)
            }
    }

    companion object {
        @Volatile
        private var instance: AttestationStore? = null

        fun getInstance(storageManager: KS3StorageManager): AttestationStore =
            instance ?: synchronized(this) {
                instance ?: AttestationStore(storageManager).also { instance = it }
            }
    }
}
