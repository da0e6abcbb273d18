package com.evtavio.ui.utils

import android.content.res.Resources
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ui.R

/**
 * Names what the finger capture asks the user to hold up for a NIST position code, e.g. "right thumb" or
 * "left four fingers"; a four-finger position with fewer fingers in view names the count instead.
 */
object CaptureObjectNameUtil {
    fun getCaptureObjectName(positionCode: Int, numRects: Int, resources: Resources): String {
        val right = resources.getString(R.string.label_right)
        val left = resources.getString(R.string.label_left)
        return when (NistPosCode.entries.firstOrNull { it.pos == positionCode }) {
            NistPosCode.POS_CODE_R_THUMB, NistPosCode.POS_CODE_PL_R_THUMB -> "$right ${resources.getString(R.string.label_thumb)}"
            NistPosCode.POS_CODE_L_THUMB, NistPosCode.POS_CODE_PL_L_THUMB -> "$left ${resources.getString(R.string.label_thumb)}"
            NistPosCode.POS_CODE_R_INDEX_F -> resources.getString(R.string.label_right_index_finger)
            NistPosCode.POS_CODE_R_MIDDLE_F -> resources.getString(R.string.label_right_middle_finger)
            NistPosCode.POS_CODE_R_RING_F -> resources.getString(R.string.label_right_ring_finger)
            NistPosCode.POS_CODE_R_LITTLE_F -> resources.getString(R.string.label_right_little_finger)
            NistPosCode.POS_CODE_L_INDEX_F -> resources.getString(R.string.label_left_index_finger)
            NistPosCode.POS_CODE_L_MIDDLE_F -> resources.getString(R.string.label_left_middle_finger)
            NistPosCode.POS_CODE_L_RING_F -> resources.getString(R.string.label_left_ring_finger)
            NistPosCode.POS_CODE_L_LITTLE_F -> resources.getString(R.string.label_left_little_finger)
            NistPosCode.POS_CODE_PL_R_4F -> fourFingers(right, numRects, resources)
            NistPosCode.POS_CODE_PL_L_4F -> fourFingers(left, numRects, resources)
            NistPosCode.POS_CODE_L_AND_R_THUMBS -> resources.getString(R.string.label_thumbs)
            NistPosCode.POS_CODE_R_INDEX_MIDDLE -> "$right ${resources.getString(R.string.label_index_n_middle_fingers)}"
            NistPosCode.POS_CODE_L_INDEX_MIDDLE -> "$left ${resources.getString(R.string.label_index_n_middle_fingers)}"
            NistPosCode.POS_CODE_R_RING_LITTLE -> "$right ${resources.getString(R.string.label_ring_n_little_fingers)}"
            NistPosCode.POS_CODE_L_RING_LITTLE -> "$left ${resources.getString(R.string.label_ring_n_little_fingers)}"
            else -> resources.getString(R.string.label_fingers)
        }
    }

    private fun fourFingers(side: String, numRects: Int, resources: Resources): String =
        if (numRects in 1..3) "$side $numRects ${resources.getString(R.string.label_fingers)}"
        else "$side ${resources.getString(R.string.label_four_fingers)}"
}
