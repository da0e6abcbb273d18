/*
 * Stores a TrustDataWrapper as a TRUST storage item encoded as JSON. The factory assigns the type
 * and a UTC timestamp. encodeData fills data from the wrapper. decodeData does the reverse and
 * replaces the wrapper in place.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.TrustDataWrapper

/**
 * Data-class equality and hashCode cover only trustDataWrapper, not the fields set in the factory.
 */
data class TrustStorageItem(
    var trustDataWrapper: TrustDataWrapper? = null
): StorageItem() {

    companion object {
        fun createTrustStorageItem(trustDataWrapper: TrustDataWrapper): TrustStorageItem =
            TrustStorageItem(trustDataWrapper).apply {
                type = StorageItemType.TRUST
                createdAt = currentTimeUTC()
            }
    }

    override fun encodeData(): ByteArray {
        val jsonValue = trustDataWrapper?.convertToSortedJsonString()?.toByteArray()
        data = jsonValue
        // An absent wrapper gives an empty array to the caller while data stays null.
        return jsonValue ?: byteArrayOf()
    }

    override fun decodeData(): TrustStorageItem = try {
        trustDataWrapper = (data ?: throw NullPointerException("data is null")).toString(Charsets.UTF_8).convertToModel(TrustDataWrapper::class.java)
        this
    } catch (e: Exception) {
        e.printStackTrace()
        throw KS3StorageDecodingException().apply {
            serviceInfo = "Fail with decoding ${TrustStorageItem::class.simpleName}"
            internalError = e
        }
    }
}
