/*
 * Declares two boolean flags: one via a setter and getter, one as a property.
 */
package com.evtavio.datastore

interface InMemoryDataStore {
    fun setPidWasRequested(isPidRequested: Boolean)
    fun getIsPidRequested(): Boolean

    var isSyncedOnAppStart: Boolean
}
