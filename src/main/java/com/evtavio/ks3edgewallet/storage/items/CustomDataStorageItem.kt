/*
 * Wraps a CustomDataWrapper as a StorageItem whose data bytes hold the wrapper's JSON. encodeData
 * serialises the wrapper into data. decodeData parses data back into the wrapper field and returns
 * this item. Any decode failure becomes a KS3StorageDecodingException carrying the cause. The
 * factory sets the CUSTOM_DATA type and the creation time.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.CustomDataWrapper

/**
 * Custom data storage item data implementation.
 */
data class CustomDataStorageItem(
    var wrapper: CustomDataWrapper? = null,
): StorageItem() {
    override fun encodeData(): ByteArray {
        val plainData = wrapper?.convertToSortedJsonString()?.toByteArray()
        this.data = plainData
        // This reads back the field that was just assigned, so the result equals plainData, or an
        // empty array when the wrapper is null.
        return data ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): CustomDataStorageItem {
        try {
            // A null payload is raised inside the try so the catch reports it like any other
            // decoding failure.
            val data = this.data ?: throw NullPointerException("data is null")
            this.wrapper = data
                .toString(Charsets.UTF_8)
                .convertToModel(CustomDataWrapper::class.java)
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            val error: KS3Exception = KS3StorageDecodingException()
            // serviceInfo names the concrete class so the logged error identifies which item kind
            // failed.
            error.serviceInfo = "Fail with decoding ${CustomDataStorageItem::class.simpleName}"
            error.internalError = e
            throw error
        }
    }

    companion object {
        /**
         * Create a StorageItem instance of type custom data.
         */
        fun createCustomDataStorageItem(customDataWrapper: CustomDataWrapper): CustomDataStorageItem {
            return CustomDataStorageItem(customDataWrapper).apply {
                this.type = StorageItemType.CUSTOM_DATA
                this.createdAt = currentTimeUTC()
            }
        }
    }
}
