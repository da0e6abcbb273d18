/*
 * Calls the service's processInvitationLink with null and returns its result.
 */
package draderel

suspend fun stepContinuation(owner: InvitationService) =
    owner.processInvitationLink(null)
