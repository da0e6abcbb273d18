/*
 * Maps the two camera directions to CameraX lens-facing selector constants.
 */
package com.evtavio.ks3edgewallet.models

import androidx.camera.core.CameraSelector

enum class CameraFacing {
    FRONT, BACK;

    fun mapToCameraSelector(): Int {
        return when (this) {
            FRONT -> CameraSelector.LENS_FACING_FRONT
            BACK -> CameraSelector.LENS_FACING_BACK
        }
    }
}
