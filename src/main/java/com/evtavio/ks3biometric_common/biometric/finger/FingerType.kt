/*
 * Maps finger positions to integer codes and quality thresholds, with lookups by code or by
 * constant name.
 */
package com.evtavio.ks3biometric_common.biometric.finger

enum class FingerType(val code: Int, val qualityThreshold: Int) {
    LEFT_THUMB(6, 35),
    LEFT_INDEX(7, 35),
    LEFT_MIDDLE(8, 35),
    LEFT_RING(9, 35),
    LEFT_LITTLE(10, 25),
    PLAIN_LEFT(14, 35),
    RIGHT_THUMB(1, 35),
    RIGHT_INDEX(2, 35),
    RIGHT_MIDDLE(3, 35),
    RIGHT_RING(4, 35),
    RIGHT_LITTLE(5, 25),
    PLAIN_RIGHT(13, 35),
    LEFT_INDEX_MIDDLE(43, 35);

    companion object {
        /**
         * Returns null for codes with no entry, such as 11.
         */
        fun getFingerType(code: Int): FingerType? {
            return entries.firstOrNull { it.code == code }
        }
        /**
         * The name match is exact and case-sensitive, so "LEFT_INDEX" gives 7.
         */
        fun getFingerPostByName(name: String): Int? {
            return entries.firstOrNull { it.name == name }?.code
        }
    }
}
