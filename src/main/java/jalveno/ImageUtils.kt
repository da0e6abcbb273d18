/*
 * Converts a YUV_420_888 camera Image into an NV21 YuvImage by copying its planes byte by byte
 * according to their strides. yuvToBitmap turns a YuvImage into a Bitmap through an in-memory JPEG
 * at quality 100.
 */
package jalveno

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

object ImageUtils {

    @JvmStatic
    fun toYuvImage(image: Image): YuvImage {
        // Any other format is rejected, since the copy below assumes three planes laid out as
        // YUV_420_888.
        if (image.format != ImageFormat.YUV_420_888 ) {
            throw IllegalArgumentException("Invalid image format")
        }

        val width = image.width
        val height = image.height

        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]

        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer

        // 1.5 bytes per pixel: full-resolution luma plus quarter-resolution interleaved chroma,
        // e.g. 640×480 gives 307200 + 153600 = 460800.
        val yuvBytes = ByteArray((width * height * 1.5F).toInt())

        // NV21 format
        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride
        var position = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Indexing by row and pixel stride skips row padding, so the output holds exactly
                // width bytes per row.
                yuvBytes[position++] = yBuffer[y * yRowStride + x * yPixelStride]
            }
        }

        // UV
        val uvRowStride = uPlane.rowStride
        val uvPixelStride = uPlane.pixelStride
        val uvWidth = width / 2
        val uvHeight = height / 2
        // NV21 interleaves chroma as V then U per sample; odd dimensions lose their last chroma
        // row or column to integer division.
        for (y in 0 until uvHeight) {
            for (x in 0 until uvWidth) {
                val vIndex = y * uvRowStride + x * uvPixelStride
                yuvBytes[position++] = vBuffer[vIndex]
                yuvBytes[position++] = uBuffer[vIndex]
            }
        }

        return YuvImage(yuvBytes, ImageFormat.NV21, width, height, null)
    }

    @JvmStatic
    fun yuvToBitmap(yuvImage: YuvImage): Bitmap? {
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, out)
        val imageBytes: ByteArray = out.toByteArray()
        // BitmapFactory returns null when the bytes cannot be decoded, hence the nullable result.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}
