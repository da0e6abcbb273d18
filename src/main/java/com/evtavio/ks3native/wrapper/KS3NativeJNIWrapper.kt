/*
 * Declares native functions that return storage-related strings and that check, read, atomically
 * write, create, delete and list files by path. All bodies are native, and each result comes
 * straight back to the Kotlin caller.
 */
package com.evtavio.ks3native.wrapper

import android.content.Context

object KS3NativeJNIWrapper {
    external fun getAppFilesDirPathNative(context: Context): String
    external fun getTransformationNative(): String
    external fun getAndroidKeyStoreNative(): String
    external fun getKeyAliasNative(): String
    external fun fileExistsNative(filePath: String): Boolean
    /**
     * The return type is nullable, so callers must handle null as well as data.
     */
    external fun loadSecureData(filePath: String): ByteArray?
    external fun saveSecureDataAtomically(filePath: String, data: ByteArray): Boolean
    external fun createDirectoryNative(dirPath: String): Boolean
    external fun deleteFileNative(filePath: String): Boolean
    external fun getWalletFileNamePrefixNative(): String
    external fun getWalletFileExtensionNative(): String
    /**
     * The array is nullable, so callers must treat null apart from an empty array.
     */
    external fun getFilesWithPrefixAndSuffixNative(
        directoryPath: String,
        prefix: String,
        suffix: String
    ): Array<String>?
}
