/*
 * Delegates to the local data store's clear operation and suspends until it completes.
 */
package com.evtavio.more.domain

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class ClearLocalStorageUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke() {
        localDataStore.clear()
    }
}
