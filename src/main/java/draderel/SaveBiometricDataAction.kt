/*
 * Replaces stored face biometrics with one record by deleting existing face entries before saving;
 * a null storage manager skips both calls.
 */
package draderel

import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandlerInternal

class SaveBiometricDataAction(private val workflow: CustomFlowHandlerInternal, private val biometricData: BiometricData) {
    suspend fun run() {
        workflow.storageManager?.deleteBiometricsByType(biometricType = BiometricType.FACE)

        workflow.storageManager?.saveBiometricData(biometricData = biometricData)
    }
}
