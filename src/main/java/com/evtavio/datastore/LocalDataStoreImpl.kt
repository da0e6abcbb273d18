/*
 * Persists app settings in a Preferences DataStore with one typed key per value. Helpers write a
 * key in its own edit, read the current snapshot once, or stream a key's value. Settings come back
 * either as a single AppSettingsConfig or as a flow that combines five per-key streams through
 * mergeSources. The sort type is stored by enum name, and hidden categories as a comma-joined list
 * of names. A key that was never written reads as the default given at its call site.
 */
package com.evtavio.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.model.settings.Language
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

private const val DATA_STORE_NAME = "KS3DataStore"

/**
 * One store per process for the file named DATA_STORE_NAME, shared by every LocalDataStoreImpl;
 * DataStore allows only one active instance per file. The name sets the file on disk; renaming it
 * starts from an empty store.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATA_STORE_NAME)

/**
 * Holds no state of its own; all values live in the shared store file, so every instance sees the
 * same data.
 */
class LocalDataStoreImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : LocalDataStore {

    // Writes one key in its own edit transaction and suspends until the change is persisted.
    private suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        context.dataStore.edit { preference ->
            preference[key] = value
        }
    }

    // Blocks the calling thread until read returns.
    private fun <T> readBlocking(key: Preferences.Key<T>, defValue: T): T = runBlocking {
        read(key, defValue) ?: defValue
    }

    // Takes only the current snapshot through first(), so the result never updates later; a
    // missing key yields defValue, so an unset IS_LOGGED_IN reads false.
    private suspend fun <T> read(key: Preferences.Key<T>, defValue: T): T {
        val preferences = context.dataStore.data.first()
        return preferences[key] ?: defValue
    }

    // Emits the key's value, or the default when unset, each time the store publishes new data.
    // That happens on a change to any key, so the same value can repeat.
    internal fun getBooleanFlow(key: Preferences.Key<Boolean>, defaultValue: Boolean): Flow<Boolean> = flow {
        context.dataStore.data.collect { preferences ->
            emit(preferences[key] ?: defaultValue)
        }
    }

    internal fun getStringsFlow(key: Preferences.Key<String>, defaultValue: String): Flow<String> = flow {
        context.dataStore.data.collect { preferences ->
            emit(preferences[key] ?: defaultValue)
        }
    }

    override suspend fun setIsLoggedIn(isLoggedIn: Boolean) {
        save(IS_LOGGED_IN, isLoggedIn)
    }

    override suspend fun getIsLoggedIn(): Boolean {
        return read(IS_LOGGED_IN, false)
    }

    // Removes every key in one edit, so later reads return each call site's default;
    // isFirstAppLaunch, for example, becomes true again.
    override suspend fun clear() {
        context.dataStore.edit { it.clear() }
    }

    override suspend fun saveActiveConnectionInvite(inviteLink: String) {
        save(ACTIVE_CONNECTION_INVITE, inviteLink)
    }

    // The empty default and a blank stored link both map to null.
    override suspend fun getActiveConnectionInvite(): String? =
        read(ACTIVE_CONNECTION_INVITE, "").takeIf { it.isNotBlank() }

    // Removes the key instead of saving an empty string; getActiveConnectionInvite then returns
    // null.
    override suspend fun clearActiveConnectionInvites() {
        context.dataStore.edit { it.remove(ACTIVE_CONNECTION_INVITE) }
    }

    // Writes the five fields in five separate edits, in this order; a getAppSettingsFlow collector
    // may see some fields updated before the rest.
    override suspend fun updateAppSettings(appSettingsConfig: AppSettingsConfig) {
        save(IS_USE_BIOMETRIC_LOGIN, appSettingsConfig.isBiometricLoginEnabled)
        save(IS_USE_PASSPHRASE_LOGIN, appSettingsConfig.isPassphraseLoginEnabled)
        save(BIOMETRIC_LOGIN_MODALITY, appSettingsConfig.selectedBiometricModality)
        save(IS_DARK_MODE, appSettingsConfig.isDarkModeEnabled)
        save(SELECTED_LANGUAGE, appSettingsConfig.selectedLanguageCode)
    }

    // Defaults here must match those in getAppSettingsFlow so both paths report the same config
    // for unset keys.
    override suspend fun getAppSettings(): AppSettingsConfig {
        val isBiometricLoginEnabled = read(IS_USE_BIOMETRIC_LOGIN, true)
        val isPassphraseLoginEnabled = read(IS_USE_PASSPHRASE_LOGIN, true)
        val selectedBiometricModality = read(BIOMETRIC_LOGIN_MODALITY, BiometricModality.FACE.value)
        val isDarkModeEnabled = read(IS_DARK_MODE, false)
        val selectedLanguage = read(SELECTED_LANGUAGE, Language.ENGLISH.iso2Code)

        return AppSettingsConfig(
            isBiometricLoginEnabled = isBiometricLoginEnabled,
            isPassphraseLoginEnabled = isPassphraseLoginEnabled,
            selectedBiometricModality = selectedBiometricModality,
            isDarkModeEnabled = isDarkModeEnabled,
            selectedLanguageCode = selectedLanguage
        )
    }

    // combine waits until all five flows have emitted once, then rebuilds the config whenever any
    // of them emits.
    override suspend fun getAppSettingsFlow(): Flow<AppSettingsConfig> {
        return combine(
            getBooleanFlow(IS_USE_BIOMETRIC_LOGIN, true),
            getBooleanFlow(IS_USE_PASSPHRASE_LOGIN, true),
            getStringsFlow(BIOMETRIC_LOGIN_MODALITY, BiometricModality.FACE.value),
            getBooleanFlow(IS_DARK_MODE, false),
            getStringsFlow(SELECTED_LANGUAGE, Language.ENGLISH.iso2Code),
            ::mergeSources
        )
    }

    override suspend fun setSelectedCredentialsSortingType(sortingType: SortingType) {
        save(SELECTED_CREDENTIALS_SORTING_TYPE, sortingType.name)
    }

    // Stored as the enum constant name; valueOf throws IllegalArgumentException when the saved
    // name matches no SortingType constant.
    override suspend fun getSelectedCredentialsSortingType(): SortingType {
        val sortingType = read(SELECTED_CREDENTIALS_SORTING_TYPE, "ALPHABETICAL")
        return SortingType.valueOf(sortingType)
    }

    // The key holds the names of unselected categories, joined by commas; "A,B" yields two
    // entries, each built with false.
    override suspend fun getUnselectedCredentialsCategories(): List<CredentialCategory> {
        val unselectedCategories = read(SELECTED_CREDENTIALS_CATEGORIES, "")
        return if (unselectedCategories.isBlank()) {
            emptyList()
        } else {
            unselectedCategories.split(",").map { CredentialCategory(it, false) }
        }
    }

    // Rewrites the whole list. A name already present leaves the store untouched; otherwise the
    // name is appended, so stored "A" plus B saves "A,B".
    override suspend fun addUnselectedCredentialsCategory(category: CredentialCategory) {
        val unselectedCategories = getUnselectedCredentialsCategories().toMutableList()
        if (unselectedCategories.any { it.name == category.name }) return
        unselectedCategories.add(category)
        val categoriesString = unselectedCategories.joinToString(",") { it.name }
        save(SELECTED_CREDENTIALS_CATEGORIES, categoriesString)
    }

    // Removing the last name saves an empty string, which reads back as an empty list; a name that
    // is not present rewrites the list unchanged.
    override suspend fun removeUnselectedCredentialsCategory(category: CredentialCategory) {
        val unselectedCategories = getUnselectedCredentialsCategories().toMutableList()
            .filter { it.name != category.name } // save only categories that are not equal to the one we want to remove
        val categoriesString = unselectedCategories.joinToString(",") { it.name }
        save(SELECTED_CREDENTIALS_CATEGORIES, categoriesString)
    }

    override suspend fun setIsFirstAppLaunch(isFirstLaunch: Boolean) {
        save(IS_FIRST_APP_LAUNCH, isFirstLaunch)
    }

    override suspend fun isFirstAppLaunch(): Boolean {
        return read(IS_FIRST_APP_LAUNCH, true)
    }

    override suspend fun isMessagesPollingEnabled(): Boolean {
        return read(IS_MESSAGES_POLLING_ENABLED, false)
    }

    override suspend fun setMessagesPollingEnabled(enabled: Boolean) {
        save(IS_MESSAGES_POLLING_ENABLED, enabled)
    }

    // Parameter order must match the order of the flows passed to combine, because combine passes
    // the values by position.
    private fun mergeSources(
        isBiometricLoginEnabled: Boolean,
        isPassphraseLoginEnabled: Boolean,
        selectedBiometricModality: String,
        isDarkModeEnabled: Boolean,
        selectedLanguage: String
    ) = AppSettingsConfig(
        isBiometricLoginEnabled = isBiometricLoginEnabled,
        isPassphraseLoginEnabled = isPassphraseLoginEnabled,
        selectedBiometricModality = selectedBiometricModality,
        isDarkModeEnabled = isDarkModeEnabled,
        selectedLanguageCode = selectedLanguage
    )

    // The name strings identify values on disk; renaming one leaves its saved value unread, and
    // readers fall back to the default.
    companion object Setting {
        // FIRST_LAUNCH and IS_FIRST_APP_LAUNCH are separate keys with separate accessors; setting
        // one does not change the other.
        val FIRST_LAUNCH = booleanPreferencesKey("first_launch")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val ACTIVE_CONNECTION_INVITE = stringPreferencesKey("active_connection_invite")
        val IS_USE_BIOMETRIC_LOGIN = booleanPreferencesKey("is_use_biometric_login")
        val IS_USE_PASSPHRASE_LOGIN = booleanPreferencesKey("is_use_passphrase_login")
        val BIOMETRIC_LOGIN_MODALITY = stringPreferencesKey("biometric_login_modality")
        val IS_DARK_MODE = booleanPreferencesKey("is_dark_mode")
        val SELECTED_LANGUAGE = stringPreferencesKey("selected_language")
        val SELECTED_CREDENTIALS_SORTING_TYPE = stringPreferencesKey("selected_credentials_sorting_type")
        val SELECTED_CREDENTIALS_CATEGORIES = stringPreferencesKey("selected_credentials_categories")

        val IS_FIRST_APP_LAUNCH = booleanPreferencesKey("is_first_app_launch")
        val IS_MESSAGES_POLLING_ENABLED = booleanPreferencesKey("is_messages_polling_enabled")
    }

    // Reads true until setFirstLaunchDone stores false.
    override suspend fun isFirstLaunch(): Boolean = read(FIRST_LAUNCH, true)
    override suspend fun setFirstLaunchDone() = save(FIRST_LAUNCH, false)
}
