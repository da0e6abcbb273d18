/*
 * Runs one server-defined workflow on the wallet side: it turns the request's steps into typed
 * screens, restores progress from saved workflow state, and reacts to each step both when it is
 * shown and when the user completes it. initialize must run first, because it stores the storage
 * manager that the lazy helpers and most methods read, builds the CustomFlow and registers a
 * callback that passes each shown step through manageStepBeforeUpdate before the UI gets it. User
 * input comes back through handleStep, which submits the step, runs a biometric or passphrase
 * check first, or shows a failure or retry screen. Submitted steps are saved to the workflow
 * history as they pass. At the end buildWorkflowResponse turns them into a DIDComm workflow
 * response with one attachment per submitted item.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.google.gson.JsonObject
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.didcomm.DidCommAttachmentFormatType
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.constructions.params.WorkflowResponseParams
import com.evtavio.ks3common.didcomm.didcommx.Attachment
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.extensions.toJsonElementKotlinx
import com.evtavio.ks3common.extensions.toMap
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ks3common.messsages.data_models.DocumentSide
import com.evtavio.ks3common.messsages.data_models.WorkflowBiometricSubmittedStep
import com.evtavio.ks3common.messsages.data_models.WorkflowCustomFieldsSubmittedStep
import com.evtavio.ks3common.messsages.data_models.WorkflowDemographicsUpdateSubmittedStep
import com.evtavio.ks3common.messsages.data_models.WorkflowDocumentSigningSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowDocumentSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowFieldSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowPaymentSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowPidSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowProofFieldSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowResponseBody
import com.evtavio.ks3common.messsages.data_models.WorkflowScannedDocumentValue
import com.evtavio.ks3common.messsages.data_models.WorkflowSignatureSpecimenSubmittedValue
import com.evtavio.ks3common.messsages.data_models.WorkflowSubmittedStep
import com.evtavio.ks3common.messsages.data_models.WorkflowWebViewSubmittedValue
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3common.models.flowsubmission.CustomFieldSubmission
import com.evtavio.ks3common.models.trust.TrustVerifiableCredential
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialStatus
import com.evtavio.ks3common.models.workflow.TextModel
import com.evtavio.ks3common.models.workflow.ValueModel
import com.evtavio.ks3common.models.workflow.WorkflowDocumentFormat
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.AttestationStore
import draderel.BiometricVerifier
import draderel.FaceVerificationCallback
import draderel.FingerprintVerificationCallback
import draderel.JsonConfig
import draderel.MaskFormatter
import draderel.SdJwtHelper
import draderel.WorkflowCleaner
import draderel.WorkflowResponseFailedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * Bound to a single workflow request for its lifetime; every lookup of saved state and of the
 * matching interaction goes through workflowRequest.workflowId.
 */
class CustomFlowHandlerInternal(val workflowRequest: WorkflowRequest) {

    /**
     * Null until initialize runs. The lazy helpers below throw KS3Exception if they are first read
     * while it is still null, and Kotlin's lazy runs the initializer again on the next access
     * after such a throw.
     */
    var storageManager: KS3StorageManager? = null
    /**
     * Assigned only in initialize, so any method that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customFlow: CustomFlow
    /**
     * All background work here runs in this scope on the IO dispatcher: step callbacks, history
     * saves, response sending and biometric storage. Callbacks therefore reach the caller off the
     * main thread.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Built once, on the first face or fingerprint verification, from the storage manager set by
     * initialize.
     */
    val biometricVerifier by lazy {
        BiometricVerifier(storageManager ?: throw KS3Exception("Storage manager is not initialized"))
    }
    /**
     * Used here only to store captured biometrics when the workflow's last tag is the PID document
     * type.
     */
    val attestationStore by lazy {
        AttestationStore.getInstance(storageManager ?: throw KS3Exception("Storage manager is not initialized"))
    }
    /**
     * Used by finishInteraction to clean up a workflow by its thread id.
     */
    val responseSender by lazy {
        WorkflowCleaner(storageManager ?: throw KS3Exception("Storage manager is not initialized"))
    }

    /**
     * Failed-attempt counters, one per kind of check. They are only incremented, and nothing in
     * this class resets them, so they keep counting across retries for the whole life of the
     * handler.
     */
    var faceAttempts = 0
    var fingerprintAttempts = 0
    var passphraseAttempts = 0
    /**
     * Step to replay when the user retries after a sending failure. showSendingFailure sets it,
     * and handleStep clears it after the replay.
     */
    var retryStep: CustomFlowStep? = null

    /**
     * Finds the stored workflow-request interaction whose message body carries this workflowId.
     * lazy caches the first result, null included, so the first read must come after initialize
     * has set storageManager.
     */
    val workflowInteraction by lazy {
        storageManager?.getMessages()?.filterIsInstance<WorkflowRequestInteraction>()
            ?.find { it.message.body["workflowId"] == workflowRequest.workflowId }
    }

    /**
     * Used only when a screen gives no maxAttempts of its own. It falls back to 3 when there are
     * no wallet settings or no storage manager, and it is cached after the first read.
     */
    val maxVerificationAttempts by lazy {
        storageManager?.getWalletSettings()?.verificationMaximumAttempts ?: 3
    }

