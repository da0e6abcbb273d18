package com.evtavio.ks3holderagent.utils

import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

class GetTotalUnreadMessagesCountUseCase @Inject constructor() {
    operator fun invoke(): Int = EdgeWalletWrapper.Storage.totalUnreadMessagesCount
}
