/*
 * Holds one segmented image region with its raw bytes, size, position, focus flag, coordinate
 * arrays and optional color and icon ids.
 */
package com.evtavio.ks3biometric_common.biometric.finger

/**
 * Equality compares the array fields by reference, not by content.
 */
data class SegmentedRectImage(
        var image: ByteArray? = null,
        var width: Int = 0,
        var height: Int = 0,
        var pos: Int = 0,
        var focused: Boolean = false,
        var coords: Array<IntArray?>? = null,
        var colorResId: Int? = null,
        var borderColorResId: Int? = null,
        var iconResId: Int? = null
)