    /**
     * Sets up the flow for this request and restores saved progress; it must be called before
     * handleStep or any method that uses customFlow.
     */
    fun initialize(storageManager: KS3StorageManager, onStepUpdateCallback: (FlowStep, Boolean) -> Unit) {
        this.storageManager = storageManager

        // Saved state for this workflow; null means the workflow starts fresh.
        val workflowState = storageManager.getWorkflowsState()?.find {
            it.workflowId == workflowRequest.workflowId
        }

        // Saved history entries without data are dropped. The rest are decoded back into
        // CustomFlowStep through the polymorphic serializer, so a decoding error propagates out of
        // initialize.
        val passedSteps = workflowState?.passedSteps?.mapNotNull {
            val jsonElement = it.data?.toJsonElementKotlinx()
            jsonElement?.let {
                JsonConfig.json.decodeFromJsonElement(
                    CustomFlowStep.serializer(),
                    it
                )
            }
        }

        // Saved position passed to startFromStepNumber; it is null when nothing was saved.
        val currentStepNumber = workflowState?.currentStepNumber

        // The step kind comes from the screenId of the step's first screen only. A missing screen
        // list, a missing id or an unknown id all produce CustomFields. For example
        // "custom_form_screen" and "custom_fields_screen" both give CustomFields, while
        // "success_screen" gives SendingWorkflowResponseScreen.
        val initialSteps = workflowRequest.steps.orEmpty().map {steps ->
            when (steps.screens?.firstOrNull()?.screenId) {
                "welcome_screen" -> CustomFlowStep.Welcome(workflowStep = steps, stepNumber = steps.stepNumber)
                "pid_screen" -> CustomFlowStep.PidScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "custom_fields_screen",
                "custom_form_screen" -> CustomFlowStep.CustomFields(workflowStep = steps, stepNumber = steps.stepNumber)
                "biometric_face_scanning_screen" -> CustomFlowStep.BiometricFaceScanning(workflowStep = steps, stepNumber = steps.stepNumber)
                "biometric_finger_scanning_screen" -> CustomFlowStep.BiometricFingerScanning(workflowStep = steps, stepNumber = steps.stepNumber)
                "success_screen" -> CustomFlowStep.SendingWorkflowResponseScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "document_signing_screen" -> CustomFlowStep.DocumentSigningScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "verify_face_screen" -> CustomFlowStep.VerifyFaceScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "verify_fingerprints_screen" -> CustomFlowStep.VerifyFingerprintsScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "verify_passphrase_screen" -> CustomFlowStep.VerifyPassphraseScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "signature_specimen_screen" -> CustomFlowStep.SignatureSpecimenScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "demographics_update_screen" -> CustomFlowStep.DemographicsUpdateScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "document_upload_screen" -> CustomFlowStep.DocumentUploadScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "id_scanning_screen" -> CustomFlowStep.IDScanningScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "webview_screen" -> CustomFlowStep.WebViewScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "send_submitted_steps_screen" -> CustomFlowStep.SendSubmittedStepsScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "payment_screen" -> CustomFlowStep.PaymentScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                "payment_result_screen" -> CustomFlowStep.PaymentResultScreen(workflowStep = steps, stepNumber = steps.stepNumber)
                else -> CustomFlowStep.CustomFields(workflowStep = steps, stepNumber = steps.stepNumber)
            }
        }
        // A step restored from the saved state replaces the fresh one with the same number and type
        val steps = initialSteps.map { initialStep ->
            passedSteps?.find { it.stepNumber == initialStep.stepNumber && it::class == initialStep::class } ?: initialStep
        }.takeIf { it.isNotEmpty() } ?: initialSteps

        // The submitted steps and the start step are set before setup, so the first callback already
        // reflects the restored position.
        customFlow = CustomFlow(steps)

        customFlow.submittedCustomFlowSteps = passedSteps?.toMutableList() ?: ArrayList()
        customFlow.startFromStepNumber(currentStepNumber)
        // Each step the flow emits is first run through manageStepBeforeUpdate in a new coroutine.
        // When that returns no replacement, the original step is passed on, so the callback always
        // receives a step; isRestored is passed on unchanged.
        customFlow.setup { step, isRestored ->
            scope.launch {
                // The Boolean half of the result is not used here.
                val (updatedStep, _) = manageStepBeforeUpdate(step)
                onStepUpdateCallback(updatedStep ?: step, isRestored)
            }
        }
    }

