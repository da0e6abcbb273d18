/*
 * Holds one key's id, purpose, curve and optional raw key bytes, and syncKeyId is the only field
 * that can be reassigned. Equality and hashing look only at the two byte arrays, which are
 * compared by content rather than by reference.
 */
package com.evtavio.ks3common.crypto

data class CryptoKey(
    val id: String,
    val purpose: CryptoKeyPurpose,
    val curve: CryptoCurve,
    val privateKey: ByteArray?,
    val publicKey: ByteArray?,
    var syncKeyId: String
) {
    /**
     * Two keys are equal when both their private and public arrays match by content, and null
     * matches only null. The id, purpose, curve and syncKeyId fields play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CryptoKey

        if (privateKey != null) {
            if (other.privateKey == null) return false
            if (!privateKey.contentEquals(other.privateKey)) return false
        } else if (other.privateKey != null) return false
        if (publicKey != null) {
            if (other.publicKey == null) return false
            if (!publicKey.contentEquals(other.publicKey)) return false
        } else if (other.publicKey != null) return false

        return true
    }

    /**
     * Built from the same two arrays that equals compares, so equal keys always hash alike.
     */
    override fun hashCode(): Int {
        var result = privateKey?.contentHashCode() ?: 0
        result = 31 * result + (publicKey?.contentHashCode() ?: 0)
        return result
    }
}
