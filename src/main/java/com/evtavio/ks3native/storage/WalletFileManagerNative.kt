/*
 * Manages wallet files keyed by NFID. Create, delete, load and update pass straight to the
 * SecureWalletStore companion, while listing and existence checks call KS3NativeJNIWrapper file
 * helpers. One shared manager comes from getInstance and is built on the first call. Listing
 * treats a wallet file name as a native prefix, then the NFID, then a native extension.
 */
package com.evtavio.ks3native.storage

import android.content.Context

import com.evtavio.ks3native.exceptions.KS3Exception
import com.evtavio.ks3native.exceptions.KS3WalletAlreadyExistsException
import com.evtavio.ks3native.exceptions.KS3WalletNotExistException
import com.evtavio.ks3native.wrapper.KS3NativeJNIWrapper

import zalbemex.SecureWalletStore

class WalletFileManagerNative {
    // Constructing the store loads the native library; its file calls live on its companion.
    private val _walletFileManagerNativeInternal = SecureWalletStore().let { SecureWalletStore }

    companion object {
        private var instance: WalletFileManagerNative? = null

        fun getInstance(): WalletFileManagerNative {
            if (instance == null) {
                instance = WalletFileManagerNative()
            }
            return instance!!
        }
    }

    /**
     * Creates a wallet file.
     * Throws KS3WalletAlreadyExistsException if the wallet already exists, KS3Exception if file creation fails.
     */
    @Throws(KS3WalletAlreadyExistsException::class, KS3Exception::class)
    fun createWalletFile(context :Context, nfid: String, content: ByteArray? = null): Boolean {
        _walletFileManagerNativeInternal.createWalletFile(context, nfid, content)
        // Returns true whenever the store call returns, so a failure can only reach the caller as
        // an exception.
        return true
    }



    /**
     * Returns whatever the store reports for the deletion, and checks for existence beforehand.
     */
    @Throws(KS3Exception::class)
    fun deleteWalletFile(context :Context, nfid: String): Boolean {
        return _walletFileManagerNativeInternal.deleteWalletFile(context, nfid)
    }

    /**
     * Lists all NFIDs that have a wallet file.
     */
    @Throws(KS3Exception::class)
    fun getAllNFIDs(context: Context): List<String> {
        val appFilesDirPath: String? = KS3NativeJNIWrapper.getAppFilesDirPathNative(context = context)
        val methodName = "SecureSdkCore.getAllNFIDs"
        // The directory path is required, so a null fails with an exception naming this method
        // instead of giving an empty list.
        if (appFilesDirPath == null) {
            throw KS3Exception(
                "Could not get app files directory path from native code for listing NFIDs.",
                serviceInfo = methodName
            )
        }

        // A files directory that does not exist gives an empty list instead of an exception.
        if (!KS3NativeJNIWrapper.fileExistsNative(appFilesDirPath)) {
            return emptyList()
        }
        // The directory is already known to exist here, and a false result is handled the same way
        // as a missing directory.
        if (!KS3NativeJNIWrapper.createDirectoryNative(appFilesDirPath)) {
            return emptyList()
        }

        // A null array from the native lookup counts as no matching files.
        val nfids = KS3NativeJNIWrapper.getFilesWithPrefixAndSuffixNative(
            directoryPath = appFilesDirPath,
            prefix = KS3NativeJNIWrapper.getWalletFileNamePrefixNative(),
            suffix = KS3NativeJNIWrapper.getWalletFileExtensionNative()
        ) ?: emptyArray()

        // Reduces each file name to its NFID, so prefix + "abc" + extension becomes "abc". A name
        // lacking the prefix or suffix keeps that part unchanged.
        return nfids.map {
            it.removePrefix(KS3NativeJNIWrapper.getWalletFileNamePrefixNative())
                .removeSuffix(KS3NativeJNIWrapper.getWalletFileExtensionNative())
        }
    }

    /**
     * Loads the content of an existing wallet file.
     */
    @Throws(KS3WalletNotExistException::class, KS3Exception::class)
    fun loadWalletFileContent(context : Context, nfid: String): ByteArray {
        return _walletFileManagerNativeInternal.loadWalletFileContent(context, nfid)
    }

    /**
     * Updates the content of an existing wallet file.
     * Throws KS3Exception if the file does not exist or if writing fails.
     */
    @Throws(KS3WalletNotExistException::class, KS3Exception::class)
    fun updateWalletFileContent(context : Context, nfid: String, content: ByteArray) {
        _walletFileManagerNativeInternal.updateWalletFileContent(context, nfid, content)
    }

    fun walletFileExists(context: Context, nfid: String): Boolean {
        // Builds the path through the store, so the check uses the store's own file naming for
        // this NFID.
        val absolutePath = _walletFileManagerNativeInternal.prepareWalletFilePath(context, nfid)
        return KS3NativeJNIWrapper.fileExistsNative(absolutePath)
    }
}
