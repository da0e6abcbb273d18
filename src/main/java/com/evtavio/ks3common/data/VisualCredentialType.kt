/*
 * Lists the visual credential kinds: a cryptograph or a QR code.
 */
package com.evtavio.ks3common.data

enum class VisualCredentialType {
    CRYPTOGRAPH,
    QR
}
