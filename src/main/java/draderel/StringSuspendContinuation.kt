package draderel

import kotlinx.coroutines.CoroutineScope

// Resumes the suspended call on the owner.
class StringSuspendContinuation(
    private val owner: DidCommMessageHandler
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = owner.fetchDidDocument(null)
}
