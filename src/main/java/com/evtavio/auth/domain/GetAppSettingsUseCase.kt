/*
 * Exposes the stored app settings as a Flow taken directly from LocalDataStore, so collectors
 * receive whatever the store emits.
 */
package com.evtavio.auth.domain

import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAppSettingsUseCase @Inject constructor(
    private val localDataStore: LocalDataStore,
) {
    suspend operator fun invoke(): Flow<AppSettingsConfig> {
        return localDataStore.getAppSettingsFlow()
    }
}
