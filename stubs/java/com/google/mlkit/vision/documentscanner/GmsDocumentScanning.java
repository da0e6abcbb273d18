// Stand-in for ML Kit's GmsDocumentScanning entry point (play-services-mlkit-document-scanner, not served): gives a
// scanner client for the options.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {}

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
