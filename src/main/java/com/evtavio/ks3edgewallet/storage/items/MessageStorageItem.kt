/*
 * Wraps a MessageDataWrapper as a MESSAGES storage item that is stored as JSON bytes. The factory
 * sets the type and creation time. encodeData writes the bytes into data and returns them.
 * decodeData parses data back into the wrapper and returns the same instance.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.MessageDataWrapper

/**
 * Being a data class, equals and hashCode compare only the wrapper, not the inherited type,
 * createdAt or data.
 */
data class MessageStorageItem(
    var wrapper: MessageDataWrapper? = null
): StorageItem() {

    companion object {
        fun createMessageStorageItem(messageDataWrapper: MessageDataWrapper): MessageStorageItem =
            MessageStorageItem(messageDataWrapper).apply {
                type = StorageItemType.MESSAGES
                createdAt = currentTimeUTC()
            }
    }

    override fun encodeData(): ByteArray {
        val jsonValue = wrapper?.convertToSortedJsonString()?.toByteArray()
        data = jsonValue
        // Returns the field just assigned, so a null wrapper leaves data null and yields an empty
        // array.
        return data ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): MessageStorageItem = try {
        wrapper = (data ?: throw NullPointerException("data is null")).toString(Charsets.UTF_8).convertToModel(MessageDataWrapper::class.java)
        this
    } catch (e: Exception) {
        e.printStackTrace()
        throw KS3StorageDecodingException().apply {
            serviceInfo = "Fail with decoding ${MessageStorageItem::class.simpleName}"
            internalError = e
        }
    }
}
