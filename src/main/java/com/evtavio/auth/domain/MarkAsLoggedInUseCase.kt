/*
 * Sets the stored logged-in flag to true, which GetFirstScreenUseCase reads to skip the welcome
 * route.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class MarkAsLoggedInUseCase @Inject constructor(
    private val localDataStore: LocalDataStore,
) {
    suspend operator fun invoke() {
        localDataStore.setIsLoggedIn(true)
    }
}
