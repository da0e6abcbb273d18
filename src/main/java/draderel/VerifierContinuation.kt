/*
 * Suspends while the owning DidCommMessageHandler revokes a credential, with null passed in.
 */
package draderel

class VerifierContinuation(private val owner: DidCommMessageHandler) {

    suspend fun run() = owner.revokeCredential(null)
}
