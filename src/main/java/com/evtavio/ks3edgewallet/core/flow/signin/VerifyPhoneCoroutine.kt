/*
 * Handles a phone verification result. Unless the phone is already verified, it shows any blocking
 * step returned by the controller's login check and stops. Otherwise it records the attempt,
 * counting it as failed only when isVerified is false. It then shows success, a VerifyFail step,
 * or nothing when isVerified is null.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import com.evtavio.ks3common.data.FailAttempt
import com.evtavio.ks3edgewallet.core.flow.errors.KS3InvalidVerificationCodeException
import draderel.UpdateOtpStatusLambda
import kotlinx.coroutines.launch

internal suspend fun verifyPhone(verifyPhone: SignInStep.VerifyPhone, signInHandlerInternal: SignInController, type: String) {
    if (verifyPhone.isVerified != true) {
        signInHandlerInternal.checkLoginAllowed(type)?.let {
            signInHandlerInternal.signInFlow.show(it.first)
            return
        }
    }
    val userModel = signInHandlerInternal.attemptStore.updateUserModelOtpAttempts(
        attempt = FailAttempt(type = type),
        isFail = verifyPhone.isVerified == false
    )

    if (verifyPhone.isVerified == true) {
        // A verification code must be longer than 4 characters after trimming
        verifyPhone.contactVerificationSubmission!!.code?.trim()?.let {
            if (it.length > 4) {
                // This is launched separately, so the success step appears without waiting for the
                // status update.
                signInHandlerInternal.scope.launch {
                    UpdateOtpStatusLambda(signInHandlerInternal)()
                }
                signInHandlerInternal.signInFlow.show(SignInStep.SignInSuccess)

                return
            }
        }

        // Reached when the code is null or too short. The attempt has already been recorded as not
        // failed.
        throw KS3InvalidVerificationCodeException()
    } else if (verifyPhone.isVerified == false) {
        // With two recorded failures, availableAttempts is 3 - 2 = 1; with no user model it is 3.
        signInHandlerInternal.signInFlow.show(
            SignInStep.VerifyFail(
                error = KS3InvalidVerificationCodeException(),
                contactType = verifyPhone.contactVerificationSubmission!!.contactType,
                // At most 3 OTP attempts are allowed
                availableAttempts = 3 - (userModel?.countFailAttempts ?: 0).toInt()
            )
        )
    }
}
