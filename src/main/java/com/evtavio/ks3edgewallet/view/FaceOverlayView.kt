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
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3ui.R

/**
 * An overlay to show face detection progress around a dashed oval cutout
 */
class FaceOverlayView(private val context: Context) : OverlayView(context) {

    private var isFaceFound = false
    private var isSuccess = false
    private val strokeThickness = 15f
    private val dashBorderOffset = 5
    private val halfTransparentAlpha = 128
    private val statusIconSize = 64
    private var colorIntRes: Int? = null

    /**
     * Computed once, on first use during drawing, so later size changes don't move the oval.
     * Integer division: a width of 1080 gives 1080 / 2 / 5 = 108.
     */
    private val leftRightGap: Int by lazy { width / 2 / 5 }
    private val centerCircle: Float by lazy { (height / 2).toFloat() }
    /**
     * The oval is (width - 2 * leftRightGap) wide and 10 * leftRightGap tall, centred vertically.
     * With width 1000 and height 1600: gap 100, edges 300 and 1300, giving an oval 800 wide by
     * 1000 tall.
     */
    private val topEdge: Float by lazy { centerCircle - (leftRightGap * 5) }
    private val bottomEdge: Float by lazy { centerCircle + (leftRightGap * 5) }

    override fun render(detectorStatus: DetectorStatus) {
        // Throws ClassCastException for any status that isn't a FaceDetectorStatus.
        detectorStatus as FaceDetectorStatus

        // Any status other than NoFaceDetected counts as found, so Success also turns the border
        // to the found colour.
        setFoundFace(isFaceFound =
                detectorStatus !is FaceDetectorStatus.NoFaceDetected)

        setSuccess(isSuccess = detectorStatus is FaceDetectorStatus.Success)
    }

    override fun showError(scanErrorModel: ScanErrorModel) {}

    /**
     * Update state of face found
     *
     * @param isFaceFound (boolean) true or false do determine if a face is found
     *
     */

    private fun setFoundFace(isFaceFound: Boolean) {
        // Skips invalidate() when the state hasn't changed, so repeated identical statuses don't
        // trigger redraws.
        if (this.isFaceFound == isFaceFound) return
        this.isFaceFound = isFaceFound
        invalidate()
    }

    /**
     * Update state of face scan success
     *
     * @param isSuccess (boolean) true or false do determine if a face is successfully scanned
     *
     */

    private fun setSuccess(isSuccess: Boolean) {
        if (this.isSuccess == isSuccess) return
        this.isSuccess = isSuccess
        invalidate()
    }

    /**
     * Draw a success icon to inform face scan has succeeded
     *
     * @param canvas (Canvas) Canvas object to draw onto
     *
     */

    private fun drawCheckmarkIcon(canvas: Canvas) {
        val densityScalar = context.resources.displayMetrics.density
        // The icon size is in dp. At density 2.0, 64 dp becomes 128 px.
        val scaledIconSize = (statusIconSize * densityScalar).toInt()
        val drawable = ContextCompat.getDrawable(context, R.drawable.img_checkmark_green)!!
        // Convert the drawable to a bitmap
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            // Drawables that aren't bitmaps are rasterised at their intrinsic size before scaling.
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                val bitmapCanvas = Canvas(it)
                drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
                drawable.draw(bitmapCanvas)
            }
        }
        val x = (width / 2) - (scaledIconSize / 2)
        // The midpoint of topEdge and bottomEdge equals centerCircle, so the icon sits in the
        // oval's centre.
        val y: Float = ((topEdge + bottomEdge) / 2) - (scaledIconSize / 2)
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, scaledIconSize, scaledIconSize, true), x.toFloat(), y, null)
    }

    /**
     * Draw a dashed border with custom settings
     *
     * @param canvas (Canvas) Canvas object to draw onto
     *
     */

    private fun drawDashedBorder(canvas: Canvas) {
        val pain = getPainLine()
        // Inset by dashBorderOffset px on every side of the cutout oval.
        val rect = RectF(
            (leftRightGap + dashBorderOffset).toFloat(), topEdge + dashBorderOffset,
            (width - leftRightGap - dashBorderOffset).toFloat(), bottomEdge - dashBorderOffset
        )
        canvas.drawOval(rect, pain)
    }

    /**
     * Fill entire background with semi-transparent black color
     *
     * @param canvas (Canvas) Canvas object to draw onto
     *
     */

    private fun drawFilledBackground(canvas: Canvas) {
        val fullWidth = width.toFloat()
        val fullHeight = height.toFloat()
        val pain = Paint()
        pain.color = Color.argb(halfTransparentAlpha, 0, 0, 0)
        canvas.drawRect(0f, 0f, fullWidth, fullHeight, pain)
    }

    /**
     * Draw primary color with alpha (to indicate success)
     *
     * @param canvas (Canvas) Canvas object to draw onto
     *
     */

    private fun drawSuccessOverlay(canvas: Canvas) {
        val paint = Paint()
        paint.color = context.getColor(R.color.ks3_primary)
        paint.alpha = halfTransparentAlpha
        paint.style = Paint.Style.FILL
        canvas.drawOval(RectF(leftRightGap.toFloat(), topEdge, (width - leftRightGap).toFloat(), bottomEdge), paint)
    }

    /**
     * Cut a transparent oval out of the entire background
     *
     * @param canvas (Canvas) Canvas object to draw onto
     *
     */

    private fun drawTransparentOvalCutout(canvas: Canvas) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawOval(RectF(leftRightGap.toFloat(), topEdge, (width - leftRightGap).toFloat(), bottomEdge), paint)
    }

    /**
     * Get Paint object to draw a dashed line
     *
     * @return (Paint) Paint object which draws a dashed line
     *
     */

    private fun getPainLine(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeThickness

            // When colorIntRes is set, it overrides the found and not-found colours.
            color = colorIntRes?.let { resId -> context.getColor(resId) } ?: run {
                if (isFaceFound) context.getColor(R.color.ks3_primary) else
                    context.getColor(R.color.ks3_dark)
            }

            val dashPatternSize = strokeThickness
            val dashPatternSpace = strokeThickness
            // Dashes and gaps are both strokeThickness long, giving 15 px on and 15 px off.
            pathEffect = DashPathEffect(floatArrayOf(dashPatternSize, dashPatternSpace), 0f)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Order matters. The background is dimmed first, then CLEAR erases the oval back to
        // transparent, and the border is drawn last so the cutout doesn't erase it.
        val layerSaveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawFilledBackground(canvas = canvas)
        drawTransparentOvalCutout(canvas = canvas)
        canvas.restoreToCount(layerSaveCount)
        drawDashedBorder(canvas = canvas)
        // The fill and checkmark are drawn over the cutout only after a Success status.
        if (isSuccess) {
            drawSuccessOverlay(canvas = canvas)
            drawCheckmarkIcon(canvas = canvas)
        }
    }
}
