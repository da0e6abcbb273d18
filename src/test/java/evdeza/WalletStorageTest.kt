package evdeza

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.storage.wrappers.UserModelDataWrapper
import com.evtavio.ks3native.exceptions.KS3WalletNotExistException
import com.evtavio.ks3native.storage.WalletFileManagerNative
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        Dispatchers.setMain(Dispatchers.Unconfined)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun savedWalletIsEncryptedOnDiskAndLoadsBackEqual() = runBlocking {
        val user = UserModel(id = "did-1001", name = "Alice Example", passcode = "482913")
        StorageCache().apply {
            init(context, NFIDData("did-1001", AccountType.MainAccount.value))
            createWallet()
            save(UserModelStorageItem.createUserModelStorageItem(UserModelDataWrapper(user)))
        }

        val onDisk = context.filesDir.listFiles()!!.single { it.name.contains("did-1001") }.readBytes()
        assertFalse(String(onDisk, Charsets.ISO_8859_1).contains("Alice Example"))

        val reloaded = StorageCache().apply { init(context, NFIDData("did-1001", "")) }
        assertEquals(user, reloaded.fetchStorageItems<UserModelStorageItem>().single().userModelWrapper?.userModel)
        assertEquals(AccountType.MainAccount.value, reloaded.nfidData?.accountType)
    }

    @Test
    fun itemSavedBeforeAReloadCanBeDeletedByItsId() = runBlocking {
        val item = UserModelStorageItem.createUserModelStorageItem(UserModelDataWrapper(UserModel(id = "did-1002", name = "Bob Example", passcode = "482913")))
        StorageCache().apply {
            init(context, NFIDData("did-1002", AccountType.MainAccount.value))
            createWallet()
            save(item)
        }

        StorageCache().apply { init(context, NFIDData("did-1002", "")) }.delete(item)

        val reloaded = StorageCache().apply { init(context, NFIDData("did-1002", "")) }
        assertEquals(emptyList<UserModelStorageItem>(), reloaded.fetchStorageItems<UserModelStorageItem>())
    }

    @Test
    fun loadingAMissingWalletRaisesWalletNotExist() {
        assertThrows(KS3WalletNotExistException::class.java) {
            WalletFileManagerNative.getInstance().loadWalletFileContent(context, "did-unknown")
        }
    }
}
