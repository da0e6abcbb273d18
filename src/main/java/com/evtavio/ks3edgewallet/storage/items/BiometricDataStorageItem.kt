/*
 * Wraps a BiometricDataWrapper as a StorageItem whose data field holds the wrapper as JSON bytes.
 * The factory tags new items BIOMETRIC and stamps createdAt. encodeData fills data from the
 * wrapper, and decodeData later restores the wrapper from data, returning the same instance so
 * calls can be chained. Missing or malformed data is reported as KS3StorageDecodingException.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricDataWrapper

/**
 * The generated equals and hashCode of this data class compare only biometricDataWrapper, not
 * inherited fields such as type or createdAt.
 */
data class BiometricDataStorageItem(var biometricDataWrapper: BiometricDataWrapper? = null) : StorageItem() {
    override fun encodeData(): ByteArray {
        val result = biometricDataWrapper?.convertToSortedJsonString()?.toByteArray()
        // When the wrapper is null, data becomes null while an empty array is returned, so an
        // empty result does not mean data holds empty bytes.
        this.data = result
        return result ?: ByteArray(0)
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): BiometricDataStorageItem {
        try {
            // The bytes are read as UTF-8, matching encodeData. A null data field throws here and
            // is converted by the catch below.
            this.biometricDataWrapper =
                String(this.data ?: throw NullPointerException("data is null")).convertToModel(
                    BiometricDataWrapper::class.java
                )
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            // The original exception is attached as internalError after the stack trace is
            // printed.
            throw KS3StorageDecodingException().also {
                it.serviceInfo = "Fail with decoding ${BiometricDataStorageItem::class.simpleName}"
                it.internalError = e
            }
        }
    }

    companion object {
        fun createBiometricDataStorageItem(biometricDataWrapper: BiometricDataWrapper): BiometricDataStorageItem {
            return BiometricDataStorageItem(biometricDataWrapper).also {
                it.type = StorageItemType.BIOMETRIC
                it.createdAt = currentTimeUTC()
            }
        }
    }
}
