/*
 * Continues an issuer flow once a connection is accepted: it logs the issuer NFID and starts
 * SendCredentialOfferLambda with the request details. The caller's accepted flag, continuation and
 * job are handed on unchanged, so the credential offer step works on the same shared state the
 * caller holds.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConnectionAcceptedLambda(
    private val nfid: String,
    private val manager: CredentialIssuersCoreManager,
    private val requestId: String,
    private val issuerUrl: String,
    private val holderDid: String?,
    private val schemaId: String?,
    private val credentialId: String,
    private val accepted: AtomicBoolean,
    private val continuation: CancellableContinuation<Result<Unit>>,
    private val job: Job,
) {

    fun run() {
        Logger.i("Connection accepted for issuer NFID: $nfid, sending credential offer request.")
        // Launched in the manager's scope, so run returns at once. The accepted flag, continuation
        // and job are passed on for SendCredentialOfferLambda to settle.
        manager.scope.launch {
            // The argument order differs from this constructor, with manager first and nfid
            // second. The trailing () invokes the lambda at once inside the launched coroutine.
            SendCredentialOfferLambda(
                manager,
                nfid,
                requestId,
                issuerUrl,
                holderDid,
                schemaId,
                credentialId,
                accepted,
                continuation,
                job
            )()
        }
    }
}
