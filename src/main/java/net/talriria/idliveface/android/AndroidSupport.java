/*
 * Builds a Blueprint from runtime data bundled as app assets under "data", copying that asset tree
 * into the app's files directory first. copyInitData skips the copy when the directory exists and
 * the version stored in private shared preferences equals the current release. Otherwise it
 * deletes the old directory, gathers file paths breadth-first with listAssets, copies each with
 * copyAssets, and only then stores the new version.
 */
package net.talriria.idliveface.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import net.talriria.idliveface.Blueprint;
import net.talriria.idliveface.IDLiveFaceException;
import net.talriria.idliveface.ReleaseInfo;
import net.talriria.idliveface.RuntimeConfiguration;

/**
 * Utility class for Android platform support.
 */
public class AndroidSupport {
    private static final String INIT_DATA_DIR = "data";
    private static final String PREF_ASSETS_VERSION = "assets-version";

    public static Blueprint createBlueprint(Context context) {
        return new Blueprint(copyInitData(context));
    }

    public static Blueprint createBlueprint(Context context,
            RuntimeConfiguration configuration) {
        // The configuration is null-checked here; the context is null-checked inside copyInitData.
        return new Blueprint(copyInitData(context), Objects.requireNonNull(configuration));
    }

    /**
     * Copy bundled runtime data into app files directory, if necessary.
     */
    private static File copyInitData(Context context) {
        Objects.requireNonNull(context);

        SharedPreferences prefs = context.getSharedPreferences("idliveface", Context.MODE_PRIVATE);
        File dataDir = new File(context.getFilesDir(), INIT_DATA_DIR);

        String assetsVersion = prefs.getString(PREF_ASSETS_VERSION, null);
        String currentVersion = ReleaseInfo.getReleaseInfo().getVersion();
        // On first run the stored version is null, so equals is false and the copy runs; a deleted
        // directory also forces a fresh copy even when the version matches.
        if (dataDir.exists() && currentVersion.equals(assetsVersion)) {
            return dataDir;
        }

        try {
            if (dataDir.exists()) {
                deleteFile(dataDir);
            }
            copyAssets(context);
        } catch (IOException error) {
            throw new IDLiveFaceException("Failed to copy assets: " + error.getMessage(), error);
        }

        // Written only after a successful copy, because a failed copy throws first, so the next
        // call retries.
        prefs.edit().putString(PREF_ASSETS_VERSION, currentVersion).apply();

        return dataDir;
    }

    private static void deleteFile(File f) throws IOException {
        if (f.isDirectory()) {
            // Children go first because a non-empty directory cannot be deleted; a null listing
            // becomes a NullPointerException.
            for (File child : Objects.requireNonNull(f.listFiles())) {
                deleteFile(child);
            }
        }
        f.delete();
    }

    private static void copyAssets(Context context) throws IOException {
        AssetManager assetManager = context.getAssets();

        File outDir = context.getFilesDir();
        byte[] buffer = new byte[8192];

        for (String assetPath : listAssets(assetManager)) {
            // Asset paths begin with "data/", so files land under the directory copyInitData
            // returns.
            File outFile = new File(outDir, assetPath);
            File parentDir = outFile.getParentFile();
            parentDir.mkdirs();

            try (InputStream is = assetManager.open(assetPath); OutputStream os = new FileOutputStream(outFile)) {
                int size;
                // Writes only the bytes read in each chunk of up to 8192 bytes.
                while ((size = is.read(buffer)) != -1) {
                    os.write(buffer, 0, size);
                }
            }
        }
    }

    private static List<String> listAssets(AssetManager assetManager) throws IOException {
        List<String> result = new ArrayList<>();
        Queue<String> pendingDirs = new ArrayDeque<>();
        pendingDirs.add(INIT_DATA_DIR);

        while (!pendingDirs.isEmpty()) {
            String dir = pendingDirs.remove();
            String[] subDirs = assetManager.list(dir);

            // A path with no listed entries is taken as a file to copy; for example, "data"
            // listing "a" and "b" queues "data/a" and "data/b".
            if (subDirs.length == 0) {
                result.add(dir);
            } else {
                for (String s : subDirs) {
                    pendingDirs.add(dir + "/" + s);
                }
            }
        }

        return result;
    }
}
