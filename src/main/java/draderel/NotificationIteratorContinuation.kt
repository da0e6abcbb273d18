/*
 * Suspends until the queue handler finishes processing its DIDComm queue, and returns that call's
 * result.
 */
package draderel

suspend fun notificationIteratorContinuation(owner: DidcommQueueHandler) =
    owner.processDidcommQueue()
