package draderel

import kotlinx.coroutines.CoroutineScope

// Resumes the suspended call on the owner.
class CollectionSuspendContinuation(
    private val owner: ProfileProvider
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = owner.decodePidPhoto(null)
}
