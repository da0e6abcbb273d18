/*
 * Draws a face-scan overlay on top of the view's children: a dimmed layer with a see-through
 * circle in the middle, a stroked ring just inside that circle, and, once the scan succeeds, a
 * tinted disc with a centred checkmark. Detector states arrive through render, which only updates
 * two flags; each flag's setter invalidates when its value changes, and dispatchDraw reads both
 * flags on the next pass. All shapes share one centre and radius derived from the view size.
 */
package com.evtavio.ui.components.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.ScanErrorModel
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ui.R
import com.evtavio.ui.utils.dpToPx
import com.evtavio.ui.utils.drawableToBitmap

class CustomFaceOverlayView(
    context: Context,
) : OverlayView(context = context) {

    private val strokeThickness = 15f
    private val dashBorderOffset = 5
    private val halfTransparentAlpha = 64
    private val statusIconSize = 64
    /**
     * The centre and radius are computed on first access, normally the first draw, and kept even
     * if the view is later resized; for a 1000 px wide view the radius is 440.0, and the ring and
     * success disc use 435.0.
     */
    private val circleCentreX by lazy { width / 2 }
    private val circleCentreY by lazy { height / 2 }
    private val circleRadius by lazy { width * 0.44 }

    @ColorRes
    private var colorIntRes: Int? = null

    private var isDrawSuccessColourBorder: Boolean = false
    private var isSuccess: Boolean = false

    /**
     * Any status that is not a FaceDetectorStatus makes the cast throw. Ok, HoldStill and Success
     * switch the ring to the success colour, while only Success adds the tinted disc and
     * checkmark.
     */
    override fun render(detectorStatus: DetectorStatus) {
        (detectorStatus as FaceDetectorStatus).run {
            setIsDrawSuccessColourBorder(
                status = detectorStatus == FaceDetectorStatus.Ok
                        || detectorStatus == FaceDetectorStatus.HoldStill
                        || detectorStatus == FaceDetectorStatus.Success
            )
            setSuccess(detectorStatus is FaceDetectorStatus.Success)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The cutout happens inside an offscreen layer so that CLEAR erases only that layer's
        // pixels and the children drawn by super show through the hole. Restoring composites the
        // layer back, and the ring is drawn afterwards so it sits on top.
        val layerSaveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawFilledBackground(canvas)
        drawTransparentOvalCutout(canvas)
        canvas.restoreToCount(layerSaveCount)
        drawDashedBorder(canvas)
        if (isSuccess) {
            drawSuccessOverlay(canvas)
            drawCheckmarkIcon(canvas)
        }
    }

    override fun showError(scanErrorModel: ScanErrorModel) {
    }

    private fun drawDashedBorder(canvas: Canvas) {
        canvas.drawCircle(
            circleCentreX.toFloat(),
            circleCentreY.toFloat(),
            (circleRadius - dashBorderOffset).toFloat(),
            getPainLine()
        )
    }

    private fun drawTransparentOvalCutout(canvas: Canvas) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        // CLEAR mode punches a transparent circle out of the white fill
        paint.xfermode = PorterDuffXfermode(
            PorterDuff.Mode.CLEAR
        )
        // The whole layer is filled before CLEAR removes the circle, so only the area outside the
        // circle stays painted.
        canvas.drawColor(
            resources.getColor(
                android.R.color.white
            )
        )
        canvas.drawCircle(
            circleCentreX.toFloat(),
            circleCentreY.toFloat(),
            circleRadius.toFloat(),
            paint
        )
    }

    private fun drawFilledBackground(canvas: Canvas) {
        val rectHeight = height.toFloat()
        val rectWidth = width.toFloat()
        val paint = Paint()
        // Alpha 64 out of 255 gives black at about one-quarter opacity.
        paint.color = Color.argb(halfTransparentAlpha, 0, 0, 0)
        canvas.drawRect(0f, 0f, rectWidth, rectHeight, paint)
    }

    private fun drawSuccessOverlay(canvas: Canvas) {
        val paint = Paint()
        // Setting alpha after the colour replaces whatever alpha the colour resource carries.
        paint.color = context.getColor(R.color.ks3_face_overlay_success_color)
        paint.alpha = halfTransparentAlpha
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            circleCentreX.toFloat(),
            circleCentreY.toFloat(),
            (circleRadius - dashBorderOffset).toFloat(),
            paint
        )
    }

    /**
     * The drawable is loaded and rescaled on every draw while isSuccess holds. Its top-left corner
     * is half the icon size from the view centre, so a 1000 by 1600 view with a 128 px icon places
     * it at (436, 736).
     */
    private fun drawCheckmarkIcon(canvas: Canvas) {
        val statusIconSizePx = statusIconSize.dpToPx(context)
        val drawable = ContextCompat.getDrawable(context, R.drawable.ks3_img_checkmark_green)!!
        val bitmap = drawable.drawableToBitmap()
        val left = (width / 2) - (statusIconSizePx / 2)
        val iconTop = height / 2 - (statusIconSizePx / 2)
        val checkmarkBitmap = Bitmap.createScaledBitmap(
            bitmap,
            statusIconSizePx,
            statusIconSizePx,
            true
        )
        canvas.drawBitmap(checkmarkBitmap, left.toFloat(), iconTop.toFloat(), null)
    }

    /**
     * A fresh anti-aliased stroke paint is built on each call, and a non-null colorIntRes takes
     * precedence over both state colours.
     */
    private fun getPainLine(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeThickness
        paint.color =
            colorIntRes?.let { intRes ->
                context.getColor(intRes)
            } ?: run {
                if (isDrawSuccessColourBorder)
                    context.getColor(R.color.ks3_face_overlay_success_color)
                else
                    context.getColor(R.color.ks3_face_overlay_fail_color)
            }
        return paint
    }

    private fun setIsDrawSuccessColourBorder(status: Boolean) {

        // Returning early when the flag is unchanged avoids invalidating on repeated render calls
        // with the same status.
        if (isDrawSuccessColourBorder == status) return

        isDrawSuccessColourBorder = status
        invalidate()
    }

    @Suppress("SameParameterValue")
    private fun setSuccess(status: Boolean) {

        if (isSuccess == status) return

        isSuccess = status
        invalidate()
    }
}
