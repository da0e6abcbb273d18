/*
 * Suspends while the core sends a connection request with null as its argument.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

class ConnectionRequestContinuation(private val core: KS3Core) {

    suspend fun run() = core.sendConnectionRequest(null)
}
