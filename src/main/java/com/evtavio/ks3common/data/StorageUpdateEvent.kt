/*
 * Open base of the update event classes, holding mutable NFIDData that defaults to null.
 */
package com.evtavio.ks3common.data

open class StorageUpdateEvent(var nfidData: NFIDData? = null)
