package com.evtavio.ks3holderagent.utils

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class CheckFirstAppStartUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke() {
        // The first start of the app is marked once; later starts find the flag cleared.
        if (localDataStore.isFirstAppLaunch()) {
            localDataStore.setIsFirstAppLaunch(false)
        }
    }
}
