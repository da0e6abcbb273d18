/*
 * Runs the account-registration flow. It seeds the flow's steps from the stored user's
 * account-creation state and intercepts every step change on an IO coroutine. A step reaches the
 * caller's callback unless the OTP limiter blocks it. Submitted user data is checked rule by rule,
 * six keys are generated, and registration starts in the background. Email and phone code
 * submissions are verified in the background; on success the OTP status is updated and the step
 * goes back to the flow. State gathered along the way lives in mutable fields of this handler,
 * which is passed to the helper classes that do the background work.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import android.content.Context
import android.util.Log
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Loading
import com.evtavio.ks3edgewallet.core.flow.errors.KS3FailedGenerateCryptoKeysException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3FirstNameEmptyException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3MissingDigitException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3MissingLowercaseException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3MissingSpecialCharacterException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3MissingUppercaseException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3PasscodesDoNotMatchException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3PrivacyNotAcceptedException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3ShortPasscodeException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3TermsNotAcceptedException
import com.evtavio.ks3edgewallet.core.flow.errors.KS3UnexpectedStepModelException
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.EcosystemPortalAuthenticator
import draderel.OtpAttemptLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRegistrationHandlerInternal(applicationContext: Context,
                                  val storageManager: KS3StorageManager,
                                  val credentialIssuersCoreManager: CredentialIssuersCoreManager,
                                  val authenticationCoreManager: EcosystemPortalAuthenticator,
                                  val accountRegistrationFlow: AccountRegistrationFlow
) {
    /**
     * Set only after submitUserData's checks pass. The verify steps read it for their email or
     * phone, so those carry null contact values until then.
     */
    var userDataAuthSubmission: UserDataAuthSubmission? = null
    var keyBytes: ByteArray? = null
    var fingerprintData: FingerprintData? = null
    /**
     * Empty until key generation succeeds, then holds the six keys in a fixed order: assertion,
     * agreement and authentication, each as P256 and then ED25519.
     */
    var generatedKeys: List<CryptoKey> = emptyList()

    /**
     * The limiter is fetched on the first checkOtpAllowed call, not when the handler is built.
     */
    val lazyAccountService = lazy { createAccountService() }
    /**
     * All background work runs here, including the caller's step callback, so that callback runs
     * on an IO thread rather than the main thread.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    private fun createAccountService(): OtpAttemptLimiter {
        return OtpAttemptLimiter.getInstance(storageManager)
    }

    fun startRegistrationFlow(
        onStepUpdateCallback: (FlowStep, Boolean) -> Unit
    ) {
        // With no stored user or no stored state, the flow falls back to AccountNotCreated and
        // starts from the beginning.
        val userModel = storageManager.getUserModel()
        val accountCreationState = userModel?.accountCreationState
        accountRegistrationFlow.updateStepsByAccountCreationState(
            accountCreationState?.let { with(AccountCreationState) { it.convertToAccountCreationState() } }
                ?: AccountCreationState.AccountNotCreated
        )
        // Registers the step listener. Steps reach the caller only after this runs.
        accountRegistrationFlow.setup { flowStep, isBackStep ->
            handleStepUpdate(onStepUpdateCallback, flowStep, isBackStep)
        }
    }

    private fun handleStepUpdate(
        onStepUpdateCallback: (FlowStep, Boolean) -> Unit,
        flowStep: FlowStep,
        isBackStep: Boolean
    ) {
        // manageStepBeforeUpdate suspends, so each step change gets its own coroutine. Separate
        // launches on the IO dispatcher can run at the same time, so the order of callbacks is not
        // guaranteed to match the order of steps.
        coroutineScope.launch {
                manageStepBeforeUpdate(flowStep).let { (overriddenStep, showStep) ->
                    if (showStep)
                        // A null override means the flow's own step is forwarded unchanged.
                        onStepUpdateCallback(overriddenStep ?: flowStep, isBackStep)
                }
        }
    }

    /**
     * Returns a replacement step (or null to keep the original) and whether the caller should see
     * it. Example: VerifyEmail arrives with no submission and the limiter refuses. FailAttemptStep
     * is shown through the flow, and (null, false) is returned, so the caller's callback is
     * skipped.
     */
    suspend fun manageStepBeforeUpdate(flowStep: FlowStep): Pair<FlowStep?, Boolean> {
        Log.d("AccountRegistrationHandler", "manageStepBeforeUpdate: $flowStep")
        return when (flowStep) {
            is AccountRegistrationStep.VerifyEmail -> {
                // The limit is checked only when entering the step, not when it returns carrying a
                // submitted code.
                if (flowStep.contactVerificationSubmission == null) {
                    checkOtpAllowed(ContactType.EMAIL.typeName)?.let {
                        accountRegistrationFlow.show(it.first)
                        return Pair(null, false) // Prevent further execution
                    }
                }
                // Rebuilds the step so it carries the email from the stored submission alongside
                // any code already submitted.
                Pair(
                    AccountRegistrationStep.VerifyEmail(
                        email = userDataAuthSubmission?.email,
                        contactVerificationSubmission = flowStep.contactVerificationSubmission
                    ), true
                )
            }
            is AccountRegistrationStep.VerifyPhone -> {
                if (flowStep.contactVerificationSubmission == null) {
                    checkOtpAllowed(ContactType.PHONE.typeName)?.let {
                        accountRegistrationFlow.show(it.first)
                        return Pair(null, false)
                    }
                }
                return Pair(
                    AccountRegistrationStep.VerifyPhone(
                        phoneNumber = userDataAuthSubmission?.phone,
                        contactVerificationSubmission = flowStep.contactVerificationSubmission
                    ), true
                )
            }
            else -> Pair(null, true)
        }
    }

    /**
     * Throws on the calling thread for null or invalid data, so callers must catch. Only the first
     * failing rule, in the order listed, decides the exception.
     */
    fun submitUserData(provideUserData: AccountRegistrationStep.ProvideUserData) {
        Logger.d("Submit account registration step: ProvideUserData")
        val userData = provideUserData.userDataAuthSubmission ?: throw KS3UnexpectedStepModelException().apply {
            Logger.e("User data is null in ProvideUserData step")
            description = "User data is null"
        }
        // The when either throws or yields true, so the result is true whenever execution gets
        // past it.
        val isProvideUserDataValid = (provideUserData.userDataAuthSubmission ?: throw KS3Exception("User data is null")).run {
            val phoneRegex = "^[+]?[0-9]{10,13}\$".toRegex()
            return@run  when {
                // A null username, phone or customID passes. Only a non-null blank value fails.
                username?.isBlank() == true -> throw KS3FirstNameEmptyException()
                phone?.isBlank() == true -> throw KS3FirstNameEmptyException()
                customID?.isBlank() == true -> throw KS3FirstNameEmptyException()
                // Length is counted after trimming. Example: " Abc12!x " trims to "Abc12!x", which
                // is 7 characters, so it throws KS3ShortPasscodeException.
                passcode.passcode.trim().length < 8 -> throw KS3ShortPasscodeException()
                !passcode.passcode.any { it.isLowerCase() } -> throw KS3MissingLowercaseException()
                !passcode.passcode.any { it.isUpperCase() } -> throw KS3MissingUppercaseException()
                !passcode.passcode.any { it.isDigit() } -> throw KS3MissingDigitException()
                // Only characters in this literal count as special. A space does not.
                !passcode.passcode.any { "!\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~".contains(it) } -> throw KS3MissingSpecialCharacterException()
                // Both sides are trimmed first, so passcodes that differ only in leading or
                // trailing whitespace match.
                !passcode.passcode.trim().contentEquals(passcode.confirmPasscode.trim()) -> throw KS3PasscodesDoNotMatchException()
                !terms.isSubmitted -> throw KS3TermsNotAcceptedException()
                !privacyPolicy.isSubmitted -> throw KS3PrivacyNotAcceptedException()
                else -> true
            }
        }
        Logger.i("Is provide user data valid: $isProvideUserDataValid")
        if (isProvideUserDataValid) {
            // The submission is kept only after every rule has passed.
            userDataAuthSubmission = provideUserData.userDataAuthSubmission
            // Loading is shown before key generation, which runs on the calling thread.
            accountRegistrationFlow.show(Loading)
            Logger.i("Show loading step")
                try {
                    Logger.i("Generate secure keys")
                    // Six keys are made: three purposes, each on two curves.
                    val assertionSecpKey = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.ASSERTION, CryptoCurve.P256)
                    val assertionEd25519Key = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.ASSERTION, CryptoCurve.ED25519)
                    val agreementSecpKey = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AGREEMENT, CryptoCurve.P256)
                    val agreementEd25519Key = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AGREEMENT, CryptoCurve.ED25519)
                    val authenticationSecpKey = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AUTHENTICATION, CryptoCurve.P256)
                    val authenticationEd25519Key = KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AUTHENTICATION, CryptoCurve.ED25519)
                    generatedKeys = listOf(
                        assertionSecpKey,
                        assertionEd25519Key,
                        agreementSecpKey,
                        agreementEd25519Key,
                        authenticationSecpKey,
                        authenticationEd25519Key
                    )
                    Logger.i("Secure keys generated: ${generatedKeys.size} keys")
                } catch (e: Exception) {
                    Logger.e("Failed to generate secure keys: ${e.message}")
                    e.printStackTrace()
                    val exception = KS3FailedGenerateCryptoKeysException().apply {
                        internalError = e
                    }
                    accountRegistrationFlow.show(WalletSetUpStep.Error(exception))
                    return
                }
                if (generatedKeys.isEmpty()) {
                    Logger.e("Failed to generate secure keys: No keys found")
                    val exception = KS3FailedGenerateCryptoKeysException().apply {
                        description = "Key agreement not found"
                    }
                    accountRegistrationFlow.show(WalletSetUpStep.Error(exception))
                    return
                }
                Logger.i("Secure keys generated successfully, proceeding with account registration")
                // Registration runs in the background, so this method returns before it finishes.
                coroutineScope.launch {
                    RegisterAccount(this@AccountRegistrationHandlerInternal, provideUserData).register()
                }
        }
    }

    /**
     * Throws if no code submission is attached. Otherwise verification runs in the background, and
     * onPhoneVerificationSubmitted is called only on success.
     */
    fun submitPhoneVerification(verifyPhone: AccountRegistrationStep.VerifyPhone) {
        verifyPhone.contactVerificationSubmission?.let { phone ->
            val isVerified = verifyPhone.isVerified
            val contactType = phone.contactType.typeName
            coroutineScope.launch {
                VerifyContactCode(
                    useEmail = isVerified,
                    flow = this@AccountRegistrationHandlerInternal,
                    contact = contactType,
                    submission = phone,
                    onSuccess = {
                        onPhoneVerificationSubmitted(
                            verifyPhone
                        )
                    }
                ).verify()
            }
        }
            ?: throw KS3UnexpectedStepModelException().apply {
                description = "User data is null"
            }
    }

    private fun onPhoneVerificationSubmitted(verifyPhone: AccountRegistrationStep.VerifyPhone) {
        // The status update is launched and not awaited, so the flow can advance before it
        // finishes.
        coroutineScope.launch { UpdateOtpStatusPhone(this@AccountRegistrationHandlerInternal).update() }
        accountRegistrationFlow.submit(verifyPhone)
    }

    /**
     * Throws if no code submission is attached. Otherwise verification runs in the background, and
     * onEmailVerificationSubmitted is called only on success.
     */
    fun submitEmailVerification(verifyEmail: AccountRegistrationStep.VerifyEmail) {
        verifyEmail.contactVerificationSubmission?.let { email ->
            val isVerified = verifyEmail.isVerified
            val contactType = email.contactType.typeName
            coroutineScope.launch {
                VerifyContactCode(
                    useEmail = isVerified,
                    flow = this@AccountRegistrationHandlerInternal,
                    contact = contactType,
                    submission = email,
                    onSuccess = { onEmailVerificationSubmitted(verifyEmail) }
                ).verify()
            }
        }
            ?: throw KS3UnexpectedStepModelException().apply {
                description = "User data is null"
            }
    }

    private fun onEmailVerificationSubmitted(verifyEmail: AccountRegistrationStep.VerifyEmail) {
        // The status update is not awaited, so the flow can move past the email step before it
        // completes.
        coroutineScope.launch { UpdateOtpStatusEmail(this@AccountRegistrationHandlerInternal).update() }
        accountRegistrationFlow.submit(verifyEmail)
    }

    /**
     * Checks if OTP attempts are allowed and returns a fail attempt step if not.
     */
    suspend fun checkOtpAllowed(contactType: String): Pair<FlowStep, Boolean>? {
        // The limiter answers with a permission flag and the record of failed attempts for this
        // contact type.
        val (allowed, failAttempt) =
            lazyAccountService.value.checkPossibleAttempt(contactType)
        if (!allowed) {
            Logger.e("init: User is not allowed to make OTP check")
            // Null when no failure is recorded or the lockout has already passed. Example: with
            // lockoutSeconds of 300 and the last failure 120 seconds ago, 180 seconds remain.
            val timeLeft = failAttempt.lastFailTimestamp?.let {
                val elapsed = currentTimeUTCSeconds() - (failAttempt.lastFailTimestamp ?: 0L)
                if (elapsed < OtpAttemptLimiter.lockoutSeconds) OtpAttemptLimiter.lockoutSeconds - elapsed.toInt() else null
            }
            // Callers use only the step. The Boolean is always true here.
            return Pair(
                AccountRegistrationStep.FailAttemptStep(
                    lastFailTimestamp = failAttempt.lastFailTimestamp,
                    leftSecondsToNextAttempt = timeLeft
                ), true
            )
        }
        // Null means another OTP attempt is allowed.
        return null
    }
}
