package com.evtavio.ks3biometric_common.biometric.finger

import com.evtavio.ks3biometric_common.biometric.DetectorStatus

/**
Detector status of a finger scan, with the segmented rectangles found in the image.
*/
data class FingerDetectorStatus(
    val positionCode: Int,
    val detectionStatusCode: Int?,
    val numRects: Int,
    val segmentedRects: List<SegmentedRectImage>
): DetectorStatus()
