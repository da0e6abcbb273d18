package com.evtavio.ks3native.wrapper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of KS3NativeJNIWrapper (the ks3native library, which Robolectric
 * cannot load). The file calls do real file work under the app's files folder; the naming and
 * cipher calls return plain values that the phone's library would give (AES/CBC with PKCS7 padding
 * in the AndroidKeyStore provider).
 */
@Implements(value = KS3NativeJNIWrapper.class, isInAndroidSdk = false)
public class ShadowKS3NativeJNIWrapper {

    @Implementation
    public String getAppFilesDirPathNative(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    @Implementation
    public String getTransformationNative() {
        return "AES/CBC/PKCS7Padding";
    }

    @Implementation
    public String getAndroidKeyStoreNative() {
        return "AndroidKeyStore";
    }

    @Implementation
    public String getKeyAliasNative() {
        return "ks3_wallet_key";
    }

    @Implementation
    public boolean fileExistsNative(String filePath) {
        return new File(filePath).exists();
    }

    @Implementation
    public byte[] loadSecureData(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes a temporary file beside the target, then moves it over the target in one step. */
    @Implementation
    public boolean saveSecureDataAtomically(String filePath, byte[] data) {
        File target = new File(filePath);
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        try {
            Files.write(temp.toPath(), data);
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (IOException e) {
            temp.delete();
            return false;
        }
    }

    @Implementation
    public boolean createDirectoryNative(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    @Implementation
    public boolean deleteFileNative(String filePath) {
        return new File(filePath).delete();
    }

    @Implementation
    public String getWalletFileNamePrefixNative() {
        return "wallet_";
    }

    @Implementation
    public String getWalletFileExtensionNative() {
        return ".ks3";
    }

    @Implementation
    public String[] getFilesWithPrefixAndSuffixNative(String directoryPath, String prefix, String suffix) {
        return new File(directoryPath).list((dir, name) -> name.startsWith(prefix) && name.endsWith(suffix));
    }
}
