/*
 * Builds and sends two custom DIDComm messages from the active NFID to a single recipient: a
 * balance request and a statement request for one account number. Each body is a JSON object with
 * a type string and a shared data object. Each message gets its own random thread id before both
 * go to storage for sending.
 */
package com.evtavio.money.domain

import com.google.gson.JsonObject
import com.evtavio.common.utils.prefixDidNFID
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import java.util.UUID
import javax.inject.Inject

class SendCustomMessageUseCase @Inject constructor() {

    operator fun invoke(accountId: String, coopIssuerNFID: String) {
        val from = EdgeWalletWrapper.Storage.activeNFID.value.prefixDidNFID()
        val to = mutableListOf(
            coopIssuerNFID
        )
        // Both request bodies add this same object, so changing it would change both.
        val balanceData = JsonObject().apply { addProperty("accountNumber", accountId) }
        val balanceMessage = JsonObject().apply {
            addProperty("type", "BANK_ACCOUNT_BALANCE_REQUEST")
            add("data", balanceData)
        }
        val statementMessage = JsonObject().apply {
            addProperty("type", "BANK_ACCOUNT_STATEMENT_REQUEST")
            add("data", balanceData)
        }
        val balanceMsg = DIDCommMessage.makeMessageBuilder(
            to,
            from,
            balanceMessage,
            DidCommMessageType.DIDCommMessageCustomType
        ).build()
        // A fresh UUID per message means the balance and statement requests never share a thread
        // id.
        balanceMsg.thid = UUID.randomUUID().toString()

        val statementMsg = DIDCommMessage.makeMessageBuilder(
            to,
            from,
            statementMessage,
            DidCommMessageType.DIDCommMessageCustomType
        ).build()
        statementMsg.thid = UUID.randomUUID().toString()

        // The balance request is handed over before the statement request.
        EdgeWalletWrapper.Storage.sendCustomMessage(balanceMsg)
        EdgeWalletWrapper.Storage.sendCustomMessage(statementMsg)
    }
}
