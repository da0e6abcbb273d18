/*
 * Picks whether account deletion is confirmed by face or fingerprint capture.
 */
package com.evtavio.ks3edgewallet.core.flow.deleteaccount

enum class BiometricVerificationType {
    FACE,
    FINGERPRINT
}
