/*
 * Tells the core's storage manager that a PID was saved, passing null.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

class PidSavedNotifier(
    private val core: KS3Core,
) {
    suspend operator fun invoke() {
        core.storageManager.notifyPidSaved(null)
    }
}
