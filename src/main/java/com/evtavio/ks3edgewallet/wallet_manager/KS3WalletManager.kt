package com.evtavio.ks3edgewallet.wallet_manager

import android.content.Context
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.items.VisualCredentialStorageItem
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import syrobex.WalletStatusChecker
import syrobex.WalletStorageUpdateCallback

/**
 * Read side of the wallet for the SDK facade: the active account's data, the accounts on this
 * device, unread counts and the account state, all read from the local storage through
 * [KS3StorageManager] and [CacheManager]. Storage update events are passed on to subscribers.
 */
class KS3WalletManager private constructor(private val applicationContext: Context) {

    companion object {
        @Volatile
        private var instance: KS3WalletManager? = null
        private val instanceMutex = Mutex()

        /**
         * The first call sets the manager up with its context; later calls return it unchanged.
         * The instance is published only after its setup has run.
         */
        suspend fun getInstance(applicationContext: Context): KS3WalletManager =
            instance ?: instanceMutex.withLock {
                instance ?: KS3WalletManager(applicationContext).also {
                    it.setup()
                    instance = it
                }
            }
    }

    private lateinit var storageManager: KS3StorageManager
    private lateinit var cacheManager: CacheManager

    /**
     * Called with the active account's state when its user data changes or is deleted.
     */
    var onActiveAccountStateCallback: ((WalletStatus) -> Unit)? = null
        private set

    var isInitialized: Boolean = false
        private set

    /**
     * The state of the active account, as WalletStatusChecker reads it from its storage.
     */
    val activeAccountState: WalletStatus
        get() = WalletStatusChecker.getWalletStatus(cacheManager)

    /**
     * Loads the wallets on this device and listens to their updates for the account state.
     */
    suspend fun setup() {
        storageManager = KS3StorageManager.getInstance(applicationContext)
        cacheManager = CacheManager.getInstance(applicationContext)
        cacheManager.addStorageUpdateEventCallback(WalletStorageUpdateCallback(this))
        isInitialized = true
    }

    fun setOnActiveAccountStateCallback(onStateCallback: (WalletStatus) -> Unit) {
        onActiveAccountStateCallback = onStateCallback
    }

    fun subscribeOnWalletUpdate(callback: StorageUpdateEventCallback) {
        cacheManager.addStorageUpdateEventCallback(callback)
    }

    fun removeSubscriptionOnWalletUpdate(callback: StorageUpdateEventCallback) {
        cacheManager.removeStorageUpdateEventCallback(callback)
    }

    fun getTokenList(): List<APIToken> = storageManager.getTokensList()

    fun getUserData(): UserModel? = storageManager.getUserModel()

    /**
     * Stored settings of the active account, or the defaults when none are stored.
     */
    fun getSettings(): WalletSettings = storageManager.getWalletSettings() ?: WalletSettings()

    fun getActiveAccount(): NFIDData? = cacheManager.getActiveAccount()

    fun getConnections(): List<Connection> = storageManager.getConnections()

    fun getMessages(): List<BaseInteraction> = storageManager.getMessages()

    fun getAttestations(): List<Attestation> = storageManager.getAttestations()

    fun getVisualCredentials(): List<VisualCredential> =
        cacheManager.getStorageCacheByActiveAccount()
            ?.fetchStorageItems(VisualCredentialStorageItem::class.java)
            ?.mapNotNull { it.visualCredentialDataWrapper?.visualCredential }
            ?: emptyList()

    /**
     * True when the active account's user has a passcode stored.
     */
    fun getPassphraseAvailable(): Boolean = !getUserData()?.passcode.isNullOrEmpty()

    fun getBiometricsAvailable(): Boolean = storageManager.getBiometricsAvailable()

    /**
     * The accounts that have a wallet on this device.
     */
    fun fetchWallets(): List<NFIDData> = storageManager.getAllAccounts()

    /**
     * Unread messages that came from the given connection.
     */
    fun getUnreadMessages(connection: Connection): Int =
        getMessages().count { !it.isMessageRead && it.message.from == connection.nfidData.value }

    fun getTotalNumberOfUnreadMessages(): Int = getMessages().count { !it.isMessageRead }
}
