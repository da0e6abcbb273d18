/*
 * Checks a submitted passcode against the stored user model, records the attempt with the login
 * manager, then shows success, a step from verifyLoginAllowed, or an error with attempts left.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import kotlinx.coroutines.CoroutineScope

class LoginPasscodeLambda(
    private val passcodeStep: LoginPasscodeStep.LoginWithPasscode,
    private val step: LoginManager
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val userPasscode = passcodeStep.passcodeSubmission?.passcode
        val rightPasscode = step.storageManager.getUserModel()?.passcode
        val passcodeEquals = userPasscode != null && rightPasscode != null && userPasscode == rightPasscode

        // Counts as a failure unless both passcodes exist and match; a null state ends the call
        // with nothing shown.
        val state = step.updateLoginAttempts(null, !passcodeEquals) ?: return

        if (passcodeEquals) {
            step.passcodeFlow.show(LoginPasscodeStep.LoginWithPasscodeSuccess)
        } else {
            val triple = step.verifyLoginAllowed()

            when (val first = triple?.first) {
                null -> {
                    val timeMillis = LoginManager.lockoutTimeSeconds
                    // For example, 1 failure leaves 2 attempts; from 3 failures on, null is sent.
                    val leftAttempts = 3 - state.failureAttempts
                    step.passcodeFlow.show(
                        LoginPasscodeStep.LoginWithPasscodeError(leftAttempts.takeIf { leftAttempts > 0 })
                    )
                }

                else -> step.passcodeFlow.show(first)
            }
        }
    }
}
