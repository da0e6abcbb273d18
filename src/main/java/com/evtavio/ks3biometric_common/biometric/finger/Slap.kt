/*
 * An immutable holder that pairs a finger type with its image bytes.
 */
package com.evtavio.ks3biometric_common.biometric.finger

class Slap(
        val type: FingerType,
        val image: ByteArray
)
