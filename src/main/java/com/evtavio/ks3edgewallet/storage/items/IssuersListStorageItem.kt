/*
 * Keeps an issuers list as a storage item whose raw bytes are a JSON form of an
 * IssuersListDataWrapper. The companion factory stamps the ISSUERS_LIST type and a UTC creation
 * time. encodeData turns the wrapper into bytes and keeps them in the inherited data field.
 * decodeData rebuilds the wrapper from that field, so data must be filled first.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.IssuersListDataWrapper

class IssuersListStorageItem(
    var issuersListDataWrapper: IssuersListDataWrapper? = null
): StorageItem() {

    companion object {
        fun createIssuersListStorageItem(issuersListDataWrapper: IssuersListDataWrapper): IssuersListStorageItem =
            IssuersListStorageItem(issuersListDataWrapper).apply {
                type = StorageItemType.ISSUERS_LIST
                createdAt = currentTimeUTC()
            }
    }

    override fun encodeData(): ByteArray {
        // When the wrapper is null, data is set to null and an empty array is returned. Kotlin's
        // toByteArray uses UTF-8, the charset decodeData reads with.
        val jsonValue = issuersListDataWrapper?.convertToSortedJsonString()?.toByteArray()
        data = jsonValue
        return jsonValue ?: byteArrayOf()
    }

    /**
     * Declared to return the base StorageItem, unlike the sibling items that return their own
     * type.
     */
    override fun decodeData(): StorageItem = try {
        issuersListDataWrapper = (data ?: throw NullPointerException("data is null")).toString(Charsets.UTF_8).convertToModel(IssuersListDataWrapper::class.java)
        this
    } catch (e: Exception) {
        e.printStackTrace()
        throw KS3StorageDecodingException().apply {
            serviceInfo = "Fail with decoding ${IssuersListStorageItem::class.simpleName}"
            internalError = e
        }
    }
}
