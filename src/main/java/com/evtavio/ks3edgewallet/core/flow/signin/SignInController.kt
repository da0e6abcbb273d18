/*
 * Gates the sign-in flow's step updates behind an OTP attempt limiter, and sends a connection-info
 * refresh message to contacts. setStepUpdateCallback registers a handler with signInFlow, and each
 * step the flow reports is handled in an IO coroutine. A phone-verification step that has no
 * submission yet is first checked through checkLoginAllowed, and signInFlow may show a
 * fail-attempt step in its place. The limiter is created from storageManager on first use.
 * notifyKeysUpdated builds one message from the active account, addressed to all the given
 * connections, and passes it to the message sender.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import android.content.Context
import com.google.gson.JsonObject
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.EcosystemPortalAuthenticator
import draderel.MessageSender
import draderel.OtpAttemptLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInController(applicationContext: Context, val storageManager: KS3StorageManager, val messageCoreManager: MessageSender, val credentialIssuersCoreManager: CredentialIssuersCoreManager, val authenticationCoreManager: EcosystemPortalAuthenticator, val signInFlow: SignInFlow) {
    /**
     * The limiter is obtained only when an attempt check first reads this property.
     */
    val attemptStore: OtpAttemptLimiter by lazy { createAttemptStore() }
    private fun createAttemptStore(): OtpAttemptLimiter {
        return OtpAttemptLimiter.getInstance(storageManager)
    }

    /**
     * Runs on the IO dispatcher; both the step handler below and the background job launched by
     * signIn use this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO)


    fun setStepUpdateCallback(onStepUpdateCallback: (FlowStep, Boolean) -> Unit) {
        // The caller's callback is invoked from an IO coroutine, not from the thread that reported
        // the step.
        signInFlow.setup { step, enabled ->
            scope.launch {
                // Only a VerifyPhone step with no submission yet is gated. Every other step, and a
                // VerifyPhone step that carries a submission, passes straight through.
                if (step !is SignInStep.VerifyPhone || step.contactVerificationSubmission != null) {
                    onStepUpdateCallback(step, enabled)
                    return@launch
                }
                val attemptResult = checkLoginAllowed(ContactType.PHONE.typeName)
                if (attemptResult != null) {
                    // While blocked, the fail-attempt step is shown in place of the step, and the
                    // caller's callback is never invoked for it.
                    signInFlow.show(attemptResult.first)
                    return@launch
                }
                onStepUpdateCallback(step, enabled)
            }
        }
    }

    // Returns a fail-attempt step while login attempts for the contact type are blocked, else null.
    suspend fun checkLoginAllowed(contactType: String): Pair<FlowStep, Boolean>? {

        // status supplies the last failure time, which is used to work out the remaining lockout.
        val (isAllowed, status) = attemptStore.checkPossibleAttempt(contactType)
        if (!isAllowed) {
            Logger.e("init: User is not allowed to login")
            val lastFailTimestamp = status.lastFailTimestamp
            // Holds the remaining lockout in whole seconds, or null when no failure time is
            // recorded.
            val seconds = if (status.lastFailTimestamp != null) {
                val now = currentTimeUTCSeconds()
                val timeFromLastFail = now - (status.lastFailTimestamp ?: 0L)
                // If lockoutSeconds were 300 and the last failure was 120 s ago, 180 seconds
                // would remain. Once the lockout has elapsed, seconds is null, yet the fail step
                // is still returned while isAllowed is false.
                if (timeFromLastFail < OtpAttemptLimiter.lockoutSeconds) {
                    (OtpAttemptLimiter.lockoutSeconds - timeFromLastFail.toInt())
                } else {
                    null
                }

            } else null
            return Pair(SignInStep.FailAttemptStep(lastFailTimestamp, seconds), true)
        }
        return null
    }

    suspend fun notifyKeysUpdated(connections: List<Connection>) {

        // With no recipients, no message is built or sent.
        if (connections.isEmpty()) {
            return
        }

        // Used only for the log line; the builder call below maps the identifiers again.
        val connsList = connections.map { it.nfidData.value }
        Logger.i("Notify all connections about keys update: $connsList")

        val senderNfid = storageManager.getActiveAccount().value

        // The refresh has an empty JSON body, so the message type is all it conveys.
        val data = JsonObject()
        val msg = DIDCommMessage.makeMessageBuilder(
            connections.map { it.nfidData.value },
            senderNfid, data, DidCommMessageType.DIDCommMessageConnectionInfoRefresh
        ).build()
        messageCoreManager.sendDIDCommMessage(msg)
    }
}
