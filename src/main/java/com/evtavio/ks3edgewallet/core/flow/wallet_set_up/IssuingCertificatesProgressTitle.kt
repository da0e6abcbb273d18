/*
 * Defines the fixed set of progress titles for the certificate-issuing stage: hardware and
 * software trust, each with an in-progress and a success variant.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import com.evtavio.ks3edgewallet.core.flow.models.ProgressTitle

sealed class IssuingCertificatesProgressTitle : ProgressTitle() {
    data object HardwareTrust : IssuingCertificatesProgressTitle()

    data object SoftwareTrust : IssuingCertificatesProgressTitle()

    data object HardwareTrustSuccess : IssuingCertificatesProgressTitle()

    data object SoftwareTrustSuccess : IssuingCertificatesProgressTitle()
}