    /**
     * Prepares a step just before it is shown and may start side effects. It returns a replacement
     * step, or null to keep the given one; every branch returns true as the second element. Pid,
     * payment, payment-result, custom-field and demographics screens get enriched copies. The two
     * sending screens start network work, and a verification failure with no tries left ends the
     * workflow.
     */
    suspend fun manageStepBeforeUpdate(step: FlowStep): Pair<FlowStep?, Boolean> {
        Logger.i("AccountRegistrationHandler", "manageStepBeforeUpdate: $step")
        return when (step) {

            is CustomFlowStep.PidScreen -> {
                // Only the first screen's disclosed fields and disclosed credential type are used.
                val screen = step.workflowStep.screens?.firstOrNull()
                val models = buildAttestationValues(screen?.disclosedFields)
                // Trust credential stored for the sender DID of this workflow's interaction. It is
                // null when the interaction, its sender or a stored trust entry is missing.
                val verifiableCredential = workflowInteraction?.message?.from?.let { storageManager?.getTrustVC(it) }?.trustVC?.convertToModel(TrustVerifiableCredential::class.java)

                val credentialSubjectType = screen?.disclosedCredentialType

                // The message is shown unless the issuer's verification attributes contain the
                // disclosed credential type. A missing credential or type also shows it. Example:
                // attributes keyed by "pid" with type "pid" give false.
                val showFromDifferentCredentialMessage = if (verifiableCredential != null &&
                    credentialSubjectType != null) {
                    verifiableCredential.credentialSubject?.authorizations?.verificationAttributes?.containsKey(
                        credentialSubjectType
                    ) == false
                } else true

                // These are the disclosed values whose names are not among the attributes the
                // issuer verifies itself. Example: models name and birth_date with attributes
                // [birth_date] give [name]. The list is empty when the credential or the type is
                // missing.
                val values = if (verifiableCredential != null &&
                    credentialSubjectType != null) {

                    val attestationNeedVerificationsAttributes = verifiableCredential.credentialSubject?.authorizations?.verificationAttributes?.get(
                        credentialSubjectType
                    ).orEmpty()

                    models.filterNot { attestationNeedVerificationsAttributes.contains(it.name) }

                } else {
                    emptyList()
                }
                // A new PidScreen carrying both the full model list and the filtered list.
                CustomFlowStep.PidScreen(step.workflowStep, step.stepNumber, models, showFromDifferentCredentialMessage, values) to true
            }

            is CustomFlowStep.SendingWorkflowResponseScreen -> {

                // Sending starts as soon as this screen is shown. sendInteractionResponse launches
                // its own coroutine, so this branch returns at once.
                sendInteractionResponse(step)
                null to true
            }

            is CustomFlowStep.SendSubmittedStepsScreen -> {
                // Runs in its own coroutine, so this branch does not wait for the acknowledgement.
                scope.launch {
                    sendSubmittedSteps(step)
                }
                null to true
            }

            is CustomFlowStep.PaymentScreen -> {
                // The payment request is read from the acknowledgement of an earlier
                // SendSubmittedStepsScreen. A PaymentScreen therefore needs such a step to have
                // been submitted before it, or getAttachmentJson throws.
                val attachmentJson = getAttachmentJson(DidCommAttachmentFormatType.DIDCommAttachmentPaymentRequestFormat)
                step.copy(paymentRequest = attachmentJson) to true
            }

            is CustomFlowStep.PaymentResultScreen -> {
                val attachmentJson = getAttachmentJson(DidCommAttachmentFormatType.DIDCommAttachmentPaymentResponseAckFormat)
                // The workflow is marked complete, in the background, only when this result screen
                // is the flow's last step.
                if (customFlow.isLastStep(step)) {

                    scope.launch {
                        completeWorkflowState()
                    }
                }
                step.copy(paymentResponseAck = attachmentJson) to true
            }


            is CustomFlowStep.CustomFields -> {
                // The autofill source is the data of the first stored PID document attestation. It
                // is null when there is none, or when that attestation's data cannot be read.
                val pidAttestationData = storageManager?.getAttestations()
                    ?.filter { it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName }
                    ?.map { AttestationManager.getAttestationData(it).getOrNull() }
                    ?.firstOrNull()

                // Only the first screen's fields are rewritten, nested combined fields included.
                val fields = step.workflowStep.screens?.firstOrNull()?.fields?.map { field ->
                    val combinedFields = field.combinedFields?.map { combinedField ->
                        if (combinedField.autofillIfAvailable) {
                            combinedField.copy(defaultValue = getAutofillValue(combinedField.key, pidAttestationData))
                        } else combinedField
                    }
                    // Top-level fields and combined fields without autofill keep their default
                    // value.
                    field.copy(
                        defaultValue = if (field.autofillIfAvailable) getAutofillValue(field.key, pidAttestationData) else field.defaultValue,
                        combinedFields = combinedFields
                    )
                }
                val screens = step.workflowStep.screens?.map { it.copy(fields = fields) }

                step.copy(workflowStep = step.workflowStep.copy(screens = screens)) to true
            }

            is CustomFlowStep.DemographicsUpdateScreen -> {

                // Here the credential type named in onCompletion chooses which attestation
                // supplies autofill values, unlike CustomFields, which always uses the PID
                // document.
                val credentialType = CredentialSubjectType.defineCredentialSubjectTypeByType(workflowRequest.onCompletion?.credentialType)

                val attestationData = storageManager?.getAttestations()
                    ?.filter { it.credentialSubjectType == credentialType.typeName }
                    ?.map { AttestationManager.getAttestationData(it).getOrNull() }
                    ?.firstOrNull()

                // Only top-level fields are autofilled on this screen; combined fields are left as
                // they are.
                val fields = step.workflowStep.screens?.firstOrNull()?.fields?.map { field ->
                    if (field.autofillIfAvailable) {
                        field.copy(defaultValue = getAutofillValue(field.key, attestationData))
                    } else field
                }
                val screens = step.workflowStep.screens?.map { it.copy(fields = fields) }

                step.copy(workflowStep = step.workflowStep.copy(screens = screens)) to true
            }

            is CustomFlowStep.VerificationFailedScreen -> {
                // With no tries left, the workflow is completed in the background and an Error
                // state is shown. While tries remain, nothing happens here and handleStep handles
                // the retry.
                if (!step.isTryAgainAvailable) {
                    scope.launch {
                        completeWorkflowState()
                    }
                    customFlow.show(com.evtavio.ks3edgewallet.core.flow.Error(KS3Exception("Verification failed, no more attempts available")))
                }
                null to true
            }

            else -> null to true
        }
    }

    // Reads the "json" data of the first matching attachment from the acknowledgements of submitted steps
    fun getAttachmentJson(type: DidCommAttachmentFormatType): String {
        // Goes through the submitted SendSubmittedStepsScreen steps in order, parses each
        // acknowledgement as a DIDComm message and takes the first attachment in the requested
        // format. first throws NoSuchElementException when no step has one.
        val attachment = customFlow.submittedCustomFlowSteps
            .filterIsInstance<CustomFlowStep.SendSubmittedStepsScreen>()
            .map { screen ->
                val ackMessage = screen.ackMessageSubmission?.convertStringJsonToJsonObject()
                ParseDIDComm.parseMessage(ackMessage).attachments?.firstOrNull { it.format == type.format }
            }
            .first { it != null }
        // The result is the string form of the "json" member of the attachment's data.
        return attachment?.data?.toJSONObject()?.get("json").toString()
    }

    suspend fun sendSubmittedSteps(screen: CustomFlowStep.SendSubmittedStepsScreen) {
        // Runs SendAndAwaitAckLambda for this handler and screen in the handler's scope, and
        // suspends until that call returns.
        SendAndAwaitAckLambda(this, screen)(scope)
    }

    /**
     * Pairs attestation data with the screen's disclosed fields. Values come from the last stored
     * PID document attestation. A data key is kept only when a disclosed field has the same name,
     * and it takes that field's label. Ids count from 1 over the kept entries, in attestation
     * order. Example: data {a, b, c} with disclosed [c, a] gives (1, a) and (2, c). A null
     * disclosedFields gives an empty list.
     */
    suspend fun buildAttestationValues(disclosedFields: List<ValueModel>?): List<ValueModel> {
        val attestationData = storageManager?.getAttestations()
            ?.filter { it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName }
            ?.map { AttestationManager.getAttestationData(it).getOrNull() }
            ?.lastOrNull()

        val values = ArrayList<ValueModel>()
        var id = 1
        attestationData?.toMap()?.forEach { (key, value) ->
            if (disclosedFields != null) {
                val model = disclosedFields.find { it.name == key }
                if (model != null) {
                    values.add(ValueModel(id, key, value.toString(), model.label))
                    id++
                }
            }
        }
        return values
    }

