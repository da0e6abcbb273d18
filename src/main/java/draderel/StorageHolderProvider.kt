/*
 * Lazily creates one shared BiometricVerifier using double-checked locking on this provider. Later
 * calls return the stored instance and ignore their storageManager argument.
 */
package draderel

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class StorageHolderProvider {

    fun getInstance(storageManager: KS3StorageManager): BiometricVerifier {
        return BiometricVerifier.instance ?: synchronized(this) {
            BiometricVerifier.instance ?: BiometricVerifier(storageManager).also {
                BiometricVerifier.instance = it
            }
        }
    }
}
