package draderel

import kotlinx.coroutines.CoroutineScope

// Resumes the suspended call on the owner.
class InvitationAcceptContinuation(
    private val owner: DidCommMessageHandler
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = owner.withIssuerLogo(null, null)
}
