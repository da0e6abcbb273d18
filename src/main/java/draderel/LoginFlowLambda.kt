/*
 * Starts a login for the chosen flow type. If the owner reports a pending step, that step is
 * emitted and nothing else runs. Otherwise the matching flow is set up to hand its steps to onStep
 * and is then retried. Issuer list synchronization is then launched on the owner's scope.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import kotlinx.coroutines.launch

class LoginFlowLambda(
    private val owner: LoginManager,
    private val loginFlowType: LoginFlowType,
    private val onStep: (FlowStep, Boolean) -> Unit
) {

    suspend operator fun invoke() {
        val pending = owner.verifyLoginAllowed()
        if (pending != null) {
            onStep(pending.first, false)
            return
        }
        when (loginFlowType) {
            // Only the passcode flow supplies its own proceed flag; selfie and fingerprint steps
            // are always forwarded with false.
            LoginFlowType.PASSCODE -> owner.passcodeFlow.setup { step, proceed -> forward(step, proceed) }
            LoginFlowType.SELFIE -> owner.faceFlow.setup { step -> forward(step, false) }
            LoginFlowType.FINGERPRINTS -> owner.fingerprintFlow.setup { step -> forward(step, false) }
        }
        when (loginFlowType) {
            LoginFlowType.PASSCODE -> owner.passcodeFlow.retry()
            LoginFlowType.SELFIE -> owner.faceFlow.retry()
            LoginFlowType.FINGERPRINTS -> owner.fingerprintFlow.retry()
        }
        Logger.i("Login synchronizeIssuersList")
        // The launch returns at once, so invoke completes before synchronization does.
        owner.scope.launch { SynchronizeIssuersLambda(owner)() }
    }

    // Each step is paired with a forward flag and only handed on while the flag is set.
    private fun forward(step: FlowStep, proceed: Boolean) {
        val wrapped: Pair<FlowStep?, Boolean> = step to true
        if (wrapped.second) {
            onStep(wrapped.first ?: step, proceed)
        }
    }
}
