/*
 * Converts images between Base64 text, byte arrays, Bitmaps and drawable resources, and adds
 * bitmap rotation, aspect-preserving resizing and a Compose modifier that swaps a child's width
 * and height. The encoding functions compress to PNG or JPEG and then Base64 the bytes without
 * line breaks, and the decoding functions reverse that. Most of the converters return null instead
 * of throwing when decoding or compression fails. The functions share no state except the quality
 * constant.
 */
package com.evtavio.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.IOException

const val DEFAULT_COMPRESS_QUALITY = 100

fun String.decodeBase64ToBitmap(): Bitmap? {
    return try {
        // DEFAULT accepts text with or without line breaks; malformed Base64 throws
        // IllegalArgumentException, which the catch turns into null.
        val encodeByte = Base64.decode(this, Base64.DEFAULT)
        // decodeByteArray returns null, without throwing, when the bytes are not a supported
        // image.
        BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
    } catch (e: Exception) {
        null
    }

}

fun Bitmap.rotate(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle)
    // With a 90° angle, a 200x100 source yields a 100x200 bitmap; filter=true smooths the
    // resampled pixels.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Modifier.vertical() =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Reports swapped dimensions and offsets the child so it stays centred; for a 200x40 child
        // the slot is 40x200 and the child is placed at x=-80, y=80. The content itself is not
        // rotated here.
        layout(placeable.height, placeable.width) {
            placeable.place(
                x = -(placeable.width / 2 - placeable.height / 2),
                y = -(placeable.height / 2 - placeable.width / 2)
            )
        }
    }

fun Context.drawableToBitmap(drawableRes: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(this, drawableRes)!!
    if (drawable is BitmapDrawable) {
        return drawable.bitmap!!
    }

    // Drawables without an intrinsic size report -1 (e.g. plain colour drawables), so they fall
    // back to a 100x100 canvas.
    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 100
    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 100
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun Bitmap.scaleDown(
    maxWidth: Int,
    maxHeight: Int, // scale bitmap down to the maximum of maxWidth/maxHeight
): Bitmap {
    val ratio = width.toFloat() / height.toFloat()
    val maxWidthF = maxWidth.toFloat()
    val maxHeightF = maxHeight.toFloat()
    var finalWidth = maxWidth
    var finalHeight = maxHeight
    // If the box is relatively wider than the image, height is capped and width follows the ratio;
    // otherwise width is capped. Example: 400x200 into 300x300 gives 1 > 2 false, so height =
    // 300/2 = 150 and the result is 300x150.
    if (maxWidthF / maxHeightF > ratio) {
        finalWidth = (maxHeightF * ratio).toInt()
    } else {
        finalHeight = (maxWidthF / ratio).toInt()
    }
    return Bitmap.createScaledBitmap(this, finalWidth, finalHeight, true)
}

fun Bitmap.decodeBitmapToBase64String(): String? {
    try {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect here.
        this.compress(Bitmap.CompressFormat.PNG,DEFAULT_COMPRESS_QUALITY, stream)
        val imageBytes = stream.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun Bitmap.decodeBitmapToJPEGBase64String(): String? {
    try {
        val stream = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG,DEFAULT_COMPRESS_QUALITY, stream)
        val imageBytes = stream.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun Bitmap.bitmapToBytes(): ByteArray? {
    var out: ByteArrayOutputStream? = null
    return try {
        out = ByteArrayOutputStream()
        // Uses JPEG quality 90, lower than the 100 used by the Base64 encoders.
        this.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.toByteArray()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        try {
            out?.close()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
    }
}

fun ByteArray.toBitmap(): Bitmap? {
    return try {
        BitmapFactory.decodeByteArray(this, 0, this.size)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Int.toColor() = Color(this)
