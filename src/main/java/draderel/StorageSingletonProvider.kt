/*
 * Creates one shared OtpAttemptLimiter on demand, using a check, a lock and a second check. It
 * also declares WorkflowState, the failure count and last-failure time that LoginManager stores.
 */
package draderel

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class StorageSingletonProvider {
    fun getInstance(storageManager: KS3StorageManager): OtpAttemptLimiter {
        return OtpAttemptLimiter.instance ?: synchronized(this) {
            OtpAttemptLimiter.instance ?: OtpAttemptLimiter(storageManager).also {
                OtpAttemptLimiter.instance = it
            }
        }
    }
}

data class WorkflowState(
    val failureAttempts: Int, //allowed 3
    val lastFailureTimestamp: Long? = null,
)
