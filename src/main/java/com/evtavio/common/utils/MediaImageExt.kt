/*
 * Turns a camera frame in YUV_420_888 into an NV21 byte buffer wrapped in a YuvImage, which
 * toBitmap then JPEG-compresses and decodes into a Bitmap. The buffer holds every luma sample
 * first, then interleaved V/U pairs at half resolution in each direction. Any other input format
 * throws IllegalArgumentException.
 */
package com.evtavio.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

fun Image.toYuvImage(): YuvImage {
    if (format !in listOf(
            ImageFormat.YUV_420_888
        )
    ) {
        throw IllegalArgumentException("Invalid image format")
    }
    val width = width
    val height = height

    val yPlane = planes[0]
    val uPlane = planes[1]
    val vPlane = planes[2]

    val yBuffer = yPlane.buffer
    val uBuffer = uPlane.buffer
    val vBuffer = vPlane.buffer

    var numPixelsWritten = 0
    // NV21 needs width*height luma bytes plus half that for chroma; 640x480 gives 307200 + 153600
    // = 460800 bytes.
    val nv21ByteArray = ByteArray((width * height * 1.5f).toInt())

    // for y
    run {
        // Rows may be padded (rowStride > width) and samples may be spaced (pixelStride > 1), so
        // each byte is read by computed index rather than bulk-copied.
        val rowStride = yPlane.rowStride
        val pixelStride = yPlane.pixelStride
        for (row in 0 until height) {
            for (col in 0 until width) {
                nv21ByteArray[numPixelsWritten++] =
                    yBuffer[(row * rowStride + col * pixelStride)]
            }
        }
    }

    // for u and v
    run {
        val rowStride = uPlane.rowStride
        val pixelStride = uPlane.pixelStride
        // Chroma is subsampled 2x both ways, and NV21 stores V before U in each pair.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                val u = uBuffer[row * rowStride + col * pixelStride]
                val v = vBuffer[row * rowStride + col * pixelStride]
                nv21ByteArray[numPixelsWritten++] = v
                nv21ByteArray[numPixelsWritten++] = u
            }
        }
    }

    // Null strides tell YuvImage that rows are tightly packed, which matches the buffer built
    // above.
    return YuvImage(
        nv21ByteArray,
        ImageFormat.NV21,
        width,
        height,
        null
    )
}

fun YuvImage.toBitmap(): Bitmap? {
    val out = ByteArrayOutputStream().also {
        this.compressToJpeg(Rect(0, 0, this.width, this.height), 100, it)
    }
    val imageBytes = out.toByteArray()
    // Can return null if the JPEG bytes fail to decode.
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
