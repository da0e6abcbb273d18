/*
 * Lazily creates one shared MessagingService and keeps it in MessagingService.instance for reuse.
 */
package com.evtavio.ks3communication

import dalvitra.MessagingService

class KS3CommunicationInternal {
    companion object {
        fun getInstance(): MessagingService {
            return MessagingService.instance ?: synchronized(this) {
                // Rechecked under the lock so two racing first callers don't each create a
                // service.
                MessagingService.instance ?: MessagingService().also {
                    MessagingService.instance = it
                }
            }
        }
    }
}
