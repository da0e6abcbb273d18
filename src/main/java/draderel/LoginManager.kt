/*
 * Tracks failed login attempts in the stored user model and decides whether login is allowed under
 * a timed lockout. updateLoginAttempts writes a new count and timestamp into the user model.
 * checkPossibleLogin reads those fields back, resets them once the lockout has passed, and blocks
 * at three or more failures. verifyLoginAllowed turns a block into a FailAttemptStep with the
 * seconds left. The lockout length is fixed once, in the companion, from the SDK config.
 */
package draderel

import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.flow.login.FailAttemptStep
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeFlow
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationFlow
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationFlow
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LoginManager(
    val storageManager: KS3StorageManager,
    val credentialIssuersCoreManager: CredentialIssuersCoreManager,
    val fingerprintFlow: FingerprintVerificationFlow,
    val faceFlow: FaceVerificationFlow,
    val passcodeFlow: LoginPasscodeFlow,
) {

    var loginFlowType: LoginFlowType = LoginFlowType.PASSCODE
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The instance is fetched with storageManager only on the first read of this lazy value.
     */
    val repositoryLazy = lazy {
        BiometricVerifier.helper.getInstance(storageManager)
    }

    suspend fun updateLoginAttempts(
        forceState: WorkflowState? = null,
        increase: Boolean? = null,
    ): WorkflowState? {
        val userModel = storageManager.getUserModel() ?: run {
            Logger.e(
                "checkPossibleLogin",
                "updateUserModelLoginAttempts: User model is null"
            )
            // No user model means nothing is written and the caller gets null instead of a state.
            return null
        }

        // forceState wins outright. Otherwise increase == true adds one to the stored count and
        // stamps the current time, so a stored 2 becomes 3 at now. Null or false resets to zero
        // with no timestamp.
        val currentState = forceState ?: if (increase == true) {
            val attempts = (userModel.countFailLoginAttempts ?: 0) + 1
            val lastAttempt = WorkflowState(failureAttempts = attempts, currentTimeUTCSeconds())
            lastAttempt
        } else {
            WorkflowState(failureAttempts = 0)
        }

        Logger.i("checkPossibleLogin", "updateUserModelLoginAttempts: $forceState")
        // Both fields are overwritten, so a reset also clears the stored failure timestamp.
        val updatedModel = userModel.copy(
            countFailLoginAttempts = currentState.failureAttempts,
            lastFailLoginTimestamp = currentState.lastFailureTimestamp
        )
        storageManager.updateUserModel(userModel = updatedModel)
        return currentState

    }

    /**
     * The Boolean says whether login may go ahead. The state is null when there is no user model,
     * and that case is treated as allowed.
     */
    suspend fun checkPossibleLogin(): Pair<Boolean, WorkflowState?> {
        val userModel = storageManager.getUserModel()
        val localAttempts = userModel?.let {
            WorkflowState(
                it.countFailLoginAttempts ?: 0,
                it.lastFailLoginTimestamp
            )
        }
        Logger.i("checkPossibleLogin: checkPossibleLogin attempts $localAttempts")

        localAttempts?.let {
            val now = currentTimeUTCSeconds()
            // With 3 failures, the last at t=1000, and a 180-second lockout, now=1181 gives 181 >
            // 180, so the counter resets. A null timestamp falls back to now, giving 0, so it
            // never resets here.
            if (localAttempts.failureAttempts >= 3
                && (now - (localAttempts.lastFailureTimestamp ?: now)) > lockoutTimeSeconds
            ) {
                Logger.i("checkPossibleLogin: Resetting login attempts")
                val forceState = WorkflowState(0)
                updateLoginAttempts(forceState)
                return Pair(true, forceState)
            }
        }

        // Blocking needs a non-null timestamp, so three or more failures with no timestamp still
        // let the user in.
        if (localAttempts?.lastFailureTimestamp!= null && localAttempts.failureAttempts >= 3) {
            Logger.i("checkPossibleLogin: User is not allowed to login")
            return Pair(false, localAttempts)
        }
        Logger.i("checkPossibleLogin: User is allowed to login")
        return Pair(true, localAttempts)
    }


    /**
     * Returns null when login is allowed, otherwise the fail step paired with false.
     */
    suspend fun verifyLoginAllowed(): Pair<FailAttemptStep, Boolean>? {
        val (checkResult, attemptState) = checkPossibleLogin()
        if (!checkResult) {
            Logger.e("init: User is not allowed to login")
            val waitingTime = attemptState?.lastFailureTimestamp?.let {
                val diff = currentTimeUTCSeconds() - it
                // A last failure 100 seconds ago under a 180-second lockout leaves 80. Once the
                // difference reaches the lockout, the wait is null.
                if (diff < lockoutTimeSeconds) lockoutTimeSeconds - diff.toInt() else null
            }

            val workflowStep = FailAttemptStep(
                lastFailTimestamp = attemptState?.lastFailureTimestamp,
                leftSecondsToNextAttempt = waitingTime
            )
            return Pair(workflowStep, false)
        }
        return null
    }

    companion object {

        /**
         * Evaluated once when the companion initialises. Test mode gives 60. Otherwise an Int
         * stored under the metadata key is used, and a missing or non-Int value falls back to 180.
         */
        val lockoutTimeSeconds: Int = run {
            val isTestMode = EdgeWalletSDKConfigHolder.config?.isTestMode ?: false
            if (isTestMode) 60 else EdgeWalletSDKConfigHolder.config?.metadata?.get("lockout-time-seconds-key") as? Int
                ?: 180
        }

    }
}