    /**
     * Issues an SD-JWT over the first stored PID document attestation, using the first P-256
     * authentication key and the active account's DID with the prefixDidNFID prefix. It checks
     * these in that order and returns a failure for the first one missing. The disclosed names are
     * the non-null field names, or an empty list when fields is null.
     */
    suspend fun makePidDocumentSdJwt(fields: List<ValueModel>?): Result<String> {
        val pidAttestation = storageManager?.getAttestations()?.firstOrNull {
            it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName
        } ?: return Result.failure(KS3Exception("No PID Document attestation found"))

        val cryptoKey = storageManager?.fetchCryptoKeys()?.firstOrNull {
            it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.AUTHENTICATION
        }
        val did = storageManager?.getActiveAccount()?.value?.prefixDidNFID()
        val sdJwtHelper = SdJwtHelper
        if (cryptoKey == null) {
            return Result.failure(KS3Exception("No crypto key found"))
        }
        if (did == null) {
            return Result.failure(KS3Exception("No active account found"))
        }
        val disclosedNames = fields?.mapNotNull { it.name } ?: emptyList()
        return sdJwtHelper.issueSdJwt(pidAttestation, cryptoKey, did, disclosedNames, true)
    }

    /**
     * Turns a field submission into the string sent in the response. A checkbox becomes "true" or
     * "false", and text gets its value mask applied. This when is an expression with no else, so
     * any new CustomFieldSubmission subtype must be added here for it to compile.
     */
    private fun submittedFieldValue(submission: CustomFieldSubmission): String? = when (submission) {
        is CustomFieldSubmission.CheckboxSubmittedModel -> submission.isChecked.toString()
        is CustomFieldSubmission.CountryPickerSubmittedModel -> submission.selectedCountry
        is CustomFieldSubmission.DatePickerSubmittedModel -> submission.selectedDate
        is CustomFieldSubmission.DropdownSubmittedModel -> submission.selectedOption
        is CustomFieldSubmission.PhoneFieldSubmittedModel -> submission.enteredPhoneNumber
        is CustomFieldSubmission.TextFieldSubmittedModel -> MaskFormatter.applyMask(submission.enteredText, submission.valueMask)
    }

