package com.evtavio.ks3communication.encryption

import com.nimbusds.jose.util.JSONObjectUtils
import com.evtavio.ks3common.extensions.extractNFIDNumberOnly

object EncryptionRecipients {
    /**
     * The recipient kids of an encrypted (JWE JSON) message, or null when it cannot be parsed, has
     * no recipients, or none of them is the owner (jsonObject: the owner's NFID or DID).
     */
    fun findRecipientIds(encryptedMessage: String, jsonObject: String): List<String>? {
        val kids = try {
            (JSONObjectUtils.parse(encryptedMessage)["recipients"] as? List<*>)
                ?.mapNotNull { ((it as? Map<*, *>)?.get("header") as? Map<*, *>)?.get("kid") as? String }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val owner = jsonObject.extractNFIDNumberOnly() ?: jsonObject
        return kids?.takeIf { list -> list.any { kid -> kid.contains(owner) } }
    }
}
