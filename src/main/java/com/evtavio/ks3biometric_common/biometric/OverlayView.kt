/*
 * Abstract FrameLayout overlay whose subclasses draw a DetectorStatus through render and a
 * ScanErrorModel through showError.
 */
package com.evtavio.ks3biometric_common.biometric

import android.content.Context
import android.widget.FrameLayout

abstract class OverlayView(context: Context) : FrameLayout(context) {
    abstract fun render(detectorStatus: DetectorStatus)
    abstract fun showError(scanErrorModel: ScanErrorModel)
}
