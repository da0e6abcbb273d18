/*
 * Defines the steps a sign-in flow can show or accept, each carrying only the data that step
 * needs. Because the hierarchy is sealed, handlers can branch over every case by type.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3common.models.flowsubmission.SignInSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep

sealed class SignInStep : FlowStep(false) {
    /**
     * Only a non-null contactVerificationSubmission is accepted by the handler. isVerified picks
     * the outcome: true, false or still pending.
     */
    data class VerifyPhone(
        val phoneNumber: String? = null,
        val contactVerificationSubmission: ContactVerificationSubmission? = null,
        val isVerified: Boolean? = null
    ) : SignInStep()

    data class SignIn(
        val signInSubmission: SignInSubmission? = null
    ) : SignInStep()

    /**
     * verifyPhone fills availableAttempts as three minus the recorded failures and takes
     * contactType from the submitted verification.
     */
    data class VerifyFail(
        val error: KS3Exception? = null,
        var contactType: ContactType,
        val availableAttempts: Int? = null
    ) : SignInStep()

    data class SignInFailed(val error: KS3Exception) : SignInStep()

    data class FailAttemptStep(
        val lastFailTimestamp: Long? = null,
        val leftSecondsToNextAttempt: Int? = null
    ) : SignInStep()

    data object SignInSuccess : SignInStep()
}
