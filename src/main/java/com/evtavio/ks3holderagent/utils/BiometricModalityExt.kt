package com.evtavio.ks3holderagent.utils

import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType

fun BiometricModality.toLoginFlowType(): LoginFlowType = when (this) {
    BiometricModality.FACE -> LoginFlowType.SELFIE
    BiometricModality.FINGERPRINT -> LoginFlowType.FINGERPRINTS
}
