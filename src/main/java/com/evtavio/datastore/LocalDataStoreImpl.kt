package com.evtavio.datastore

/**
 * Name of the persisted store. A different name would address a different store.
 */
private const val DATA_STORE_NAME = "KS3DataStore"
