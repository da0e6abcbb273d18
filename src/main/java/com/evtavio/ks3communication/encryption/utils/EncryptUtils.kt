package com.evtavio.ks3communication.encryption.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.models.did.DIDDocumentResponse
import com.evtavio.ks3common.models.did.VerificationMethodModel

internal fun DIDDocumentResponse.getRequiredVerificationMethodModelForEncryption(cryptoKey : CryptoKey): Result<VerificationMethodModel> {
    if(this.keyAgreement.isNullOrEmpty() && this.assertionMethod.isNullOrEmpty()) {
        return Result.failure(IllegalStateException("No keyAgreement or assertionMethod found in DIDDocumentResponse"))
    }
    val keyAgreementVerificationMethods = mutableListOf<VerificationMethodModel?>()
    try {
        this.keyAgreement?.forEach { keyAgreementJE ->
            if (keyAgreementJE.isJsonPrimitive) {
                // A plain key id refers to one of the assertion methods.
                val keyKid = keyAgreementJE.asString
                // The id must equal the kid, or the kid resolved against the document id when it
                // is relative ("#key-1"). No match adds null, which is dropped before the curve
                // check. A non-VerificationMethodModel entry makes the cast throw, which the catch
                // below reports as a failure.
                keyAgreementVerificationMethods.add(this.assertionMethod?.find { (it as VerificationMethodModel).id.let { id -> id == keyKid || id == this.id + keyKid } })
            } else if (keyAgreementJE.isJsonObject) {
                keyAgreementJE.asJsonObject.convertToModel(VerificationMethodModel::class.java)?.let {
                    keyAgreementVerificationMethods.add(it)
                }
            }
        }
    } catch (e : Exception) {
        e.printStackTrace()
        return Result.failure(e)
    }
    if (keyAgreementVerificationMethods.isNotEmpty()) {
        val matchingVerificationMethods = keyAgreementVerificationMethods.filterNotNull().filter {
            it.publicKeyJwk.crv == cryptoKey.curve.nameValue
        }
        // Among curve matches, the highest keyIndex wins, and on a tie the first in list order.
        val preferredMethod = matchingVerificationMethods.maxByOrNull { it.keyIndex }
        if (null != preferredMethod) {
            return Result.success(preferredMethod)
        }
    }
    // Also reached when only assertionMethod is present or no method uses the key's curve.
    return Result.failure(IllegalStateException("No keyAgreement or assertionMethod found in DIDDocumentResponse"))
}
