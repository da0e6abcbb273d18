/*
 * Wraps an AttestationDataWrapper as a StorageItem that round-trips it as JSON bytes through the
 * inherited data field. The companion factory builds an item tagged ATTESTATIONS and stamped with
 * the current UTC time. encodeData writes data from the wrapper, and decodeData rebuilds the
 * wrapper from data, so data must be set before decoding. Any decoding failure comes out as
 * KS3StorageDecodingException.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.AttestationDataWrapper

/**
 * This is a plain class rather than a data class, so two items are equal only if they are the same
 * instance.
 */
class AttestationStorageItem(var attestationDataWrapper: AttestationDataWrapper? = null) : StorageItem() {
    override fun encodeData(): ByteArray {
        val result = attestationDataWrapper?.convertToSortedJsonString()?.toByteArray()
        // Storing the bytes is a side effect. A null wrapper leaves data null, while the caller
        // still gets an empty array of length 0.
        this.data = result
        return result ?: ByteArray(0)
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): AttestationStorageItem {
        try {
            // Kotlin's String(ByteArray) decodes UTF-8, which matches toByteArray in encodeData.
            // The NullPointerException for missing data is caught below and rewrapped.
            this.attestationDataWrapper =
                String(this.data ?: throw NullPointerException("data is null")).convertToModel(
                    AttestationDataWrapper::class.java
                )
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            // The cause is kept as internalError, and serviceInfo names this class, so callers see
            // one exception type.
            throw KS3StorageDecodingException().also {
                it.serviceInfo = "Fail with decoding ${AttestationStorageItem::class.simpleName}"
                it.internalError = e
            }
        }
    }

    companion object {
        fun createAttestationStorageItem(attestationDataWrapper: AttestationDataWrapper): AttestationStorageItem {
            return AttestationStorageItem(attestationDataWrapper).also {
                it.type = StorageItemType.ATTESTATIONS
                it.createdAt = currentTimeUTC()
            }
        }
    }
}
