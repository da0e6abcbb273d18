/*
 * Declares the persisted settings the app reads and writes from coroutines: login and first-launch
 * flags, app settings as a snapshot or a stream, a pending connection invite, the polling switch,
 * and the credential sort type and hidden categories. Every member suspends, so callers must be in
 * a coroutine.
 */
package com.evtavio.datastore

import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import kotlinx.coroutines.flow.Flow

interface LocalDataStore {
    suspend fun setIsFirstAppLaunch(isFirstLaunch: Boolean)
    suspend fun getIsLoggedIn(): Boolean
    suspend fun setIsLoggedIn(isLoggedIn: Boolean)
    suspend fun updateAppSettings(appSettingsConfig: AppSettingsConfig)
    suspend fun getAppSettings(): AppSettingsConfig
    suspend fun isFirstAppLaunch(): Boolean
    suspend fun getAppSettingsFlow(): Flow<AppSettingsConfig>
    suspend fun clear()
    /**
     * Works alongside isFirstAppLaunch but is a separate flag, so callers must pair it with
     * setFirstLaunchDone.
     */
    suspend fun isFirstLaunch(): Boolean
    suspend fun setFirstLaunchDone()
    suspend fun clearActiveConnectionInvites()
    suspend fun saveActiveConnectionInvite(inviteLink: String)
    /**
     * Null means no invite is stored; a blank saved link also reads back as null.
     */
    suspend fun getActiveConnectionInvite(): String?
    suspend fun setMessagesPollingEnabled(enabled: Boolean)
    suspend fun isMessagesPollingEnabled(): Boolean
    suspend fun addUnselectedCredentialsCategory(category: CredentialCategory)
    suspend fun removeUnselectedCredentialsCategory(category: CredentialCategory)
    suspend fun getSelectedCredentialsSortingType(): SortingType
    suspend fun setSelectedCredentialsSortingType(sortingType: SortingType)
    suspend fun getUnselectedCredentialsCategories(): List<CredentialCategory>
}
