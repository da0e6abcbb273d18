/*
 * Converts between Base64 text, Android bitmaps and Compose image bitmaps, and draws strings as QR
 * or Code 128 barcode bitmaps with ZXing. The decoders behave differently on bad input: the Kotlin
 * Base64 variants throw, while the android.util variants catch any failure and return null. Both
 * barcode generators follow the same steps. They encode to a BitMatrix and find the bounding box
 * of set modules to drop the margin ZXing adds. Then they copy that box into a smaller matrix and
 * fill an ARGB pixel array row by row.
 */
package com.evtavio.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.createBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
fun String.asImageBitmap() : ImageBitmap {
    val imageBytes = Base64.decode(this)
    val bitmap = BitmapFactory.decodeByteArray(Base64.decode(this),0,imageBytes.size)
    return bitmap.asImageBitmap()
}

@OptIn(ExperimentalEncodingApi::class)
fun String.asRotatedImageBitmap(rotationDegrees: Float = 90f): ImageBitmap {
    val imageBytes = Base64.decode(this)
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    // Bitmap.createBitmap applies this matrix and sizes the result to the rotated bounds, so width
    // and height swap at 90 or 270 degrees. The true flag turns on filtering for angles that are
    // not right angles.
    val matrix = Matrix().apply { postRotate(rotationDegrees) }
    val rotatedBitmap = Bitmap.createBitmap(
        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
    )
    return rotatedBitmap.asImageBitmap()
}

@OptIn(ExperimentalEncodingApi::class)
fun String.asBitmap() : Bitmap {
    val imageBytes = Base64.decode(this)
    return BitmapFactory.decodeByteArray(Base64.decode(this),0,imageBytes.size)
}

fun String.base64AsImageBitmap(): ImageBitmap? {
    return try {
        // Any exception lands in the catch and yields null. This includes an invalid Base64
        // string, or a null bitmap from undecodable bytes reaching asImageBitmap.
        val imageBytes = android.util.Base64.decode(this, android.util.Base64.NO_WRAP)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        bitmap.asImageBitmap()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * Converts a Bitmap to a Base64 String.
 * @param compressFormat The compression format (default: PNG).
 * @param quality The quality of the compressed image (0-100, default: 100).
 * @return The Base64 string representation of the bitmap, or null if compression fails.
 */
@OptIn(ExperimentalEncodingApi::class)
fun Bitmap.toBase64String(
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): String? {
    // compress writes the encoded image into this in-memory stream. Lossless PNG ignores quality.
    val outputStream = ByteArrayOutputStream()
    return if (this.compress(compressFormat, quality, outputStream)) {
        val byteArray = outputStream.toByteArray()
        // Kotlin's default codec uses the standard alphabet with padding and no line breaks, so
        // the decoders above can read the result back.
        Base64.encode(byteArray)
    } else {
        null
    }
}

/**
 * Converts a Base64 String to a Bitmap.
 * @return The Bitmap representation of the Base64 string, or null if conversion fails.
 */
fun String.base64AsBitmap(): Bitmap? {
    return try {
        val imageBytes = android.util.Base64.decode(this, android.util.Base64.NO_WRAP)
        // decodeByteArray returns null rather than throwing on bytes it cannot decode. A null
        // result can therefore come from a bad string or an unsupported image.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * Generates a QR code bitmap from a String.
 * @param size The desired size of the QR code bitmap (width and height).
 * @return A Bitmap representing the QR code, or null if an error occurs during generation.
 */

fun String.asQrCodeBitmap(size: Int, borderSize: Int = 8): Bitmap? {
    return try {
        val writer = QRCodeWriter()
        // ZXing scales modules to fill size by size and surrounds them with a margin, which the
        // crop below removes.
        val bitMatrix: BitMatrix =
            writer.encode(this, BarcodeFormat.QR_CODE, size, size)

        // Crop to exact QR modules area
        val matrixWidth = bitMatrix.width
        val matrixHeight = bitMatrix.height
        // The box starts inverted, with left and top at the far edge and right and bottom at zero,
        // so the first set module moves all four bounds.
        var left = matrixWidth
        var top = matrixHeight
        var right = 0
        var bottom = 0
        for (y in 0 until matrixHeight) {
            for (x in 0 until matrixWidth) {
                if (bitMatrix[x, y]) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        // Bounds are inclusive, hence +1: modules spanning x 4 to 28 give width 25.
        val width = right - left + 1
        val height = bottom - top + 1

        val cropped = BitMatrix(width, height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (bitMatrix[x + left, y + top]) {
                    cropped.set(x, y)
                }
            }
        }

        // Convert cropped matrix → base bitmap
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Dark modules become black and light ones transparent, and the white canvas fill
                // below shows through the transparent pixels.
                pixels[offset + x] =
                    if (cropped[x, y]) Color.BLACK else Color.TRANSPARENT
            }
        }

        val base = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        base.setPixels(pixels, 0, width, 0, 0, width, height)

        // Add uniform white border
        val withBorder = createBitmap(
            width + borderSize * 2,
            height + borderSize * 2,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(withBorder)
        canvas.drawColor(Color.WHITE)
        // Drawing at (borderSize, borderSize) centres the code inside the white frame.
        canvas.drawBitmap(base, borderSize.toFloat(), borderSize.toFloat(), null)

        withBorder
    } catch (e: Exception) {
        // Encoding errors, such as content too long for a QR code, come back as null without a
        // stack trace.
        null
    }
}

fun String.asBarcode1DBitmap(width: Int = 500, height: Int = 150): Bitmap? {
    return try {
        val writer = MultiFormatWriter()
        val bitMatrix: BitMatrix =
            writer.encode(this, BarcodeFormat.CODE_128, width, height)

        // Crop
        val matrixWidth = bitMatrix.width
        val matrixHeight = bitMatrix.height
        var left = matrixWidth
        var top = matrixHeight
        var right = 0
        var bottom = 0
        for (y in 0 until matrixHeight) {
            for (x in 0 until matrixWidth) {
                if (bitMatrix[x, y]) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        val cropWidth = right - left + 1
        val cropHeight = bottom - top + 1

        val cropped = BitMatrix(cropWidth, cropHeight)
        for (y in 0 until cropHeight) {
            for (x in 0 until cropWidth) {
                if (bitMatrix[x + left, y + top]) {
                    cropped.set(x, y)
                }
            }
        }

        // Convert to bitmap
        val pixels = IntArray(cropWidth * cropHeight)
        for (y in 0 until cropHeight) {
            val offset = y * cropWidth
            for (x in 0 until cropWidth) {
                pixels[offset + x] =
                    if (cropped[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, cropWidth, 0, 0, cropWidth, cropHeight)
        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
