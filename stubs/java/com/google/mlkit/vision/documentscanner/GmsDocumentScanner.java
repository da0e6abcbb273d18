// Stand-in for ML Kit's document scanner client (play-services-mlkit-document-scanner, not served). On a phone the
// client hands back an IntentSender for Google's scanner activity. Here the intent is addressed to the host: an
// activity answering ACTION_SCAN (the phone's stand-in, or a test) takes the pictures and returns their Uris in
// the result intent under EXTRA_PAGES, which GmsDocumentScanningResult reads back.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    public static final String ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN";
    public static final String EXTRA_PAGE_LIMIT = "com.google.mlkit.vision.documentscanner.PAGE_LIMIT";
    public static final String EXTRA_GALLERY_IMPORT = "com.google.mlkit.vision.documentscanner.GALLERY_IMPORT";
    public static final String EXTRA_SCANNER_MODE = "com.google.mlkit.vision.documentscanner.SCANNER_MODE";
    public static final String EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.PAGES";

    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        Intent scan = new Intent(ACTION_SCAN)
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_PAGE_LIMIT, options.getPageLimit())
                .putExtra(EXTRA_GALLERY_IMPORT, options.isGalleryImportAllowed())
                .putExtra(EXTRA_SCANNER_MODE, options.getScannerMode());
        if (activity.getPackageManager().resolveActivity(scan, 0) == null) {
            return Tasks.forException(new IllegalStateException("No document scanner is available"));
        }
        PendingIntent pending = PendingIntent.getActivity(activity, 0, scan,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return Tasks.forResult(pending.getIntentSender());
    }
}
