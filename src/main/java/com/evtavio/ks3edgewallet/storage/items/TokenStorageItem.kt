/*
 * Holds a TokenDataWrapper as a TOKEN storage item. The wrapper is turned into JSON bytes that are
 * kept in the inherited data field. decodeData restores the wrapper from those bytes, so it needs
 * data set by encodeData or by the code that loaded the item.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.TokenDataWrapper

/**
 * The equality generated for the data class looks only at the wrapper, so two tokens with equal
 * wrappers but different createdAt compare equal.
 */
data class TokenStorageItem(
    var wrapper: TokenDataWrapper? = null
): StorageItem() {

    companion object {
        fun createTokenStorageItem(tokenDataWrapper: TokenDataWrapper): TokenStorageItem =
            TokenStorageItem(tokenDataWrapper).apply {
                type = StorageItemType.TOKEN
                createdAt = currentTimeUTC()
            }
    }

    override fun encodeData(): ByteArray {
        val jsonValue = wrapper?.convertToSortedJsonString()?.toByteArray()
        data = jsonValue
        // With a null wrapper, data is cleared and the empty array is returned.
        return data ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): TokenStorageItem = try {
        // Null data throws inside the try, so it is reported through the same wrapping path as bad
        // JSON.
        wrapper = (data ?: throw NullPointerException("data is null")).toString(Charsets.UTF_8).convertToModel(TokenDataWrapper::class.java)
        this
    } catch (e: Exception) {
        e.printStackTrace()
        throw KS3StorageDecodingException().apply {
            serviceInfo = "Fail with decoding ${TokenStorageItem::class.simpleName}"
            internalError = e
        }
    }
}
