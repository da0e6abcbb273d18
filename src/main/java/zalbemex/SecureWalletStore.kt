/*
 * Keeps one wallet file per NFID, encrypted with an AES key held in the Android Keystore, while
 * file paths, existence checks and disk I/O go through the native wrapper. Create, load, update
 * and delete each build the path with prepareWalletFilePath and then check whether the file
 * exists. Create and update pass content through encryptData, which puts the IV in front of the
 * ciphertext, and load reverses this with decryptData. The keystore key is looked up by alias on
 * every encrypt or decrypt and is generated on first use, so all wallet files share it. Crypto
 * failures come back as null, and the file methods turn them into KS3Exception.
 */
package zalbemex

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3native.exceptions.KS3Exception
import com.evtavio.ks3native.exceptions.KS3WalletAlreadyExistsException
import com.evtavio.ks3native.exceptions.KS3WalletNotExistException
import com.evtavio.ks3native.wrapper.KS3NativeJNIWrapper

import java.io.File
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class SecureWalletStore {
    /**
     * Runs only when an instance is constructed, and the companion functions never construct one.
     * A failed load is logged and swallowed, so construction still succeeds.
     */
    init {
        try {
            System.loadLibrary("ks3native")
        } catch (e: UnsatisfiedLinkError) {
            Logger.e("Failed to load native library 'ks3native': ${e.message}")
        }
    }

    companion object {

        @JvmStatic
        fun getOrCreateSecretKey(): SecretKey? {
            try{

                val wrapper = KS3NativeJNIWrapper
                // The keystore type name comes from native code, and load(null) must run before
                // containsAlias or getEntry can be used on the store.
                val keyStore = java.security.KeyStore.getInstance(wrapper.getAndroidKeyStoreNative()).apply {
                    load(null)
                }

                // The key is generated only when the alias is absent, so the first call creates it
                // and later calls reuse it. Every file written by this class depends on that one
                // key staying in the keystore.
                val secretKey = if (!keyStore.containsAlias(wrapper.getKeyAliasNative())) {
                    val keyGenerator = KeyGenerator.getInstance("AES", wrapper.getAndroidKeyStoreNative())
                    // The keystore enforces these authorizations, so the cipher transformation
                    // from native code has to be CBC with PKCS7 padding for this key to be
                    // accepted. The key is usable without the user authenticating.
                    val keyGenSpec = KeyGenParameterSpec.Builder(
                        wrapper.getKeyAliasNative(),
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(false)
                        .build()
                    keyGenerator.init(keyGenSpec)
                    keyGenerator.generateKey()
                } else {
                    (keyStore.getEntry(wrapper.getKeyAliasNative(), null) as? java.security.KeyStore.SecretKeyEntry)?.secretKey
                }
                return secretKey

            } catch (e: Exception) {
                Logger.e("Error getting or creating secret key: ${e.message}")

                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun encryptData(data: ByteArray): ByteArray? {
            // A missing key returns null without throwing, the same as the catch path below, so
            // callers need only a null check.
            val secretKey = getOrCreateSecretKey() ?: run {
                System.err.println("Encryption failed: Secret key not available.")
                return null
            }

            return try {
                val wrapper = KS3NativeJNIWrapper
                val cipher = Cipher.getInstance(wrapper.getTransformationNative())
                // No IV is passed in, so the cipher makes a fresh one on each call, and it must be
                // read back from cipher.iv after init.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val iv = cipher.iv
                // Worked example with CBC and PKCS7: 20 bytes of data pad to 32 bytes of
                // ciphertext, and the 16-byte IV in front makes a 48-byte result. decryptData
                // splits the input at that same 16-byte boundary.
                val encryptedData = cipher.doFinal(data)

                // The IV is stored in front of the ciphertext
                iv + encryptedData
            } catch (e: Exception) {
                Logger.e("Error during encryption: ${e.message}")

                e.printStackTrace()
                null
            }
        }

        /**
         * The file name is prefix plus nfid plus extension, placed inside the app files directory.
         * The nfid is used as given, and the directory is created on every call before the path is
         * returned.
         */
        @JvmStatic
        fun prepareWalletFilePath(context: Context, nfid: String): String {
            val wrapper = KS3NativeJNIWrapper

            val appFilesDirPath = wrapper.getAppFilesDirPathNative(context)
                ?: throw  KS3Exception("Could not get app files directory path from native code.", "SecureSdkCore.prepareWalletFilePath")

            // A directory failure throws before any file access, so all four wallet file methods
            // stop here if the directory cannot be made.
            if (!wrapper.createDirectoryNative(appFilesDirPath)) {
                throw  KS3Exception("Could not create directory $appFilesDirPath via native code.", "SecureSdkCore.prepareWalletFilePath")
            }

            val fileName = wrapper.getWalletFileNamePrefixNative() + nfid + wrapper.getWalletFileExtensionNative()

            val finalPath = File(appFilesDirPath, fileName).absolutePath
            return finalPath
        }

        @JvmStatic
        fun loadWalletFileContent(context: Context, nfid: String): ByteArray {
            // A missing file throws KS3WalletNotExistException, so callers can tell a missing
            // wallet apart from a read or decrypt failure, which surface as plain KS3Exception.
            val walletFilePath = prepareWalletFilePath(context, nfid)

            val wrapper = KS3NativeJNIWrapper

            if (!wrapper.fileExistsNative(walletFilePath)) {
                throw KS3WalletNotExistException(walletFilePath, nfid).apply { serviceInfo = "SecureSdkCore.loadWalletFileContent($nfid)" }
            }

            val encryptedData = wrapper.loadSecureData(walletFilePath)
                ?: throw KS3Exception("Failed to load encrypted wallet file via native code for NFID: $nfid", "SecureSdkCore.loadWalletFileContent($nfid)")

            // decryptData returns null for a missing key, input shorter than 16 bytes or any
            // cipher error, such as a different key or bad padding. All of these become the same
            // KS3Exception here.
            val decryptedData = decryptData(encryptedData)
                ?: throw KS3Exception("Failed to decrypt wallet content for NFID: $nfid", "SecureSdkCore.loadWalletFileContent($nfid)")

            return decryptedData
        }

        @JvmStatic
        fun decryptData(encryptedData: ByteArray): ByteArray? {
            val secretKey = getOrCreateSecretKey() ?: run {

                Logger.e("Decryption failed: Secret key not available.")
                return null
            }

            return try {
                    // Fewer than 16 bytes cannot hold the IV that encryptData puts in front, so
                    // such input is rejected before the cipher is built.
                    if (encryptedData.size < 16) {

                    Logger.e("Decryption failed: Data too short (missing IV).")
                    return null
                }
                // Bytes 0 to 15 are the IV and the rest is the ciphertext; a 48-byte input splits
                // into 16 and 32 bytes.
                val iv = encryptedData.copyOfRange(0, 16) // AES block size is 16 bytes
                val actualEncryptedData = encryptedData.copyOfRange(16, encryptedData.size)

                val wrapper = KS3NativeJNIWrapper
                val cipher = Cipher.getInstance(wrapper.getTransformationNative())
                cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
                cipher.doFinal(actualEncryptedData)
            } catch (e: Exception) {
                Logger.e("Error during decryption: ${e.message}")

                e.printStackTrace()
                null
            }
        }

        /**
         * The file must already exist, so createWalletFile has to run first. The whole content is
         * encrypted again under a new IV and replaces the file through the native atomic save.
         */
        @JvmStatic
        fun updateWalletFileContent(context: Context, nfid: String, content: ByteArray) {
                    Logger.i("Attempting to update wallet file for NFID: $nfid, content size: ${content.size} bytes")

            val walletFilePath = prepareWalletFilePath(context, nfid)
            val wrapper = KS3NativeJNIWrapper

            if (!wrapper.fileExistsNative(walletFilePath)) {
              throw  KS3WalletNotExistException(walletFilePath, nfid).apply { serviceInfo = "SecureSdkCore.updateWalletFileContent($nfid)"}
            }

            val encryptedData = encryptData(content)
                ?: throw  KS3Exception("Failed to encrypt updated wallet content for NFID: $nfid", "SecureSdkCore.updateWalletFileContent($nfid)")

            // A false result from the native save becomes a KS3Exception, and nothing is returned
            // on success.
            if (!wrapper.saveSecureDataAtomically(walletFilePath, encryptedData)) {
                throw KS3Exception("Failed to atomically update wallet file for NFID: $nfid", "SecureSdkCore.updateWalletFileContent($nfid)")
            }

        }

        /**
         * Will not overwrite a wallet: an existing file throws KS3WalletAlreadyExistsException
         * before anything is encrypted.
         */
        @JvmStatic
        fun createWalletFile(context: Context, nfid: String, initialContent: ByteArray?) {
            val walletFilePath = prepareWalletFilePath(context, nfid)

                    Logger.i("Attempting to create wallet file at path: $walletFilePath for NFID: $nfid")

            val wrapper = KS3NativeJNIWrapper

            if (wrapper.fileExistsNative(walletFilePath)) {
                throw KS3WalletAlreadyExistsException(walletFilePath, nfid).apply { serviceInfo = "SecureSdkCore.createWalletFile($nfid)" }
            }

            // Null initial content becomes an empty array. PKCS7 still pads that to one 16-byte
            // block, so the new file holds 32 bytes: the IV plus that block.
            val contentToEncrypt = initialContent ?: ByteArray(0)

            val encryptedData = encryptData(contentToEncrypt)
                ?: throw  KS3Exception("Failed to encrypt wallet content for NFID: $nfid", "SecureSdkCore.createWalletFile($nfid)")

            if (!wrapper.saveSecureDataAtomically(walletFilePath, encryptedData)) {
                throw  KS3Exception("Failed to save created wallet file via native code for NFID: $nfid", "SecureSdkCore.createWalletFile($nfid)")
            }
        }

        /**
         * Deleting a file that is not there counts as success, so repeated calls return true.
         * Every path that does not throw returns true, and a failed native delete throws instead.
         */
        @JvmStatic
        @Throws(KS3Exception::class)
        fun deleteWalletFile(context: Context, nfid: String): Boolean {
            val walletFilePath = prepareWalletFilePath(context, nfid)

            val wrapper = KS3NativeJNIWrapper

            if (!wrapper.fileExistsNative(walletFilePath)) {
                println("Wallet file to delete for NFID $nfid does not exist, no action needed.")
                return true
            }

            println("Wallet file to delete walletFilePath $walletFilePath")

            if (!wrapper.deleteFileNative(walletFilePath)) {
                throw  KS3Exception("Failed to delete wallet file via native code for NFID: $nfid", "SecureSdkCore.deleteWalletFile($nfid)")
            }
            println("Successfully deleted wallet file for NFID: $nfid at path: $walletFilePath")
            return true
        }
    }
}
