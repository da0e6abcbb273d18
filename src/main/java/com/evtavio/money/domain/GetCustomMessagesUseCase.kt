/*
 * Returns the stored messages that are custom message interactions, dropping every other kind and
 * keeping storage order.
 */
package com.evtavio.money.domain

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.messsages.CustomMessageInteraction
import javax.inject.Inject

class GetCustomMessagesUseCase @Inject constructor() {
    operator fun invoke(): List<CustomMessageInteraction> =
        EdgeWalletWrapper.Storage.messages.filterIsInstance<CustomMessageInteraction>()
}
