/*
 * Static file helpers: recursive copying of an asset folder to storage, JPEG encoding of bitmaps,
 * and whole-file reads and writes used for the stored liveness license.
 */
package com.ralvanor.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    private Utils(){}

    /**
     * Treats any name containing a dot as a file and any other name as a subfolder, so model.bin
     * is copied and cfg is recursed into. It keeps going after a failure but returns false if any
     * copy failed.
     */
    public static boolean copyAssetFolder(AssetManager assetManager,
                                          String fromAssetPath, String toPath) {
        try {
            String[] files = assetManager.list(fromAssetPath);
            boolean res = true;
            boolean isLocaleFile;
            // Creates the destination folder and its parents before files are written into it.
            new File(toPath).mkdirs();
            for (String file : files) {
                isLocaleFile = file.contains(".");
                if(isLocaleFile)
                    res &= copyAsset(assetManager, fromAssetPath + "/" + file,
                            toPath + "/" + file);
                else
                    res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file,
                            toPath + "/" + file);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean copyAsset(AssetManager assetManager,
                                          String fromAssetPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fromAssetPath);
            File outFile = new File(toPath);
            // The FileOutputStream below truncates an existing file, so earlier copies are
            // overwritten.
            outFile.createNewFile();
            out = new FileOutputStream(toPath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again after the normal path is harmless, and this also covers the exception
            // path.
            try { if (in != null) in.close(); } catch (IOException ignored) {}
            try { if (out != null) out.close(); } catch (IOException ignored) {}
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read signals end of stream with -1.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * quality is the JPEG quality given to Bitmap.compress, from 0 to 100; LivenessCheck passes
     * 100.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality){
        ByteArrayOutputStream stream  = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,quality, stream);
        return stream.toByteArray();
    }

    public static byte[] readFileBytes(String filePath){
        File mediaFile = new File(filePath);
        // The buffer is sized from the file's length at call time. A missing file has length 0,
        // and opening it then fails, so an empty array is returned.
        int size = (int) mediaFile.length();
        byte[] bytes = new byte[size];
        try{
            BufferedInputStream buf;
            try (FileInputStream fis = new FileInputStream(mediaFile)) {
                buf = new BufferedInputStream(fis);
                buf.read(bytes, 0, bytes.length);
            }
            buf.close();
        }catch ( IOException ignored) {
            return new byte[0];
        }
        return bytes;
    }

    public static void saveFile(String filePath, byte[] response){
        // Null or empty data writes nothing and leaves any existing file untouched; write errors
        // are dropped.
        if((response == null) || (response.length == 0)) return;
        File mediaFile = new File(filePath);
        try{
            try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                fos.write(response);
            }
        }catch (Exception ignored){}
    }
}
