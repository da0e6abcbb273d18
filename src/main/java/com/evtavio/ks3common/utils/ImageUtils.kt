/*
 * Converts images between Base64 strings, byte arrays and Android bitmaps, builds 128-pixel-wide
 * thumbnails, and downloads remote images as Base64 JPEG. Most helpers catch exceptions and return
 * null instead of throwing. Every Base64 output is encoded with NO_WRAP, so the strings carry no
 * line breaks.
 */
package com.evtavio.ks3common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.ThumbnailUtils
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ----------------------
// Base64 <-> Bitmap
// ----------------------

fun String.decodeBase64ToBitmap(): Bitmap? {
    // Malformed Base64 makes decode throw, and undecodable bytes make decodeByteArray return null;
    // both cases end as null.
    return try {
        val decodedBytes = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    } catch (e: Exception) {
        null
    }
}

fun Bitmap.decodeBitmapToBase64String(): String? {
    return try {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the encoder ignores the quality of 100.
        this.compress(Bitmap.CompressFormat.PNG, DEFAULT_COMPRESS_QUALITY, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        Base64.encodeToString(byteArray, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// ----------------------
// Bitmap <-> ByteArray
// ----------------------

fun Bitmap.bitmapToBytes(): ByteArray? {
    var byteArrayOutputStream: ByteArrayOutputStream? = null
    return try {
        byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG at quality 90 has no alpha channel, so transparency is lost.
        compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
        byteArrayOutputStream.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        try {
            byteArrayOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

fun ByteArray.toBitmap(): Bitmap? {
    return try {
        // Bytes in an unsupported format give null rather than an exception.
        BitmapFactory.decodeByteArray(this, 0, this.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// ----------------------
// Thumbnail Utilities
// ----------------------

fun String?.getThumbnailBase64(): String? {
    // If decoding fails, the original string is returned unchanged, and a null receiver stays
    // null.
    return this?.decodeBase64ToBitmap()
        ?.let { bitmap ->
            val thumb = ThumbnailUtils.extractThumbnail(
                bitmap,
                USER_AVATAR_THUMBNAIL_SIZE,
                (bitmap.height / bitmap.width.toDouble() * USER_AVATAR_THUMBNAIL_SIZE).toInt()
            )
            // Uses the helper's defaults, so the thumbnail is JPEG at quality 90.
            thumb.toCompressedBase64()
        } ?: this
}

fun Bitmap.getThumbnailBase64(): String {
    // Width is fixed at 128 and height keeps the aspect ratio: a 400x300 bitmap gives 300 / 400 *
    // 128 = 96, so the thumbnail is 128x96.
    val thumb = ThumbnailUtils.extractThumbnail(
        this,
        USER_AVATAR_THUMBNAIL_SIZE,
        (height / width.toDouble() * USER_AVATAR_THUMBNAIL_SIZE).toInt()
    )
    return thumb.toCompressedBase64()
}

// ----------------------
// Image URL -> Base64
// ----------------------

suspend fun String?.toBase64FromImageUrl(quality: Int = 80): String? {
    // A null or blank URL returns null without touching the network, and the download and decode
    // run on the IO dispatcher.
    return this?.takeIf { it.isNotBlank() }?.let { url ->
        withContext(Dispatchers.IO) {
            try {
                // use closes the stream even if decoding throws, and a response that is not an
                // image gives a null bitmap and so a null result.
                val bitmap: Bitmap? = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                bitmap?.let {
                    // The same-size ARGB_8888 copy receives the white fill and then the drawn
                    // image before compression.
                    val output = Bitmap.createBitmap(
                        it.width,
                        it.height,
                        Bitmap.Config.ARGB_8888
                    )
                    // Paint a white background so transparent areas don't turn black in JPEG
                    val canvas = Canvas(output)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(it, 0f, 0f, null)

                    val stream = ByteArrayOutputStream()
                    output.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                    Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                // Network, URL and decoding failures are logged and turned into null.
                e.printStackTrace()
                null
            }
        }
    }
}

// ----------------------
// Compression Helper
// ----------------------

fun Bitmap.toCompressedBase64(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 90
): String {
    // Unlike most helpers here, this has no try/catch, so exceptions from compress reach the
    // caller.
    val stream = ByteArrayOutputStream()
    this.compress(format, quality, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

// ----------------------
// Constants
// ----------------------

const val USER_AVATAR_THUMBNAIL_SIZE = 128
/**
 * Only decodeBitmapToBase64String uses this value, and it passes it to the PNG encoder.
 */
const val DEFAULT_COMPRESS_QUALITY = 100
