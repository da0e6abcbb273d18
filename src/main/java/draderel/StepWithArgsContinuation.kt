/*
 * Calls the service's saveConnection with all five arguments null and returns its result.
 */
package draderel

suspend fun stepWithArgsContinuation(owner: InvitationService) =
    owner.saveConnection(null, null, null, null, null)
