/*
 * Picks which flow LoginHandler sends back, retry and skip calls to.
 */
package com.evtavio.ks3edgewallet.core.flow.login

enum class LoginFlowType {
    PASSCODE,
    SELFIE,
    FINGERPRINTS
}
