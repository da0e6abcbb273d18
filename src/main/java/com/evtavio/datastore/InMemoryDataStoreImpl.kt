/*
 * Keeps both flags in plain fields that start false and last only as long as this object; nothing
 * is written to disk.
 */
package com.evtavio.datastore

import javax.inject.Inject

class InMemoryDataStoreImpl @Inject constructor() : InMemoryDataStore {
    private var isPidRequested: Boolean = false

    override fun setPidWasRequested(isPidRequested: Boolean) {
        this.isPidRequested = isPidRequested
    }

    override fun getIsPidRequested(): Boolean = isPidRequested

    override var isSyncedOnAppStart: Boolean = false
}
