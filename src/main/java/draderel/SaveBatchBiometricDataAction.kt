/*
 * Replaces all stored fingerprint biometrics with the given batch; when the workflow has no
 * storage manager, both calls are skipped.
 */
package draderel

import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandlerInternal

class SaveBatchBiometricDataAction(private val workflow: CustomFlowHandlerInternal, private val biometricList: ArrayList<BiometricData>) {
    suspend fun run() {
        // Deleting first stops older fingerprints from remaining alongside the new batch.
        workflow.storageManager?.deleteBiometricsByType(biometricType = BiometricType.FINGERPRINT)
        workflow.storageManager?.saveBatchBiometricData(biometricDataList = biometricList)
    }
}