    /**
     * Builds the DIDComm workflow response from the passed steps. Items are grouped by step kind
     * in a fixed order, not by step number: custom fields, demographics, face, PID, signing,
     * specimen, fingerprints, uploads, web view, payment, then ID scans. It returns null when
     * there is no active DID, no interaction or sender, or no workflowRequest on the interaction.
     */
    suspend fun buildWorkflowResponse(passedSteps: ArrayList<CustomFlowStep>): Any? {
        val submittedSteps = ArrayList<WorkflowSubmittedStep>()

        // Each custom-field step is added even when its submission is null, with an empty value
        // list. Ids run from 1 inside each step, and null values are sent as empty strings.
        passedSteps.filterIsInstance<CustomFlowStep.CustomFields>().forEach { fields ->
            val values = fields.submission?.mapIndexed { index, submission ->
                WorkflowFieldSubmittedValue(index + 1, submission.name, submittedFieldValue(submission).orEmpty())
            } ?: emptyList()
            submittedSteps.add(WorkflowCustomFieldsSubmittedStep(fields.stepNumber, values))
        }

        // Each demographics step sends its field values with their proof file ids and categories,
        // plus an optional list of documents sent as PDF base64.
        passedSteps.filterIsInstance<CustomFlowStep.DemographicsUpdateScreen>().forEach { screen ->
            val fieldValues = screen.fieldsSubmission?.mapIndexed { index, submission ->
                val customFieldSubmission = submission.customFieldSubmission
                WorkflowProofFieldSubmittedValue(
                    index + 1,
                    customFieldSubmission.name,
                    submittedFieldValue(customFieldSubmission).orEmpty(),
                    submission.attachedFileId,
                    submission.proofCategoryCode
                )
            } ?: emptyList()
            val documentValues = screen.documentsSubmission?.map { submission ->
                WorkflowDocumentSubmittedValue(
                    id = submission.documentId,
                    proofFileData = submission.documentBase64,
                    format = WorkflowDocumentFormat.PDF_BASE64.typeName,
                    categoryCode = submission.documentCategory
                )
            }
            submittedSteps.add(WorkflowDemographicsUpdateSubmittedStep(screen.stepNumber, fieldValues, documentValues))
        }

        // A face step without a capture is sent with an empty biometric list. When the request's
        // last tag is the PID document type, the captured face is also stored in the attestation
        // store in the background.
        passedSteps.filterIsInstance<CustomFlowStep.BiometricFaceScanning>().forEach { scanning ->
            val data = scanning.biometricCaptureSubmission?.biometricCaptureBytes?.let {
                BiometricData(biometricType = BiometricType.FACE.type, image = it.bytesToBase64())
            }
            if (workflowRequest.tags?.lastOrNull() == CredentialSubjectType.PID_DOCUMENT.typeName && data != null) {
                scope.launch { attestationStore.saveBiometricData(listOf(data)) }
            }
            submittedSteps.add(WorkflowBiometricSubmittedStep(scanning.stepNumber, data?.let { listOf(it) } ?: emptyList()))
        }

        // Building an SD-JWT for a PID screen can fail; getOrNull turns that into null, and the
        // whole build does not stop.
        for (pidScreen in passedSteps.filterIsInstance<CustomFlowStep.PidScreen>()) {
            val listFields = pidScreen.listFields
            Logger.i("manageStepBeforeUpdate: start makePIDDocumentSD_JWT")
            Logger.d("manageStepBeforeUpdate: start makePIDDocumentSD_JWT with fields: $listFields")
            val sdJwt = makePidDocumentSdJwt(listFields).getOrNull()
            Logger.d("manageStepBeforeUpdate: created makePIDDocumentSD_JWT ${sdJwt != null}")
            // Plain field values are sent only when no SD-JWT could be made
            val values = if (sdJwt != null) {
                emptyList()
            } else {
                // Fields missing an id, a name or a value are dropped from the plain list.
                listFields?.mapNotNull { model ->
                    val id = model.id
                    val name = model.name
                    val value = model.value
                    if (id != null && name != null && value != null) {
                        WorkflowFieldSubmittedValue(id.toInt(), name, value)
                    } else null
                } ?: emptyList()
            }
            submittedSteps.add(WorkflowPidSubmittedValue(pidScreen.stepNumber, sdJwt, values))
        }

        // A signing step is added only when both a signature image and a document id exist.
        // Otherwise it is logged and left out.
        passedSteps.filterIsInstance<CustomFlowStep.DocumentSigningScreen>().forEach { screen ->
            val signatureImage = screen.signingSubmission?.signatureImage
            val documentId = screen.documentId
            val added = if (signatureImage != null && documentId != null) {
                submittedSteps.add(WorkflowDocumentSigningSubmittedValue(screen.stepNumber, signatureImage, documentId))
            } else null
            if (added == null) {
                Logger.e("No signature submission or documentID found, signature: ${screen.signingSubmission?.signatureImage}, documentID: ${screen.documentId}")
            }
        }

        // A specimen step is added only when a signature image exists.
        passedSteps.filterIsInstance<CustomFlowStep.SignatureSpecimenScreen>().forEach { screen ->
            val signatureImage = screen.signingSubmission?.signatureImage
            if (signatureImage != null) {
                submittedSteps.add(WorkflowSignatureSpecimenSubmittedValue(screen.stepNumber, signatureImage))
            } else {
                Logger.e("No signature submission found")
            }
        }

        // Each finger needs an image and a position code that FingerType knows. Either one missing
        // throws KS3Exception and stops the whole response build.
        for (scanning in passedSteps.filterIsInstance<CustomFlowStep.BiometricFingerScanning>()) {
            val fingers = scanning.fingerprintsCaptureSubmission?.fingerprintData?.fingers?.toMutableList()
            val biometrics = fingers?.map { finger ->
                val type = BiometricType.FINGERPRINT.type
                val image = finger.image?.bytesToBase64() ?: throw KS3Exception("Fingerprint image is null: $finger")
                val pos = finger.pos
                val fingerName = FingerType.getFingerType(pos)?.name
                    ?: throw KS3Exception("Couldn't find FingerType for pos code: $pos")
                BiometricData(type, fingerName, image)
            }
            // For workflows whose last tag is the PID document type, a non-empty fingerprint list
            // is also saved to the attestation store in the background.
            if (workflowRequest.tags?.lastOrNull() == CredentialSubjectType.PID_DOCUMENT.typeName && biometrics != null) {
                if (biometrics.isEmpty()) continue
                scope.launch { attestationStore.saveBiometricData(biometrics) }
            }
            submittedSteps.add(WorkflowBiometricSubmittedStep(scanning.stepNumber, biometrics ?: emptyList()))
        }

        // Each upload gets a new random UUID as its id on every build, so two builds of the same
        // steps carry different ids.
        passedSteps.filterIsInstance<CustomFlowStep.DocumentUploadScreen>().forEach { screen ->
            screen.documentSubmission?.let { submission ->
                submittedSteps.add(
                    WorkflowScannedDocumentValue(
                        screen.stepNumber,
                        UUID.randomUUID().toString(),
                        submission.documentBase64,
                        WorkflowDocumentFormat.PDF_BASE64.typeName,
                        submission.documentCategory
                    )
                )
            }
        }

        passedSteps.filterIsInstance<CustomFlowStep.WebViewScreen>().forEach { screen ->
            screen.webViewSubmission?.let { submission ->
                submittedSteps.add(WorkflowWebViewSubmittedValue(screen.stepNumber, submission.resultFromQueries))
            }
        }

        passedSteps.filterIsInstance<CustomFlowStep.PaymentScreen>().forEach { screen ->
            screen.paymentSubmission?.let { submission ->
                submittedSteps.add(WorkflowPaymentSubmittedValue(screen.stepNumber, submission.convertStringJsonToJsonObject()))
            }
        }

        // An ID scan adds a front entry, plus a back entry when a back image exists. Both entries
        // share the step number, each has its own UUID and is marked with its side.
        passedSteps.filterIsInstance<CustomFlowStep.IDScanningScreen>().forEach { screen ->
            screen.submission?.let { submission ->
                val format = WorkflowDocumentFormat.IMAGE_BASE64
                submittedSteps.add(
                    WorkflowScannedDocumentValue(
                        screen.stepNumber,
                        UUID.randomUUID().toString(),
                        submission.frontSideBase64,
                        format.typeName,
                        submission.documentCategory,
                        DocumentSide.FRONT.typeName
                    )
                )
                submission.backSideBase64?.let { backSideBase64 ->
                    submittedSteps.add(
                        WorkflowScannedDocumentValue(
                            screen.stepNumber,
                            UUID.randomUUID().toString(),
                            backSideBase64,
                            format.typeName,
                            submission.documentCategory,
                            DocumentSide.BACK.typeName
                        )
                    )
                }
            }
        }

        // Current credential ids are those of active attestations whose subject type equals the
        // request's last tag. The list is empty when there are none or storage is not set.
        val lastTag = workflowRequest.tags?.lastOrNull()
        val existingCredentialsIds = storageManager?.getAttestations()
            ?.filter { it.status == VerifiableCredentialStatus.ACTIVE.typeName && it.credentialSubjectType == lastTag }
            ?.map { it.attestationId }
            ?: emptyList()
        // Comes from the global SDK config; it is null when the config or its environment is
        // missing.
        val environment = EdgeWalletSDKConfigHolder.config?.environment
        val did = storageManager?.getActiveAccount()?.value?.prefixDidNFID()
        val interaction = workflowInteraction
        val from = workflowInteraction?.message?.from

        if (did != null && interaction != null && from != null) {
            val selectedLanguageCode = storageManager?.getWalletSettings()?.selectedLanguageCode
            // The only receiver is the sender of the original request.
            val params = WorkflowResponseParams(
                existingCredentialsIds,
                listOf(from),
                did,
                interaction,
                submittedSteps,
                selectedLanguageCode,
                environment
            )
            val request = params.workflowRequestInteraction.workflowRequest ?: return null
            // Chooses the attachment format for each submitted item. Kinds without a case of their
            // own use the custom data format, for example demographics and web view items.
            val attachments = params.workflowSubmittedSteps.map { step ->
                val type = when (step) {
                    is WorkflowCustomFieldsSubmittedStep -> DidCommAttachmentFormatType.DIDCommAttachmentCustomDataFormat
                    is WorkflowBiometricSubmittedStep -> DidCommAttachmentFormatType.DIDCommAttachmentBiometricDataFormat
                    is WorkflowPidSubmittedValue -> DidCommAttachmentFormatType.DIDCommAttachmentPidDataFormat
                    is WorkflowDocumentSigningSubmittedValue -> DidCommAttachmentFormatType.DIDCommAttachmentDocumentSignatureFormat
                    is WorkflowSignatureSpecimenSubmittedValue -> DidCommAttachmentFormatType.DIDCommAttachmentSignatureSpecimenFormat
                    is WorkflowPaymentSubmittedValue -> DidCommAttachmentFormatType.DIDCommAttachmentPaymentResponseFormat
                    is WorkflowScannedDocumentValue -> DidCommAttachmentFormatType.DIDCommAttachmentScannedDocumentFormat
                    else -> DidCommAttachmentFormatType.DIDCommAttachmentCustomDataFormat
                }
                DIDCommMessage.makeAttachment(step, type)
            }
            // Any error while building the body or the message is printed and then rethrown, so
            // the caller gets the original exception.
            try {
                val attachmentList = ArrayList<Attachment>()
                attachments.forEach { attachmentList.add(it) }
                val body = WorkflowResponseBody(
                    workflowId = request.workflowId,
                    version = request.version,
                    lang = params.selectedLanguage,
                    environment = params.environment,
                    currentVCIDs = params.existingCredentialsIDs
                ).convertObjectToJsonObject()
                // The request message's thid is reused so the response joins the request's thread.
                return DIDCommMessage.createMessage(
                    DIDCommMessage.makeMessageBuilder(
                        params.receivers,
                        params.from,
                        body,
                        DidCommMessageType.DIDCommMessageWorkflowResponseType
                    ).attachments(attachmentList)
                        .thid(params.workflowRequestInteraction.message.thid)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        return null
    }

    /**
     * Collects only these submitted step types. Payment and submitted-steps screens are never part
     * of this response. SendingWorkflowResponseLambda sends the built message to the request's
     * sender and shows the success screen, or the retry screen when it cannot be sent.
     */
    fun sendInteractionResponse(screen: CustomFlowStep.SendingWorkflowResponseScreen) {
        val customFields = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.CustomFields>()
        val customFieldsSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.DemographicsUpdateScreen>()
        val faceSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.BiometricFaceScanning>()
        val idSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.PidScreen>()
        val signatureSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.DocumentSigningScreen>()
        val specimenIdeSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.SignatureSpecimenScreen>()
        val fingerSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.BiometricFingerScanning>()
        val documentUploadSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.DocumentUploadScreen>()
        val webViewSubmissions: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.WebViewScreen>()
        val idSubmissionsIos: List<CustomFlowStep> = customFlow.submittedCustomFlowSteps.filterIsInstance<CustomFlowStep.IDScanningScreen>()

        // Collects the matching submitted steps kind by kind into one list. A copy of it is handed
        // to the sending lambda.
        val all: ArrayList<CustomFlowStep> = ArrayList()
        all.addAll(customFields)
        all.addAll(customFieldsSubmissions)
        all.addAll(faceSubmissions)
        all.addAll(idSubmissions)
        all.addAll(signatureSubmissions)
        all.addAll(specimenIdeSubmissions)
        all.addAll(fingerSubmissions)
        all.addAll(documentUploadSubmissions)
        all.addAll(webViewSubmissions)
        all.addAll(idSubmissionsIos)
        // Sending runs in the handler's scope, so this method returns before anything is sent.
        scope.launch {
            SendingWorkflowResponseLambda(this@CustomFlowHandlerInternal, ArrayList(all), screen)()
        }
    }

    /**
     * Clears the flow first, then marks the saved state complete, saves it and marks the
     * interaction unavailable. When the state or the interaction is missing, it returns after
     * clearing and saves nothing.
     */
    suspend fun completeWorkflowState() {
        customFlow.clearCustomFlow()
        val workflowState =
            storageManager?.getWorkflowsState()?.find { it.workflowId == workflowRequest.workflowId }
        workflowState?.completeWorkflow()

        val interaction = workflowInteraction
        if (workflowState == null || interaction == null) return

        // A failed state update is only logged, after the interaction has already been updated.
        val updateResult = storageManager?.updateWorkflowState(workflowState = workflowState)

        storageManager?.let {
            interaction.isAvailable = false
            it.updateInteraction(interaction)
        }

        if (updateResult != null && updateResult.isFailure) {
            Logger.e("CustomFlowHandlerInternal", "Update workflow state failed")
        }
    }

    /**
     * Marks the interaction unavailable without touching the workflow state, then cleans up the
     * workflow by the message's thread id. It does nothing when there is no interaction, and skips
     * the cleanup when thid is null.
     */
    suspend fun finishInteraction() {
        val interaction = workflowInteraction ?: return
        storageManager?.let {
            interaction.isAvailable = false
            it.updateInteraction(interaction)
        }
        interaction.message.thid?.let { responseSender.cleanupWorkflow(it) }
    }

    /**
     * Appends a step to the saved workflow history. The step is encoded with the polymorphic
     * serializer, its "step_type" member is read from the encoded JSON (null if absent), and the
     * JSON is converted to a Gson object for the history entry.
     */
    suspend fun addStep(step: CustomFlowStep) {
        Logger.i("addStep: fetchWorkflow ${step.workflowStep::class.java.simpleName}")

        val workflowState = storageManager?.getWorkflowsState()?.find { it.workflowId == workflowRequest.workflowId }

        Logger.i("addStep: fetchWorkflow")

        val jsonData = JsonConfig.json.encodeToJsonElement(CustomFlowStep.serializer(), step) as kotlinx.serialization.json.JsonObject

        Logger.i("addStep: convert")

        val stepType = jsonData["step_type"]?.jsonPrimitive?.contentOrNull

        val data = jsonData.toString().convertStringJsonToJsonObject()

        // The first action's type is used, or an empty string when the step has no actions.
        val actionType = step.workflowStep.workflowStepActions.firstOrNull()?.type.orEmpty()

        val makeStepHistory = WorkflowState.makeStepHistory(
            actionType,
            step.stepNumber,
            stepType,
            data
        )

        // With no saved state for this workflow, nothing is stored.
        if (workflowState == null) return

        // A null result from the state update helper also ends the method without saving.
        val workflowStateUpdate = with(WorkflowState) { workflowState?.updateWorkflowStateWithAddingStep(step.stepNumber, makeStepHistory) } ?: return

        val updateResult = storageManager?.updateWorkflowState(
            workflowState = workflowStateUpdate
        )

        // A failed save is only logged; the flow keeps going either way.
        if (updateResult != null && updateResult.isFailure) {
            Logger.e("CustomFlowHandlerInternal", "Failed to add step: $step")
        } else {
            Logger.i("addStep: success update")
        }
    }

    /**
     * Face scanning, finger scanning and document upload steps call blockSavingSteps and are not
     * saved themselves. Other steps are saved while customFlow.blockSavingSteps is false. The save
     * is launched and not awaited, so customFlow.submit runs at once.
     */
    fun submitStep(step: FlowStep) {
        when(step) {
            is CustomFlowStep.BiometricFaceScanning,
            is CustomFlowStep.BiometricFingerScanning,
            is CustomFlowStep.DocumentUploadScreen -> {
                customFlow.blockSavingSteps()
            }
            else -> {
                // Captured biometric data is left out of the saved history
                val newStep = when (step) {
                    is CustomFlowStep.VerifyFaceScreen -> step.copy(verifyFaceSubmission = null)
                    is CustomFlowStep.VerifyFingerprintsScreen -> step.copy(fingerprintsCaptureSubmission = null)
                    else -> step
                }
                // Steps that are not a CustomFlowStep are never saved to history.
                if (!customFlow.blockSavingSteps && newStep is CustomFlowStep) scope.launch { addStep(newStep) }
            }
        }

        customFlow.submit(step)
    }

    /**
     * Entry point for a completed screen. Most kinds are submitted directly. Scanning steps that
     * ask for verification, and the verify screens, go through the biometric verifier, and the
     * passphrase is compared with the stored passcode. Kinds not listed here, such as
     * PaymentResultScreen, are ignored.
     */
    fun handleStep(step: FlowStep) {
        when (step) {
            is CustomFlowStep.Welcome -> {
                submitStep(step)
            }

            is CustomFlowStep.PidScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.CustomFields -> {
                submitStep(step)
            }

            is CustomFlowStep.BiometricFaceScanning -> {
                verifyFaceScanning(step)
            }

            is CustomFlowStep.BiometricFingerScanning -> {
                verifyFingerScanning(step)
            }
            is CustomFlowStep.DemographicsUpdateScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.DocumentSigningScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.SignatureSpecimenScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.IDScanningScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.SuccessScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.VerifyFaceScreen -> {
                verifyFaceScreen(step)
            }

            is CustomFlowStep.VerifyFingerprintsScreen -> {
                verifyFingerprintsScreen(step)
            }

            is CustomFlowStep.VerificationFailedScreen -> {
                // Goes back for another try only while tries remain; otherwise the failure screen
                // stays.
                if (step.isTryAgainAvailable) customFlow.retry()
            }

            is CustomFlowStep.VerifyPassphraseScreen -> {
                val verifyPassphraseValue = step.passcodeSubmission
                val userPasscode = storageManager?.getUserModel()

                // The submitted passcode must equal the passcode in the stored user model.
                if (verifyPassphraseValue?.passcode == userPasscode?.passcode) {
                    submitStep(step)
                } else {
                    // Example with maxAttempts 3: a first miss gives attempts 1, try again allowed
                    // and 2 remaining. A third miss gives 3, no retry and 0 remaining, which is
                    // passed on as null.
                    passphraseAttempts++
                    val maxAttempts = step.workflowStep.screens?.firstOrNull()?.maxAttempts ?: maxVerificationAttempts
                    val isTryAgainAvailable = passphraseAttempts < maxAttempts
                    val remainingAttempts = maxAttempts - passphraseAttempts

                    customFlow.show(CustomFlowStep.VerificationFailedScreen(
                        step.workflowStep,
                        step.stepNumber,
                        VerificationType.PASSPHRASE,
                        isTryAgainAvailable,
                        remainingAttempts.takeUnless { it <= 0 }
                    ))
                }
            }

            is CustomFlowStep.DocumentUploadScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.WebViewScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.PaymentScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.SendSubmittedStepsScreen -> {
                submitStep(step)
            }

            is CustomFlowStep.SendingWorkflowResponseScreen -> {
                sendInteractionResponse(step)
            }

            is CustomFlowStep.FailSendingRetryScreen -> {
                // Replays the step that failed to send through handleStep, then clears it.
                retryStep?.let {
                    handleStep(it)
                    retryStep = null
                }
            }

            else -> { }
        }
    }

    /**
     * Counts a fingerprint failure and shows the failure screen. The limit is the first screen's
     * maxAttempts, or maxVerificationAttempts. Example: with a limit of 2, the first failure
     * allows a retry with 1 remaining, and the second allows none with remaining null.
     */
    fun showFingerprintFailure(step: CustomFlowStep) {
        fingerprintAttempts++
        val maxAttempts = step.workflowStep.screens?.firstOrNull()?.maxAttempts ?: maxVerificationAttempts
        val isTryAgainAvailable = fingerprintAttempts < maxAttempts
        val remainingAttempts = maxAttempts - fingerprintAttempts

        customFlow.show(CustomFlowStep.VerificationFailedScreen(
            step.workflowStep,
            step.stepNumber,
            VerificationType.FINGERPRINT,
            isTryAgainAvailable,
            remainingAttempts.takeUnless { it <= 0 }
        ))
    }

    /**
     * Same as for fingerprints, but it uses its own face counter, so face and fingerprint failures
     * do not add up.
     */
    fun showFaceFailure(step: CustomFlowStep) {
        faceAttempts++
        val maxAttempts = step.workflowStep.screens?.firstOrNull()?.maxAttempts ?: maxVerificationAttempts
        val isTryAgainAvailable = faceAttempts < maxAttempts
        val remainingAttempts = maxAttempts - faceAttempts

        customFlow.show(CustomFlowStep.VerificationFailedScreen(
            step.workflowStep,
            step.stepNumber,
            VerificationType.FACE,
            isTryAgainAvailable,
            remainingAttempts.takeUnless { it <= 0 }
        ))
    }

    /**
     * Keeps the step so the retry screen can replay it through handleStep.
     */
    fun showSendingFailure(step: CustomFlowStep, e: WorkflowResponseFailedException) {
        retryStep = step
        customFlow.show(CustomFlowStep.FailSendingRetryScreen(e))
    }

    /**
     * When the first screen has no performVerification, or it is false, the step is submitted
     * without a check. Otherwise captured fingerprints are required, and KS3Exception is thrown at
     * once without them. A match submits the step; a mismatch counts an attempt.
     */
    fun verifyFingerScanning(step: CustomFlowStep.BiometricFingerScanning) {
        val performVerification = step.workflowStep.screens?.firstOrNull()?.performVerification ?: false

        if (!performVerification) {
            submitStep(step)
            return
        }

        val fingerprintData = step.fingerprintsCaptureSubmission?.fingerprintData ?: throw KS3Exception("Fingerprint data is null in BiometricFingerScanning step")
        val matchingThreshold = step.workflowStep.screens?.firstOrNull()?.matchingThreshold
        Logger.i("Start fingerprints verification with custom threshold: $matchingThreshold: ${fingerprintData.fingers.size}")
        biometricVerifier.verifyFingerprints(fingerprintData, matchingThreshold, FingerprintVerificationCallback(
            { submitStep(step) },
            { showFingerprintFailure(step) }
        ))
    }

    /**
     * Same pattern for a face capture: with verification off the step is submitted directly, and
     * with it on the capture bytes must exist or KS3Exception is thrown.
     */
    fun verifyFaceScanning(step: CustomFlowStep.BiometricFaceScanning) {
        val performVerification = step.workflowStep.screens?.firstOrNull()?.performVerification ?: false

        if (!performVerification) {
            submitStep(step)
            return
        }

        val faceImageBytes = step.biometricCaptureSubmission?.biometricCaptureBytes ?: throw KS3Exception("Face image bytes are null in BiometricFaceScanning step")
        val matchingThreshold = step.workflowStep.screens?.firstOrNull()?.matchingThreshold
        Logger.i("Start face verification with custom threshold: $matchingThreshold: ${faceImageBytes.size}")
        biometricVerifier.verifyFace(faceImageBytes, matchingThreshold, FaceVerificationCallback(
            { submitStep(step) },
            { showFaceFailure(step) }
        ))
    }

    /**
     * Verify screens always run the check; unlike the scanning steps, they have no
     * performVerification switch.
     */
    fun verifyFaceScreen(step: CustomFlowStep.VerifyFaceScreen) {
        val faceImageBytes = step.verifyFaceSubmission?.biometricCaptureBytes ?: throw KS3Exception("Face image bytes are null in VerifyFaceScreen step")
        val matchingThreshold = step.workflowStep.screens?.firstOrNull()?.matchingThreshold
        Logger.i("Start face verification with custom threshold: $matchingThreshold: ${faceImageBytes.size}")
        biometricVerifier.verifyFace(faceImageBytes, matchingThreshold, FaceVerificationCallback(
            {
                submitStep(step)
            },
            {
                showFaceFailure(step)
            }
        ))
    }

    /**
     * Fingerprint counterpart of verifyFaceScreen. Missing capture data throws before any
     * verification starts.
     */
    fun verifyFingerprintsScreen(step: CustomFlowStep.VerifyFingerprintsScreen) {
        val fingerprintData = step.fingerprintsCaptureSubmission?.fingerprintData ?: throw KS3Exception("Fingerprint data is null in VerifyFingerprintsScreen step")
        val matchingThreshold = step.workflowStep.screens?.firstOrNull()?.matchingThreshold
        Logger.i("Start fingerprints verification with custom threshold: $matchingThreshold: ${fingerprintData.fingers.size}")
        biometricVerifier.verifyFingerprints(fingerprintData, matchingThreshold, FingerprintVerificationCallback(
            { submitStep(step) },
            { showFingerprintFailure(step) }
        ))
    }

    /**
     * Looks up the key in the attestation data first and returns it when it is a String. Otherwise
     * a few keys have fallbacks.
     */
    fun getAutofillValue(key: String?, customFields: JsonObject?): String? {
        val stringSerializable = customFields?.convertObjectToJsonObject()?.toMap()
        val value = stringSerializable?.get(key) as? String
        if (value != null) return value

        // Example: key "region" with no string "region" entry but "region_eng" present returns the
        // region_eng value. "identifier" and "username" fall back to the stored user's name, and
        // other keys give null.
        return when (key)
        {
            "identifier",
            "username" -> storageManager?.getUserModel()?.name
            "region" -> customFields?.get("region_eng")?.asString
            "name",
            "name_eng" -> customFields?.get("name_eng")?.asString
            else -> null
        }
    }

    /**
     * Shared by all instances: static text entries, each pairing a heading with its body text.
     */
    companion object {
        val termsOfServiceTexts = listOf(
            TextModel("Terms of Service", "This Terms of Service (the \"Terms\") governs your access to and use of the KeyShare 3.0 Holder Agent application (the \"Application\"), which may also be referred to as KeyShare, Identity Wallet, Gov Wallet, or other similar names, and your interaction with the KeyShare 3.0 Holder Service (collectively, the \"Services\"), provided by [Your Company Name] (\"we,\" \"us,\" or \"our\"). Regardless of the specific name used, these Terms apply to your use of the Services. By accessing or using the Services, you (\"you\" or \"your\") agree to be bound by these Terms. If you do not agree to these Terms, do not access or use the Services."),
            TextModel("1. Description of Services", """Holder Agent:  The Holder Agent is a user-facing application designed to allow individuals to securely store, manage, and present their attestations (also known as verifiable credentials) within the KeyShare 3.0 ecosystem."""),
        )
    }
}
