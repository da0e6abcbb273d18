package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

class ConnectionRequestSender(
    private val manager: CredentialIssuersCoreManager,
    private val invitation: String,
    private val resumed: AtomicBoolean,
    private val resumable: CancellableContinuation<Result<Unit>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            manager.connectionInvitationHandler.sendInvitationRequest(invitation, null)
                .onFailure {
                    // Turns a failed result into a throw so that the catch below reports it like
                    // any other error.
                    throw KS3Exception.getKS3Exception(
                        cause = it,
                        message = "Fail sending connection request"
                    )
                }
        } catch (ex: Throwable) {
            // The flag is shared with the other resumers, so the continuation is resumed at most
            // once; resuming twice would throw.
            if (resumed.compareAndSet(false, true)) resumable.resumeWith(
                Result.failure(ex)
            )
        }
    }

}
