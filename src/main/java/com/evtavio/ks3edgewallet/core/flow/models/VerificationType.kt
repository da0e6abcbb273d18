/*
 * Enumerates verification methods: face, fingerprint, or passphrase.
 */
package com.evtavio.ks3edgewallet.core.flow.models

enum class VerificationType {
    FACE,
    FINGERPRINT,
    PASSPHRASE
}
