/*
 * Bridges PID document generation results to the core: success tells it the PID was received,
 * while failure is only logged and never propagated.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.OnPidDocumentGeneratedListener

class PidDocumentListener(private val core: KS3Core) : OnPidDocumentGeneratedListener {

    override fun onSuccess() {
        core.onPidReceived()
    }

    override fun onFailure(error: KS3Exception) {
        Logger.e("KS3Core.onFailure: $error")
    }
}
