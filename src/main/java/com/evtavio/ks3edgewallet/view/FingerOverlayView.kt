/*
 * Draws fingerprint-scan feedback. Each render stores the detector's segmented finger rectangles
 * and requests a redraw. Each draw then paints one rotated dashed oval per rectangle and darkens
 * everything outside a rounded scanning window. showError marks the stored rectangles in place
 * with error or success colors and icons, and these marks last until the next render replaces the
 * list. setFingerPositionCode only switches the window between a centered thumb area and a
 * near-full-view area, and it does not request a redraw itself.
 */
package com.evtavio.ks3edgewallet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat

import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.ScanErrorModel
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerScanErrorModel
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3biometric_common.biometric.finger.SegmentedRectImage
import com.evtavio.ks3ui.R

import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * An overlay to show fingerprint detection progress around a rounded rectangle cutout
 */
class FingerOverlayView(private val context: Context) : OverlayView(context) {

    /**
     * Alpha out of 255 used for both the finger fills and the dark backdrop, so each is drawn at
     * about half opacity.
     */
    private val halfTransparentAlpha = 128
    /**
     * Fallback fill, border and icon resources that drawFingers uses when a rectangle's own id is
     * null, as happens before showError has set it.
     */
    private var defOverlayColorResId: Int = R.color.ks3_primary
    private var defOverlayColorBoundingBoxedResId: Int = R.color.bounding_boxes_border_color
    private var defOverlayIconResId: Int = R.drawable.img_checkmark_green

    private var isScanningThumb = false
    /**
     * Holds the rectangles from the latest render. The list is refilled each time, but its
     * elements are the caller's objects, which showError later changes in place.
     */
    private val mRectangles: ArrayList<SegmentedRectImage> = ArrayList()

    override fun render(detectorStatus: DetectorStatus) {
        return drawBorderAndBoundBoxes((detectorStatus as FingerDetectorStatus).segmentedRects)
    }

    /**
     * Set the finger position represented by the overlay view
     * @param fingerPositionCode int: FingerType enums has the accepted values
     *
     */

    fun setFingerPositionCode(fingerPositionCode: Int) {
        // True for either thumb; every other finger type selects the wider margin-based cutout on
        // the next draw.
        isScanningThumb = (FingerType.getFingerType(fingerPositionCode) == FingerType.LEFT_THUMB
                || FingerType.getFingerType(fingerPositionCode) == FingerType.RIGHT_THUMB)
    }

    override fun showError(scanErrorModel: ScanErrorModel) {
        if (scanErrorModel !is FingerScanErrorModel) return

        // Changes colors of rectangles depending on the success/failures of each of them
        val invalidsPos = scanErrorModel.badFingers.map { it.pos }.toSet()
        // Matching is by pos only, and every stored rectangle gets a state: error colors and the
        // failure icon if its pos is among the bad fingers, success colors and the checkmark
        // otherwise.
        mRectangles.forEach {
            if (invalidsPos.contains(it.pos)) {
                // Mark as failed
                it.colorResId = R.color.ks3_error
                it.borderColorResId = R.color.bounding_boxes_border_color_error
                it.iconResId = R.drawable.img_failure
            } else {
                it.colorResId = R.color.ks3_primary
                it.borderColorResId = R.color.bounding_boxes_border_color
                it.iconResId = R.drawable.img_checkmark_green
            }
        }
        invalidate() // Forces a re-draw to display the changes set above
    }

    /**
     * Store the [rectangles] of the scanned finger(s) and redraw
     *
     * @param rectangles a list of [SegmentedRectImage] representing the scanned fingers
     */

    private fun drawBorderAndBoundBoxes(rectangles: List<SegmentedRectImage>) {
        // Clearing first means a rectangle absent from the new status stops being drawn.
        mRectangles.clear()
        mRectangles.addAll(rectangles)
        invalidate() // Forces a re-draw to display the changes set above
    }

    /**
     * Draw the finger ovals stored by drawBorderAndBoundBoxes()
     */

