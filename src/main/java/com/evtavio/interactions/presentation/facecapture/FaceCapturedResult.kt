package com.evtavio.interactions.presentation.facecapture

/**
 * Represents the result of a face capture.
 * Contains the captured face image as a byte array.
 */
data class FaceCapturedResult(val faceImageBytes: ByteArray){
    /**
     * Data class equality compares arrays by reference; comparing contents makes results with
     * identical image bytes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceCapturedResult

        return faceImageBytes.contentEquals(other.faceImageBytes)
    }

    override fun hashCode(): Int {
        return faceImageBytes.contentHashCode()
    }
}
