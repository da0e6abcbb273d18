/*
 * Wraps a CryptoKeyDataWrapper as a StorageItem and converts it to and from the inherited data
 * bytes. encodeData writes the wrapper's JSON into data and returns it. decodeData parses data
 * back into the wrapper and returns the same instance. createCryptoKeyStorageItem builds an item
 * already tagged KEY with a UTC creation time.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.CryptoKeyDataWrapper

/**
 * Crypto key storage item data implementation.
 */
data class CryptoKeyStorageItem(
    var cryptoKeyDataWrapper: CryptoKeyDataWrapper? = null
) : StorageItem() {

    override fun encodeData(): ByteArray {
        // Kotlin's toByteArray defaults to UTF-8, which matches the UTF-8 decoding below, so a
        // round trip yields the same JSON text.
        val plainData = cryptoKeyDataWrapper?.convertToSortedJsonString()?.toByteArray()
        this.data = plainData
        // With no wrapper, callers get an empty array rather than null, while data itself stays
        // null.
        return plainData ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): CryptoKeyStorageItem {
        try {
            // Decoding before any data is set throws here and ends up as a
            // KS3StorageDecodingException.
            val data = this.data ?: throw NullPointerException("data is null")
            this.cryptoKeyDataWrapper = data
                .toString(Charsets.UTF_8)
                .convertToModel(CryptoKeyDataWrapper::class.java)
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            val error: KS3Exception = KS3StorageDecodingException()
            error.serviceInfo = "Fail with decoding ${CryptoKeyStorageItem::class.simpleName}"
            error.internalError = e
            throw error
        }
    }

    companion object {
        /**
         * Create a StorageItem instance of type key.
         */
        fun createCryptoKeyStorageItem(cryptoKeyDataWrapper: CryptoKeyDataWrapper): CryptoKeyStorageItem {
            return CryptoKeyStorageItem(cryptoKeyDataWrapper).apply {
                this.type = StorageItemType.KEY
                this.createdAt = currentTimeUTC()
            }
        }
    }
}
