/*
 * Builds the prompt shown during finger capture from a detector status. The public extension
 * unpacks the status's position code, detection status code, rect count and segmented rects into
 * the private function. That function switches on the status code and fills string resources,
 * asking CaptureObjectNameUtil for the name of the captured hand or fingers. A null result means
 * no message should be shown.
 */
package com.evtavio.ui.utils

import android.content.Context
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3biometric_common.biometric.finger.SegmentedRectImage
import com.evtavio.ui.R

fun FingerDetectorStatus.getStatusMessage(context: Context): String? =
    getStatusMessage(
        context,
        positionCode,
        detectionStatusCode!!,
        numRects,
        segmentedRects
    )

private fun getStatusMessage(
    context: Context,
    positioncode: Int,
    captureStatus: Int,
    numRects: Int,
    rects: List<SegmentedRectImage>
): String? {
    // Status 9 suppresses the message; unknown statuses give an empty message.
    return when (captureStatus) {
        9                               -> null

        0                               -> context.resources.getString(
            R.string.label_frame_hand,
            CaptureObjectNameUtil.getCaptureObjectName(positioncode, numRects, context.resources)
        )
        1                               -> {
            // The expected finger count depends on position. The two four-finger slap positions
            // use the number of segmented rects, the five two-finger positions use 2, and
            // everything else uses 1. For example, POS_CODE_R_INDEX_MIDDLE gives 2.
            val count: Int = if (positioncode == NistPosCode.POS_CODE_PL_R_4F.pos || positioncode == NistPosCode.POS_CODE_PL_L_4F.pos) {
                rects.size
            } else if (positioncode == NistPosCode.POS_CODE_L_AND_R_THUMBS.pos || positioncode == NistPosCode.POS_CODE_R_RING_LITTLE.pos || positioncode == NistPosCode.POS_CODE_L_RING_LITTLE.pos || positioncode == NistPosCode.POS_CODE_R_INDEX_MIDDLE.pos || positioncode == NistPosCode.POS_CODE_L_INDEX_MIDDLE.pos) {
                2
            } else {
                1
            }

            // The singular label is chosen only for exactly 1, so an empty rects list gives 0 with
            // the plural label.
            val plural = if (count == 1) {
                context.resources.getString(R.string.label_finger)
            } else {
                context.resources.getString(R.string.label_fingers)
            }
            // The count and the chosen word fill the two format arguments, for example 2 and the
            // plural label.
            context.resources.getString(R.string.label_too_many_fingers_detected, count, plural)
        }
        // The thumb positions (both thumbs, right thumb, left thumb) ask for a vertical hold, and
        // every other position asks for a horizontal one.
        2                               -> if (positioncode == NistPosCode.POS_CODE_L_AND_R_THUMBS.pos || positioncode == NistPosCode.POS_CODE_R_THUMB.pos || positioncode == NistPosCode.POS_CODE_L_THUMB.pos) {
            context.resources.getString(
                R.string.hold_vertically,
                CaptureObjectNameUtil.getCaptureObjectName(positioncode, numRects, context.resources)
            )
        } else {
            context.resources.getString(
                R.string.hold_horizontally,
                CaptureObjectNameUtil.getCaptureObjectName(
                    positioncode,
                    numRects,
                    context.resources
                )
            )
        }
        // Codes 4 to 8 give fixed labels whatever the position. Code 3 has no branch and, like any
        // unlisted code, falls to the empty string.
        4                               -> context.resources.getString(R.string.label_too_far)
        5                               -> context.resources.getString(R.string.label_too_close)
        6                               -> context.resources.getString(R.string.label_low_focus)
        7                               -> context.resources.getString(R.string.label_good_focus)
        8                               -> context.resources.getString(R.string.label_please_wait)
        else                            -> ""
    }
}
