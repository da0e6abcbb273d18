/*
 * Base storage record: a typed payload with timestamps and sync state, which subclasses can encode
 * and decode by overriding the two open methods.
 */
package com.evtavio.ks3edgewallet.storage

import com.evtavio.ks3common.SyncStatus
import java.util.UUID

open class StorageItem {

    var id: String = UUID.randomUUID().toString()
    lateinit var type: StorageItemType
    var data: ByteArray? = null
    var createdAt: Long = 0L
    var modifiedAt: Long = 0L
    var syncStatus: SyncStatus = SyncStatus.UNSUPPORTED

    open fun encodeData(): ByteArray {
        return data ?: byteArrayOf()
    }

    open fun decodeData(): StorageItem {
        return this
    }

    companion object
}
