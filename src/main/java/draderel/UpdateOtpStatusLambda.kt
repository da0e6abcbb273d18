/*
 * When invoked, records the OTP status as true through the sign-in controller's storage manager.
 */
package draderel

import com.evtavio.ks3common.models.auth.OTPStatusRequest
import com.evtavio.ks3edgewallet.core.flow.signin.SignInController

class UpdateOtpStatusLambda(
    private val flow: SignInController
) {
    suspend operator fun invoke(){
        flow.storageManager.updateOTPStatus(OTPStatusRequest(true))

    }
}
