/*
 * Wraps a ConnectionDataWrapper as a StorageItem and converts it to and from the inherited data
 * bytes. encodeData turns the wrapper into JSON bytes and stores them in data. decodeData reads
 * data back into the wrapper, so data must already be set before it is called, either by
 * encodeData or by whatever filled it. The companion factory sets the CONNECTIONS type and a UTC
 * creation time.
 */
package com.evtavio.ks3edgewallet.storage.items

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.wrappers.ConnectionDataWrapper

/**
 * Connection storage item data implementation.
 */
data class ConnectionStorageItem(
    var connectionDataWrapper: ConnectionDataWrapper? = null,
): StorageItem() {

    override fun encodeData(): ByteArray {
        // A null wrapper makes plainData null, so data is cleared rather than keeping bytes from
        // an earlier encode.
        val plainData = connectionDataWrapper?.convertToSortedJsonString()?.toByteArray()
        this.data = plainData
        return plainData ?: byteArrayOf()
    }

    @Throws(KS3StorageDecodingException::class)
    override fun decodeData(): ConnectionStorageItem {
        try {
            // A missing payload is thrown inside the try so it reaches the same catch and surfaces
            // as a decoding error.
            val data = this.data ?: throw NullPointerException("data is null")
            connectionDataWrapper = data
                .toString(Charsets.UTF_8)
                .convertToModel(ConnectionDataWrapper::class.java)
            return this
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure here, parse errors included, is rethrown as
            // KS3StorageDecodingException, with the cause kept in internalError.
            val error: KS3Exception = KS3StorageDecodingException()
            error.serviceInfo = "Fail with decoding ${ConnectionStorageItem::class.simpleName}"
            error.internalError = e
            throw error
        }
    }

    companion object {
        /**
         * Create a StorageItem instance of type connections.
         */
        fun createConnectionStorageItem(connectionDataWrapper: ConnectionDataWrapper): ConnectionStorageItem {
            return ConnectionStorageItem(connectionDataWrapper).apply {
                this.type = StorageItemType.CONNECTIONS
                this.createdAt = currentTimeUTC()
            }
        }
    }
}
