package draderel

import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

/**
 * Sends the offer request and resumes the continuation at most once, guarded by the shared resumed
 * flag.
 */
class SendCredentialOfferLambda(
    private val manager: CredentialIssuersCoreManager,
    private val issuerId: String,
    private val credentialOfferUri: String,
    private val credentialType: String?,
    private val format: String?,
    private val transactionCode: String,
    private val walletId: String,
    private val resumed: AtomicBoolean,
    private val continuation: CancellableContinuation<Result<Unit>>,
    private val job: Job
) {

    suspend operator fun invoke() {
        try {
            manager.performSendingCredentialOfferRequest(
                issuerId, credentialOfferUri, credentialType, format, transactionCode, walletId
            )
            // Only the first outcome resumes the waiting caller.
            if (resumed.compareAndSet(false, true)) {
                continuation.resume(Result.success(Unit))
            }
        } catch (e: Throwable) {
            // A failure resumes the caller with the exception unless another outcome resumed it
            // first.
            if (resumed.compareAndSet(false, true)) {
                continuation.resumeWithException(e)
            }
        } finally {
            // The job is cancelled after every outcome, success or failure.
            job.cancel()
        }
    }
}
