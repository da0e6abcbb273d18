/*
 * Callback that receives one StorageUpdateEvent for each call to its single method.
 */
package com.evtavio.ks3common.callback

import com.evtavio.ks3common.data.StorageUpdateEvent

interface StorageUpdateEventCallback {
    fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent)
}
