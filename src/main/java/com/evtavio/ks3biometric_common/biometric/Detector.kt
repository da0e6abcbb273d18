/*
 * Abstract frame detector whose subclasses supply detection, camera setup, border sizing and
 * clearing, while the base holds the DetectorCallback listeners that callers add and remove.
 */
package com.evtavio.ks3biometric_common.biometric

import android.graphics.Rect
import com.evtavio.ks3biometric_common.callback.DetectorCallback

abstract class Detector {
    protected val callbacks: MutableList<DetectorCallback> = mutableListOf()

    fun addCallback(callback: DetectorCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: DetectorCallback) {
        // The list allows duplicates, and remove drops only the first match, so a callback added
        // twice stays registered once.
        callbacks.remove(callback)
    }

    abstract fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit);

    abstract fun initCameraParameters(
        sensorWidth: Float,
        sensorHeight: Float,
        focalLenght: Float,
        zoomRatio: Float
    )

    abstract fun initBorder(
        frameWidth: Int,
        frameHeight: Int,
        viewWidth: Int,
        viewHeight: Int
    ): Rect

    abstract fun clear()
}
