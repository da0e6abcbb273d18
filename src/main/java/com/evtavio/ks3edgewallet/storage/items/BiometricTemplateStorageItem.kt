/*
 * Wraps a BiometricTemplateDataWrapper as a StorageItem serialized to JSON bytes in its inherited
 * data field. The companion factory sets the type to BIOMETRIC_TEMPLATE and sets createdAt to the
 * current UTC time. encodeData must run before data is read from the item, and decodeData needs
 * data to be present. On failure decodeData throws KS3StorageDecodingException carrying the
 * underlying cause.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricTemplateDataWrapper

/**
 * As a data class, equality and hashCode depend only on biometricTemplateDataWrapper, so items
 * differing only in type or createdAt compare equal.
 */
data class BiometricTemplateStorageItem(var biometricTemplateDataWrapper: BiometricTemplateDataWrapper? = null) : StorageItem() {
    companion object {
        fun createBiometricTemplateStorageItem(biometricTemplateDataWrapper: BiometricTemplateDataWrapper): BiometricTemplateStorageItem {
            return BiometricTemplateStorageItem(biometricTemplateDataWrapper).also {
                it.type = StorageItemType.BIOMETRIC_TEMPLATE
                it.createdAt = currentTimeUTC()
            }
        }
    }

    override fun encodeData(): ByteArray {
        val result = biometricTemplateDataWrapper?.convertToSortedJsonString()?.toByteArray()
        // The result is also kept in data. A null wrapper yields data null and a returned array of
        // length 0.
        this.data = result
        return result ?: ByteArray(0)
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): BiometricTemplateStorageItem {
        try {
            // Decoding uses UTF-8, the same as encodeData. Both a null data field and a conversion
            // error fall into the catch.
            this.biometricTemplateDataWrapper =
                String(this.data ?: throw NullPointerException("data is null")).convertToModel(BiometricTemplateDataWrapper::class.java)
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure becomes a KS3StorageDecodingException naming this class, with the
            // cause kept as internalError.
            throw KS3StorageDecodingException().also {
                it.serviceInfo = "Fail with decoding ${BiometricTemplateStorageItem::class.simpleName}"
                it.internalError = e
            }
        }
    }
}
