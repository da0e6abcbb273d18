/*
 * Wraps an InstanceDataWrapper as a StorageItem and converts it to and from the inherited data
 * bytes. decodeData fills the wrapper from data, which must be set first. encodeData writes the
 * wrapper's JSON into data. The factory tags the item INSTANCE and stamps it with the current UTC
 * time.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.InstanceDataWrapper

/**
 * Instance storage implementation.
 */
data class InstanceStorageItem(
    var instanceDataWrapper: InstanceDataWrapper? = null
) : StorageItem() {

    /**
     * This returns the same instance with instanceDataWrapper refilled. Because the declared type
     * is StorageItem, callers need a cast to reach the wrapper.
     */
    override fun decodeData(): StorageItem {
        try {
            val data = this.data ?: throw NullPointerException("data is null")
            this.instanceDataWrapper = data
                .toString(Charsets.UTF_8)
                .convertToModel(InstanceDataWrapper::class.java)
            return this
        } catch (e: Exception) {
            // The stack trace is printed before rethrowing, and the original exception is also
            // kept in internalError.
            e.printStackTrace()
            val error: KS3Exception = KS3StorageDecodingException()
            error.serviceInfo = "Fail with decoding ${InstanceStorageItem::class.simpleName}"
            error.internalError = e
            throw error
        }
    }

    override fun encodeData(): ByteArray {
        // A null wrapper sets data to null and makes the method return an empty array.
        val plainData = instanceDataWrapper?.convertToSortedJsonString()?.toByteArray()
        this.data = plainData
        return plainData ?: byteArrayOf()
    }

    companion object {
        /**
         * Create a instance storage item.
         */
        fun createInstanceStorageItem(instanceDataWrapper: InstanceDataWrapper): InstanceStorageItem {
            // apply assigns the inherited type and createdAt on the new item and returns that
            // item.
            return InstanceStorageItem(instanceDataWrapper).apply {
                type = StorageItemType.INSTANCE
                createdAt = currentTimeUTC()
            }
        }
    }
}
