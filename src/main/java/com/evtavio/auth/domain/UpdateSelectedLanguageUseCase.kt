/*
 * Sets the stored language code to the device's default language when the Language enum recognises
 * it, otherwise to English. It writes to the app settings first and then to the wallet settings.
 */
package com.evtavio.auth.domain

import com.evtavio.common.model.settings.Language
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import java.util.Locale
import javax.inject.Inject

class UpdateSelectedLanguageUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {

    suspend operator fun invoke() {
        val deviceLanguage = Locale.getDefault().language
        val lang = Language.fromIso2Code(deviceLanguage) ?: Language.ENGLISH
        val appSettings = localDataStore.getAppSettings()
        localDataStore.updateAppSettings(appSettings.copy(selectedLanguageCode = lang.iso2Code))

        // When there are no wallet settings, the call returns here, and the app settings update
        // above has already been saved.
        val walletSettings = EdgeWalletWrapper.Storage.getWalletSettings() ?: return
        EdgeWalletWrapper.Storage.updateWalletSettings(walletSettings.copy(selectedLanguageCode = lang.iso2Code))
    }
}
