/*
 * Draws a scanning frame over a camera-style view: the whole view is dimmed, a centered square is
 * cleared, and a border is stroked around it. `render` turns the detector status into the
 * `isSuccess` flag. The flag's setter invalidates the view, and `dispatchDraw` repaints in a fixed
 * order. When the status is `Success`, a tinted fill and a checkmark bitmap are also drawn inside
 * the square. The square's bounds are computed lazily from the view size on first access and then
 * kept.
 */
package com.evtavio.interactions.presentation.connection.qrscan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.ScanErrorModel
import com.evtavio.ui.R
import com.evtavio.ui.models.BarcodeDetectorStatus
import com.evtavio.ui.utils.dpToPx
import com.evtavio.ui.utils.drawableToBitmap

class BarcodeOverlayView(
    private val context: Context,
) : OverlayView(context) {
    private val strokeThickness: Float = 15f
    private val dashBorderOffset = 5
    private val halfTransparentAlpha = 64
    private val statusIconSize = 64
    /**
     * Color resource for the border; when null, `painLine` falls back to the primary color.
     */
    private var colorIntRes: Int? = null
    private var isDrawSuccessColourBorder: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }
    private var isSuccess: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * For width 1000 and height 1600, the square is 880 wide, with left 60, top 360, right 940 and
     * bottom 1240.
     */
    private val squareSize: Float by lazy {
        width * 0.88f
    }
    private val squareLeft: Float by lazy {
        (width - squareSize) / 2
    }
    private val squareTop: Float by lazy {
        (height - squareSize) / 2
    }
    private val squareRight: Float by lazy {
        squareLeft + squareSize
    }
    private val squareBottom: Float by lazy {
        squareTop + squareSize
    }

    override fun render(detectorStatus: DetectorStatus) {
        // Any status that is not a `BarcodeDetectorStatus` makes this cast throw
        // `ClassCastException`.
        val status = detectorStatus as BarcodeDetectorStatus
        isDrawSuccessColourBorder = (status == BarcodeDetectorStatus.Success)
        isSuccess =
            status is BarcodeDetectorStatus.Success
    }

    override fun showError(scanErrorModel: ScanErrorModel) {

    }

    /**
     * Order matters: the dim fill must come before the `CLEAR` cutout so the hole stays open, and
     * the border is drawn last so nothing covers it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawFilledBackground(canvas)
        drawTransparentSquareCutout(canvas)
        if (isSuccess) {
            drawSuccessOverlay(canvas)
            drawCheckmarkIcon(canvas)
        }
        drawDashedBorder(canvas)
    }

    private fun drawDashedBorder(canvas: Canvas) {
        // The rectangle is inset by `dashBorderOffset` on each side, and the 15-pixel stroke is
        // centered on that inset edge.
        canvas.drawRect(
            squareLeft + dashBorderOffset, squareTop + dashBorderOffset,
            squareRight - dashBorderOffset, squareBottom - dashBorderOffset, painLine
        )
    }

    private fun drawTransparentSquareCutout(canvas: Canvas) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        // `CLEAR` erases pixels in the square rather than painting over them.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRect(
            squareLeft, squareTop, squareRight, squareBottom, paint
        )
    }

    private fun drawFilledBackground(canvas: Canvas) {
        val width: Float = width.toFloat()
        val height: Float = height.toFloat()

        val paint = Paint()
        // The alpha of 64 out of 255 gives roughly 25% opacity.
        paint.color = Color.argb(halfTransparentAlpha, 0, 0, 0) // Semi-transparent dark fill over the whole view
        canvas.drawRect(0f, 0f, width, height, paint)
    }

    private fun drawSuccessOverlay(canvas: Canvas) {
        val paint = Paint()
        paint.color = context.getColor(R.color.ks3_face_overlay_success_color)
        // Setting alpha after `color` overrides the alpha that the color resource carries.
        paint.alpha = halfTransparentAlpha
        paint.style = Paint.Style.FILL
        canvas.drawRect(
            squareLeft + dashBorderOffset,
            squareTop + dashBorderOffset,
            squareRight - dashBorderOffset,
            squareBottom - dashBorderOffset,
            paint
        )
    }

    private fun drawCheckmarkIcon(canvas: Canvas) {
        // The icon is square and sized from `statusIconSize` for the device.
        val iconSizeScaleDp = statusIconSize.dpToPx(context)
        val checkmarkIcon = checkNotNull(
            ContextCompat.getDrawable(context, R.drawable.ks3_img_checkmark_green)
        ).drawableToBitmap()
        val centerX = width / 2
        // This uses `top` and `bottom` rather than `height`. Subtracting half the icon size yields
        // the icon's top edge, so the icon is centered on that midpoint.
        val centerY = (top + bottom) / 2 - iconSizeScaleDp / 2
        val scaledCheckmarkIcon =
            checkmarkIcon.scale(iconSizeScaleDp, iconSizeScaleDp)
        canvas.drawBitmap(
            scaledCheckmarkIcon,
            (centerX - iconSizeScaleDp / 2).toFloat(),
            centerY.toFloat(),
            null
        )
    }

    private fun Bitmap.scale(width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(this, width, height, true)
    }

    private val painLine: Paint
        get() {
            // Each access builds a new `Paint`, so the color resolves from `colorIntRes` at draw
            // time.
            return Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.style = Paint.Style.STROKE
                it.strokeWidth = strokeThickness
                it.color = colorIntRes?.let { colorRes -> context.getColor(colorRes) }
                    ?: context.getColor(R.color.ks3_primary_color)
            }
        }
}
