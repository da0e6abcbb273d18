/*
 * Sends one chat text message and reports its progress as a cold flow of UI models. Each
 * collection first emits a SENDING model, then calls the wallet storage send, then emits one copy
 * marked SENT, FAILED_NO_INTERNET or FAILED_SENDING. Every emission keeps the same id, text and
 * timestamp; only the status changes, so a collector can match each update to the first.
 */
package com.evtavio.interactions.domain.chat

import com.evtavio.common.utils.prefixDidNFID
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3Exception.Companion.getKS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ui.components.chat.message.ChatMessageSendingStatus
import com.evtavio.ui.components.chat.message.ChatMessageSenderType
import com.evtavio.ui.components.chat.message.ChatUIModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class SendNewMessageUseCase @Inject constructor() {
    operator fun invoke(
        message: String,
        connection: Connection
    ): Flow<ChatUIModel.ChatTextUIModel> =
        flow {
            // This is a var because the success branch replaces it. The id is a new random UUID on
            // every collection, since the builder body reruns each time the flow is collected.
            var sendingMessage =
                ChatUIModel.ChatTextUIModel(
                    idMessage = UUID.randomUUID().toString(),
                    sentTimeStamp = System.currentTimeMillis(),
                    sendingStatus = ChatMessageSendingStatus.SENDING,
                    message = message,
                    senderType = ChatMessageSenderType.SENT
                )
            emit(sendingMessage)
            try {
                // A failed Result and a thrown exception both reach handleError, whether it comes
                // from NFID prefixing or from the send call. Either way the collector gets a final
                // failure status.
                val nfid = connection.nfidData.value.prefixDidNFID()
                val result = EdgeWalletWrapper.Storage.sendTextMessage(nfid, message)
                result
                    .onSuccess {
                        sendingMessage = sendingMessage.copy(sendingStatus = ChatMessageSendingStatus.SENT)
                        emit(sendingMessage)
                    }
                    .onFailure {
                        handleError(it.getKS3Exception(), sendingMessage)
                    }
            } catch (exception: Exception) {
                handleError(exception.getKS3Exception(), sendingMessage)
            }
        }

    private suspend fun FlowCollector<ChatUIModel.ChatTextUIModel>.handleError(
        exception: KS3Exception,
        sendingMessage: ChatUIModel.ChatTextUIModel
    ) {
        // Only a network-down cause inside the KS3 exception gives FAILED_NO_INTERNET. Any other
        // cause gives FAILED_SENDING.
        if (exception.internalError is KS3NetworkDownException) {
            emit(sendingMessage.copy(sendingStatus = ChatMessageSendingStatus.FAILED_NO_INTERNET))
            return
        }
        emit(sendingMessage.copy(sendingStatus = ChatMessageSendingStatus.FAILED_SENDING))
    }
}
