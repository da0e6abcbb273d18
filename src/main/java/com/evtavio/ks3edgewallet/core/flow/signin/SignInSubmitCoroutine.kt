/*
 * Runs one sign-in submission. It turns any captured face image and fingerprint images into base64
 * templates, authenticates through the controller's authenticator, starts a connections job in the
 * background, and passes the login result to a result handler on the main thread. A missing
 * submission or a failed face template shows SignInFailed and ends the call. A failed fingerprint
 * batch does not end it: the fingerprints are dropped and sign-in continues. The function must be
 * called from a coroutine.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import draderel.signInResultCoroutine
import draderel.SigninConnectionsJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

suspend fun SignInController.signIn(step: SignInStep.SignIn) {
    // Validate input
    val signInSubmission = step.signInSubmission
    // Without a submission there is nothing to authenticate, so the flow shows a failure right
    // away.
    if (signInSubmission == null) {
        signInFlow.show(SignInStep.SignInFailed(KS3Exception("No sign-in submission provided")))
        return
    }

    val userEmail = signInSubmission.userName
    val password = signInSubmission.password

    // Process face biometric if provided
    val faceBiometricTemplate = signInSubmission.biometricCaptureSubmission?.biometricCaptureBytes?.let { faceImage ->
        val faceTemplateResult = BiometricTemplatesUtils.generateTemplateFromFaceImage(faceImage)
        if (faceTemplateResult.isFailure) {
            // Wraps the underlying error and supplies a fallback message in case it has none.
            val exception = KS3Exception.getKS3Exception(faceTemplateResult.exceptionOrNull(), "Failed to generate face template")
            signInFlow.show(SignInStep.SignInFailed(exception))
            // Because let's lambda is inlined, this return leaves signIn itself, so authentication
            // is never attempted.
            return
        }
        faceTemplateResult.getOrNull()?.bytesToBase64()
    }

    // Process fingerprint biometrics if provided
    val fingerprintBiometricTemplates = signInSubmission.fingerprintsCaptureSubmission?.fingerprintData?.let { fingerprintData ->
        // Filter fingers with valid image data
        val validFingerprints = fingerprintData.fingers.filter { it.image != null }
            .associate { it.pos to (it.image!!) }


        // Generate batch fingerprint templates
        val fingerprintResult = BiometricTemplatesUtils.generateBatchTemplateFromFingerprintImages(validFingerprints)

        // Map fingerprint templates to BiometricTemplate objects
        if (fingerprintResult.isSuccess) {
            (fingerprintResult.getOrNull() ?: emptyMap()).map { (position, template) ->
                BiometricTemplate(
                    id = Random.nextInt(),
                    modality = BiometricType.FINGERPRINT.modality,
                    templateData = template.bytesToBase64(),
                    qualityScore = 100,
                    position = position.toString()
                )
            }
        } else {
            // Fingers without an image are skipped before the batch call. Each template that
            // succeeds gets a random id, a fixed quality score of 100 and its position as a
            // string. If the batch fails, this yields null, so authentication continues with only
            // the face template, if any.
            null
        }
    }

    // Authenticate user
    val loginModel = authenticationCoreManager.signIn(
        username = userEmail,
        passcode = password,
        faceScanData = faceBiometricTemplate,
        fingerprintReadingData = fingerprintBiometricTemplates
    )

    // The job is launched without being awaited. It may still be running while the result handler
    // below updates the UI.
    scope.launch { SigninConnectionsJob(this@signIn).execute() }

    // Prepare UI update
    val resultStep = loginModel
    // The call switches to the main dispatcher, and signIn stays suspended until the handler
    // returns.
    withContext(Dispatchers.Main) { signInResultCoroutine(this@signIn, resultStep) }
}
