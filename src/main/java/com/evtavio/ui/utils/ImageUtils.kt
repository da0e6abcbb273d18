package com.evtavio.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.evtavio.common.model.Country
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

/** A small placeholder portrait (PNG, base64) that previews and demo models show in place of a holder's photo. */
const val testFaceBase64: String =
    "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAyElEQVR42u3YwQ3DIBBE0elfPqeG1JWDj6nBaSAYw9oMy5co4D8JIXb12b9THwEAAAAAAAAAMgO213sywK+4fKwBp/XhBj2cHs7QqPoogwbWhxiWB3TW9xs0vL7TAAAAAIP6HgNXCACAlQHT/4X4TnsApp/IMszEGbYSSfZCGTZzLHcBLAEIH8eaHyj51LcZZFXfYJBb/VWDDOsvGeRZX2+QbX2lQc71NYbsgOH1p4bUAJP6siEvwKq+YAAA4BaAYf0/AwAAqwMOj9gAB89jyHsAAAAASUVORK5CYII="

/** [testFaceBase64] in the getter form some callers use. */
fun getTestFaceBase64(): String = testFaceBase64

/** This many dp in pixels on [context]'s screen. */
fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()

/** Draws this drawable into a bitmap of its intrinsic size (1 px when it has none). */
fun Drawable.drawableToBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/** Draws this painter at its intrinsic size (64 px a side when it has none) into an ImageBitmap. */
fun Painter.toImageBitmap(): ImageBitmap {
    val size = intrinsicSize.takeIf { it.isSpecified() } ?: Size(64f, 64f)
    val image = ImageBitmap(size.width.toInt().coerceAtLeast(1), size.height.toInt().coerceAtLeast(1))
    CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(image), size) { draw(size) }
    return image
}

private fun Size.isSpecified() = this != Size.Unspecified && width > 0f && height > 0f

/** The flag drawable named for this country's ISO 3166 alpha-2 code (country_flag_xx); a grey block when there is none. */
@Composable
fun Country.getCountryFlagIconByISO2(): Painter {
    val context = LocalContext.current
    val id = context.resources.getIdentifier("country_flag_" + iso2.lowercase(), "drawable", context.packageName)
    return if (id != 0) painterResource(id) else ColorPainter(Color.LightGray)
}
