/*
 * Derives the active account's WalletStatus from its storage cache, using the user model flags,
 * the wallet settings and whether any crypto keys are stored. The user model used is the one whose
 * id equals the cache's NFID data value.
 */
package syrobex

import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.items.CryptoKeyStorageItem
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.items.WalletSettingsStorageItem
import com.evtavio.ks3edgewallet.wallet_manager.WalletStatus

abstract class WalletStatusChecker {
    companion object {
        fun findMatchingUserModel(cache: StorageCache): UserModel? {
            // Returns the user model of the first matching item, or null when none matches.
            return cache.fetchStorageItems(UserModelStorageItem::class.java).find { userModelStorageItem ->
                return@find userModelStorageItem.userModelWrapper?.userModel?.id == cache.getNFIDData()?.value
            }?.userModelWrapper?.userModel
        }

        fun getWalletStatus(
            manager: CacheManager
        ): WalletStatus {
            val storageCache = manager.getStorageCacheByActiveAccount()
                ?: return WalletStatus.NOT_REGISTERED
            val isRegistered = findMatchingUserModel(storageCache)?.accountVerified ?: false
            val isLoggedIn = findMatchingUserModel(storageCache)?.loggedIn ?: false
            val settings =
                storageCache.fetchStorageItems(WalletSettingsStorageItem::class.java).firstOrNull()?.walletSettingsDataWrapper?.walletSettings
            // Passcode or biometric login being on counts as active; missing settings count as
            // off.
            val appLoginIsActive = settings?.isOnPasscodeAuth ?: false || settings?.isOnBiometricsAuth ?: false
            val hasKeys = storageCache.fetchStorageItems(CryptoKeyStorageItem::class.java).isNotEmpty()

            // Example: a verified user with keys, passcode login on and loggedIn false gets
            // LOGIN_REQUIRED. An unverified user with a cache always gets ACTIVE.
            return if (isRegistered && hasKeys.not()) {
                WalletStatus.WALLET_SETUP_NEEDED
            } else if (isRegistered && appLoginIsActive && !isLoggedIn) {
                WalletStatus.LOGIN_REQUIRED
            } else {
                WalletStatus.ACTIVE
            }
        }
    }
}