    private fun drawFingers(canvas: Canvas) {
        val densityScalar = context.getResources().getDisplayMetrics().density
        // Size of the bitmap after being scaled to the density of the screen of the detecting device
        val iconSize = (32 * densityScalar).toInt()

        // Paints and the icon bitmap are rebuilt for each rectangle because each one can carry its
        // own color and icon ids.
        for (rect in mRectangles) {
            val colorFill = Paint().apply {
                val res = rect.colorResId ?: defOverlayColorResId
                color = context.getColor(res)
                alpha = halfTransparentAlpha
                style = Paint.Style.FILL
            }

            val colorStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                val res = rect.borderColorResId ?: defOverlayColorBoundingBoxedResId
                color = context.getColor(res)
                strokeWidth = 15F
                val dashPatternSize = strokeWidth
                val dashPatternSpace = strokeWidth
                pathEffect = DashPathEffect(floatArrayOf(dashPatternSize, dashPatternSpace), 0f)
            }

            val iconResId = rect.iconResId ?: defOverlayIconResId
            val drawable = ContextCompat.getDrawable(context, iconResId)!!
            // Convert the drawable to a bitmap
            val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                    val bitmapCanvas = Canvas(it)
                    drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
                    drawable.draw(bitmapCanvas)
                }
            }

            // A rectangle missing either of its first two corner points is skipped entirely and
            // draws nothing.
            val x1 = rect.coords?.get(0)?.get(0)?.toFloat() ?: continue
            val y1 = rect.coords?.get(0)?.get(1)?.toFloat() ?: continue
            val x2 = rect.coords?.get(1)?.get(0)?.toFloat() ?: continue
            val y2 = rect.coords?.get(1)?.get(1)?.toFloat() ?: continue

            // Get angle of rotation from the first two corner points of the finger rect
            val firstDelta = x2 - x1
            val secondDelta = y2 - y1
            // atan2 gives radians; multiplying by 180 here and dividing by PI in rotate() yields
            // degrees. For a delta of (30, 40), atan2 gives 0.927 rad, which becomes 53.13
            // degrees.
            val angle = 180.0 * atan2(secondDelta.toDouble(), firstDelta.toDouble())

            // The horizontal radius is the distance between the two corners and the vertical
            // radius is 60% of it. For the (30, 40) delta, rx is 50 and ry is 30, giving a 100 by
            // 60 box centered on the first corner.
            val rx = sqrt(secondDelta.toDouble() * secondDelta + firstDelta.toDouble() * firstDelta).toFloat()
            val ry = 0.6f * rx

            val oval = RectF(x1 - rx, y1 - ry, x1 + rx, y1 + ry)

            canvas.apply {
                save()
                // Rotating around the first corner lines the oval up with the finger edge.
                // restore() undoes the rotation before the icon is drawn, so icons stay upright.
                rotate((angle / Math.PI).toFloat(), x1, y1)

                // Only focused rectangles get the translucent fill and the icon; unfocused ones
                // show just the dashed border.
                if (rect.focused) drawOval(oval, colorFill)
                drawOval(oval, colorStroke)

                restore()
                if (rect.focused){
                    // The oval is centered on (x1, y1), so the 32 dp icon lands centered on the
                    // first corner.
                    val x = (oval.left + oval.right) / 2
                    val y = (oval.top + oval.bottom) / 2

                    // Scale the icon to the density-adjusted size
                    val scaledFrontBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true)
                    drawBitmap(scaledFrontBitmap, x - (iconSize / 2).toFloat(), y - (iconSize / 2).toFloat(), null)
                    }
            }
        }
    }

    /**
     * Darkens the whole view and cuts a transparent rounded rectangle (the scanning area) out of it.
     */

    private fun drawRectangleCutout(canvas: Canvas) {
        // The offscreen layer confines DST_OUT to the dark fill, so the finger ovals and child
        // views drawn earlier are not erased.
        val saveCount = canvas.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(),
            null
        )

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        if (isScanningThumb) {
            // The thumb window covers the central 60% in each direction; on a 1000 by 800 view it
            // spans 200..800 by 160..640.
            val rectWidth = 0.6f * width
            val rectHeight = 0.6f * height
            left = (width - rectWidth) / 2.0f
            top = (height - rectHeight) / 2.0f
            right = rectWidth + left
            bottom = rectHeight + top
        } else {
            // Otherwise the window uses a uniform margin of a tenth of the shorter side; on a 1000
            // by 800 view that is 80, giving 80..920 by 80..720.
            val horizontalMargin: Float = min(width, height) / 10.0f
            left = horizontalMargin
            top = horizontalMargin
            right = width - left
            bottom = height - top
        }

        val backgroundTransparentFillPaint = Paint().apply {
            color = Color.argb(halfTransparentAlpha, 0, 0, 0)
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundTransparentFillPaint)

        val cutoutPaint = Paint().apply {
            // DST_OUT removes the backdrop wherever this paint draws. Its default opaque color
            // makes the window fully clear, with 60 px corner radii.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            isAntiAlias = true
        }
        val radius = 60.0f
        canvas.drawRoundRect(RectF(left, top, right, bottom), radius, radius, cutoutPaint)

        canvas.restoreToCount(saveCount)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Fingers are drawn before the cutout, so parts of the ovals outside the window are dimmed
        // by the half-transparent backdrop, while parts inside stay unchanged.
        drawFingers(canvas = canvas)
        drawRectangleCutout(canvas = canvas)
    }
}
