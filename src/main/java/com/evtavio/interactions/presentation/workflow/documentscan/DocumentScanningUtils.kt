/*
 * Builds the scanner configurations and turns scanned page images into compressed Base64 payloads.
 * Every path reads a page file, decodes it to a bitmap, shrinks it to fit 1920×1080 and re-encodes
 * it as JPEG. The PDF path then places each such image centred on its own A4 page and
 * Base64-encodes the saved document. The preview path decodes the first compressed page back into
 * a bitmap.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64

import androidx.core.net.toFile

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.common.utils.toBitmap
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.extensions.stringBase64ToByteArray
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

import kotlin.math.min

object DocumentScanningUtils {
    private const val PAGE_IMAGE_MAX_WIDTH = 1920.0F
    private const val PAGE_IMAGE_MAX_HEIGHT = 1080.0F
    private const val PAGE_IMAGE_QUALITY = .75F

    private const val PAGE_COUNT_LIMIT = 3

    /**
     * Full scanner mode with up to three camera-only pages, returned as JPEG; this is the default
     * for getDocumentScannerClient.
     */
    val documentScannerOptions: GmsDocumentScannerOptions = GmsDocumentScannerOptions
        .Builder()
        .setGalleryImportAllowed(false)
        .setPageLimit(PAGE_COUNT_LIMIT)
        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
        .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
        .build()

    /**
     * Basic mode limited to a single camera-only page.
     */
    val idScannerOptions: GmsDocumentScannerOptions = GmsDocumentScannerOptions
        .Builder()
        .setGalleryImportAllowed(false)
        .setPageLimit(1)
        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
        .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_BASE)
        .build()

    fun getDocumentScannerClient(options: GmsDocumentScannerOptions = documentScannerOptions): GmsDocumentScanner =
        GmsDocumentScanning.getClient(options)

    /**
     * The URI must use the file scheme, because toFile rejects any other; the page is re-encoded
     * at quality 75.
     */
    fun getProcessedImageBase64(scannedDocumentUri: Uri): String {
        val originFile = scannedDocumentUri.toFile()
        val originContent = originFile.readBytes()
        return originContent.toCompressedBase64(quality = 75)
    }

    fun getProcessedPDFBase64(context: Context, pagesImagesURIs: List<Uri>, compressionRatio: Float? = null): String {
        // PDFBox needs its resources initialised with a context before a document is built.
        PDFBoxResourceLoader.init(context)

        // The ratio is a 0–1 fraction turned into a JPEG quality: null gives 0.75×100 = 75, and
        // 0.555 gives 55.5, which is truncated to 55 below.
        val calculatedCompressionRatio = (compressionRatio ?: PAGE_IMAGE_QUALITY) * 100
        val document = PDDocument()

        // The finally block closes the document whether building, saving or encoding succeeds or
        // throws.
        try {
        pagesImagesURIs.forEach { uri ->
            val pageFile = uri.toFile()
            val pageContent = pageFile.readBytes()
            val base64 = pageContent.toCompressedBase64(quality = calculatedCompressionRatio.toInt())

            // Decoding the Base64 back gives the compressed JPEG bytes, which JPEGFactory embeds
            // as they are.
            val byteArray = base64.stringBase64ToByteArray()
            // Each scanned image gets its own A4 page, which is added to the document before
            // anything is drawn on it.
            val page = PDPage(PDRectangle.A4).also {
                document.addPage(it)
            }
            val image = JPEGFactory.createFromStream(document, ByteArrayInputStream(byteArray))
            PDPageContentStream(document, page).use {
                // Fit the image into the page keeping its aspect ratio and center it
                val pageWidth = page.mediaBox.width
                val pageHeight = page.mediaBox.height
                // For example, a 1440×1080 image on A4 (about 595×842 points) gives scale
                // min(0.413, 0.780) = 0.413, so it is drawn at about 595×446 and raised about 198
                // points from the bottom edge.
                val scale = min((pageWidth / image.width), (pageHeight / image.height))
                val scaledWidth = image.width * scale
                val scaledHeight = image.height * scale

                it.drawImage(
                    image,
                    (pageWidth - scaledWidth) / 2,
                    (pageHeight - scaledHeight) / 2,
                    scaledWidth,
                    scaledHeight
                )
            }
        }

        val outPDFByteArrayOutputStream = ByteArrayOutputStream()
        document.save(outPDFByteArrayOutputStream)

        return outPDFByteArrayOutputStream.toByteArray().bytesToBase64()
        } finally {
            document.close()
        }
    }

    fun getPDFPreviewImageBitmap(pagesImagesURIs: List<Uri>): Bitmap? {
        // With no pages there is nothing to preview.
        if (pagesImagesURIs.isEmpty()) return null

        val pageFile = pagesImagesURIs.first().toFile()
        val pageContent = pageFile.readBytes()

        // Running the image through the same compression limits the preview to 1920×1080 instead
        // of the full-size capture.
        return pageContent.toCompressedBase64(quality = 75).decodeBase64ToBitmap()
    }

    /**
     * If toBitmap returns null, nothing is written to the stream and the result encodes zero
     * bytes.
     */
    private fun ByteArray.toCompressedBase64(
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 90
    ): String {
        val outputStream = ByteArrayOutputStream()
        val image = toBitmap()
        val compressedImage = image?.scaleDownIfNeeded()
        compressedImage?.compress(format, quality, outputStream)

        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    private fun Bitmap.scaleDownIfNeeded(maxWidth: Float = PAGE_IMAGE_MAX_WIDTH, maxHeight: Float = PAGE_IMAGE_MAX_HEIGHT): Bitmap {
        // Scales by the tighter bound and never enlarges: 4000×3000 gives min(0.48, 0.36, 1) =
        // 0.36, so 1440×1080, while 800×600 keeps ratio 1 and its size.
        val ratio = min(maxWidth / width, min(maxHeight / height, 1f))
        val scaledWidth = (width * ratio).toInt()
        val scaledHeight = (height * ratio).toInt()

        return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    }
}
