/*
 * Keeps an in-memory StorageItemsBatch mirroring a wallet file that is read and written through
 * the native file manager as protobuf bytes. Construction loads the file at once, so the cache is
 * filled only if the file exists and parses. The suspend methods serialize on a coroutine mutex
 * and then reach the load and save paths, which each take a fair reentrant lock. replaceItems and
 * clearItems edit the cache and then save, while getItems first reloads from the file.
 */
package evdeza

import android.content.Context
import com.evtavio.keyshare.storage.WalletProto
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFailedSaveWalletFileException
import com.evtavio.ks3native.storage.WalletFileManagerNative
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WalletFileStore(
    val context: Context,
    val nfid: NFIDData
) {
    /**
     * Null until a load succeeds; a failed reload leaves the previous value in place.
     */
    var cachedWallet: StorageItemsBatch? = null
    /**
     * Created on first access, which is the loadWallet call made during construction.
     */
    val fileManager: WalletFileManagerNative by lazy {
        createFileManager()
    }

    private val mutex: Mutex = Mutex()

    private fun createFileManager(): WalletFileManagerNative {
        return WalletFileManagerNative.getInstance()
    }

    private val lock = ReentrantLock(true)

    /**
     * Must stay below the lock and mutex declarations, since property initializers and init blocks
     * run in source order and loadWallet needs the lock.
     */
    init {
        loadWallet()
    }

    // Reads the wallet file into the cache and takes over a non-empty NFID stored in it
    fun loadWallet() {
        // The existence check runs before the lock is taken.
        if (!fileManager.walletFileExists(context, nfid.value)) {
            Logger.i("Wallet file does not exist. Skipping data extraction.")
        } else {
            lock.withLock {
                try {
                    val proto = fileManager.loadWalletFileContent(context, nfid.value)
                    val wallet = WalletProto.Wallet.parseFrom(proto)
                    val mappedWallet = WalletProtoMapper.fromProto(wallet)
                    cachedWallet = mappedWallet
                    // Only an NFID with a non-empty value overwrites the constructor's object in
                    // place, so later saves use the stored value.
                    mappedWallet.nfidData?.takeIf { !it.value.isNullOrEmpty() }
                        ?.let {
                            nfid.value = it.value
                            nfid.accountType = it.accountType
                        }
                } catch (e: Exception) {
                    Logger.e("Storage", "Failed to load wallet file: ${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Any failure, including an empty cache, is rethrown as
     * KS3StorageFailedSaveWalletFileException with the cause kept in internalError.
     */
    fun saveWallet() {
        lock.withLock {
            try {
                // A local copy lets the null check smart-cast a mutable property.
                val cachedWallet = this.cachedWallet
                if (cachedWallet == null) {
                    throw IllegalStateException("Wallet is null")
                } else {
                    val protoWallet = WalletProtoMapper.toProto(cachedWallet)
                    fileManager.updateWalletFileContent(context, nfid.value, protoWallet.toByteArray())
                }
            } catch (e: Exception) {
                Logger.e("Storage", "Failed to save wallet file: ${e.message}")
                e.printStackTrace()
                throw KS3StorageFailedSaveWalletFileException().apply {
                    serviceInfo = "Error with saveWallet"
                    internalError = e
                }
            }
        }
    }

    suspend fun replaceItems(items: List<StorageItem>) {
        mutex.withLock {
            // With no cache the assignment is skipped and saveWallet then throws.
            cachedWallet?.storageItems = items
            saveWallet()
        }
    }

    /**
     * Returns the items just read from the file, the old cache if that read fails, or null if
     * nothing was ever loaded.
     */
    suspend fun getItems(): List<StorageItem>? = mutex.withLock {
        loadWallet()
        return@withLock cachedWallet?.storageItems
    }

    suspend fun clearItems() {
        mutex.withLock {
            cachedWallet?.storageItems = emptyList()
            saveWallet()
        }
    }

}
