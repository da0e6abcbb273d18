package com.evtavio.holderservice

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.common.model.PNGData
import com.evtavio.common.model.toPNGData
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.cryptograph.CryptographClient
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.constructions.parseToCoopBankAccountData
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3common.models.pid.CoopBankAccountData
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.KS3EdgeWallet
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandler
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandler
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.LoginHandler
import com.evtavio.ks3edgewallet.core.flow.signin.SignInHandler
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandler
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FaceOverlayView
import com.evtavio.ks3edgewallet.view.FingerOverlayView
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.google.gson.JsonObject
import draderel.ProfileProvider
import jalveno.BiometricState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's one entry to the wallet SDK: it starts the SDK, keeps the handler of each running flow
 * and forwards the screens' calls to KS3EdgeWallet, its managers and the holderservice helpers.
 */
object EdgeWalletWrapper {

    lateinit var edgeWalletSDK: KS3EdgeWallet
    private lateinit var applicationContext: Context

    /** Set by initialize(config) only after the SDK accepted its licence. */
    @get:JvmName("isInitializedFlag")
    var isInitialized: Boolean = false

    fun isInitialized(): Boolean = isInitialized

    var accountCreationHandler: AccountRegistrationHandler? = null
    var loginHandler: LoginHandler? = null
    var signInHandler: SignInHandler? = null
    var walletSetupHandler: WalletSetUpHandler? = null
    var walletTransferHandler: WalletTransferHandler? = null
    var customFlowHandler: CustomFlowHandler? = null
    var deleteAccountFlow: DeleteAccountHandler? = null

    private val initScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Logger.e("EdgeWallet SDK initialization failed: ${e.message}")
    })

    /** Flow steps reach the screens on the main thread, which navigates. */
    private val flowScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The setup and transfer submits suspend and pace their checks with sleeps: they run off the main thread. */
    private val submitScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Builds the SDK config from [EdgeWalletSettings] and initializes the SDK in the background.
     * isInitialized stays false when the licence check refuses.
     */
    fun initialize(app: Application) {
        applicationContext = app.applicationContext
        edgeWalletSDK = KS3EdgeWallet.getInstance(app.applicationContext)
        val config = EdgeWalletSettings.toSdkConfig()
        initScope.launch { com.evtavio.holderservice.initialize(config) }
    }

    fun printWalletCreationTimeLog() {
        Logger.d("Wallet creation time: ${edgeWalletSDK.userData?.walletCreationTime}")
    }

    object AccountCreationFlow {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = AccountCreationFlowNotifyListeners(step).execute()

        fun startFlow(onStepChange: (FlowStep, Boolean) -> Unit) {
            edgeWalletSDK.startRegistrationFlow({ step, isBack ->
                flowScope.launch { AccountCreationFlowStartFlow(step, onStepChange, isBack).execute() }
            }).also { accountCreationHandler = it }.retry() // shows the flow's first step
        }

        fun submit(submission: AccountRegistrationStep) = AccountCreationFlowSubmit(submission).execute()
        fun goBack() = AccountCreationFlowGoBack().execute()
        fun isInProgress(): Boolean = accountCreationHandler != null
        fun clearCurrentStep() { currentStep = null }
        fun getAccountCreationState(): String = edgeWalletSDK.userData?.accountCreationState.orEmpty()
        fun endWorkflowRequest(workflowRequestId: String) = edgeWalletSDK.endWorkflowRequest(workflowRequestId)

        fun clear() {
            accountCreationHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object LoginFlow {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = LoginNotifyListenersTask(step).run()

        fun startFlow(loginFlowType: LoginFlowType, onStepChange: (FlowStep, Boolean) -> Unit) {
            loginHandler = edgeWalletSDK.startLoginFlow(loginFlowType) { step, isBack ->
                flowScope.launch { LoginStartFlowTask(step, onStepChange, isBack).run() }
            }
        }

        fun submit(step: FlowStep) = LoginSubmitTask(step).run()
        @JvmName("currentStepOf") fun getCurrentStep(): FlowStep? = currentStep
        // The verification flows hold one step (the capture; its result is only shown): trying it again shows it again.
        fun tryPreviousStep() = loginHandler?.retry()

        fun clear() {
            loginHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object SignInFlow {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = SignInNotifyListenersTask(step).run()

        fun startFlow(onStepChange: (FlowStep, Boolean) -> Unit) {
            edgeWalletSDK.startSignInFlow { step, isBack ->
                flowScope.launch { SignInStartFlowTask(step, onStepChange, isBack).run() }
            }.also { signInHandler = it }.retry()
        }

        fun submit(step: SignInStep) = SignInSubmitTask(step).run()
        fun isInProgress(): Boolean = signInHandler != null

        fun clear() {
            signInHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object WalletSetupFlow {
        /** KS3EdgeWallet.startSetUpWalletFlow's own default. */
        private const val DEFAULT_STEPS_NUMBER = 4

        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        /** Number of steps the running setup shows in its progress. */
        @get:JvmName("stepsNumberValue")
        var stepsNumber: Int = DEFAULT_STEPS_NUMBER
            private set

        fun getStepsNumber(): Int = stepsNumber

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = walletSetupNotifyListeners(step)

        /** Runs the SDK's default steps. */
        fun startFlow(onStepChange: (FlowStep) -> Unit) {
            stepsNumber = DEFAULT_STEPS_NUMBER
            // Each flow's handler is set before its first step shows: handling that step may submit to it at once.
            edgeWalletSDK.startSetUpWalletFlow(stepChangeCallback(onStepChange)).also { walletSetupHandler = it }.retry()
        }

        fun startFlow(stepsList: List<WalletSetUpStep>, stepsNumber: Int, onStepChange: (FlowStep) -> Unit) {
            this.stepsNumber = stepsNumber
            edgeWalletSDK.startSetUpWalletFlow(stepChangeCallback(onStepChange), stepsList, stepsNumber)
                .also { walletSetupHandler = it }.retry()
        }

        private fun stepChangeCallback(onStepChange: (FlowStep) -> Unit): (FlowStep) -> Unit = { step ->
            flowScope.launch { walletSetupStartFlowStep(step, onStepChange) }
        }

        fun submit(step: WalletSetUpStep) {
            submitScope.launch { walletSetupSubmit(step) }
        }

        fun clear() {
            walletSetupHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object WalletTransfer {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = walletTransferNotifyListeners(step)

        fun startFlow(onStepChange: (FlowStep) -> Unit) {
            edgeWalletSDK.startWalletTransferFlow({ step ->
                flowScope.launch { walletTransferStartFlowStep(step, onStepChange) }
            }).also { walletTransferHandler = it }.retry() // shows the flow's first step, which starts the cloud check
        }

        fun submit(step: WalletTransferStep) {
            submitScope.launch { walletTransferSubmit(step) }
        }

        fun clear() {
            walletTransferHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object CustomFlow {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun addStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.add(listener) }
        fun removeStepChangeListener(listener: (FlowStep) -> Unit) { stepChangeListeners.remove(listener) }
        fun notifyListeners(step: FlowStep) = CustomFlowNotifyListeners(step).execute()

        fun startFlow(workflowRequest: WorkflowRequest, onStepChange: (FlowStep) -> Unit) {
            edgeWalletSDK.startCustomFlow(workflowRequest) { step, _ ->
                flowScope.launch { CustomFlowStartFlow(step, onStepChange).execute() }
            }.also { customFlowHandler = it }.retry()
        }

        fun submit(step: FlowStep) = CustomFlowSubmit(step).execute()

        fun clear() {
            customFlowHandler = null
            currentStep = null
            previousStep = null
        }
    }

    object DeleteAccountFlow {
        var currentStep: FlowStep? = null
        var previousStep: FlowStep? = null
        val stepChangeListeners = mutableListOf<(FlowStep) -> Unit>()

        fun notifyListeners(step: FlowStep) = DeleteAccountFlowNotifyListeners(step).execute()

        fun startFlow(biometricVerificationType: BiometricVerificationType, onStepChange: (FlowStep) -> Unit) {
            edgeWalletSDK.startDeleteAccountFlow(biometricVerificationType) { step ->
                flowScope.launch { DeleteAccountStartFlowTask(step, onStepChange).run() }
            }.also { deleteAccountFlow = it }.retry() // shows the confirmation, the flow's first step
        }

        fun submit(step: FlowStep) = DeleteAccountSubmitTask(step).run()
    }

    object Storage {
        val userData: UserModel? get() = edgeWalletSDK.userData
        val messages: List<BaseInteraction> get() = edgeWalletSDK.messages
        val connections: List<Connection> get() = edgeWalletSDK.connections
        val activeNFID: NFIDData get() = edgeWalletSDK.activeNFID!!
        val activeWorkflowRequests: List<WorkflowRequest> get() = edgeWalletSDK.activeWorkflowRequests
        val workflowsState: List<WorkflowState> get() = edgeWalletSDK.workflowsState
        val totalUnreadMessagesCount: Int get() = edgeWalletSDK.messageManager.getTotalNumberOfUnreadMessages()

        fun getBiometricLogInAvailable(): Boolean = edgeWalletSDK.biometricsAvailable
        fun getPassphraseLogInAvailable(): Boolean = edgeWalletSDK.passphraseAvailable
        fun getIsWalletCreated(): Boolean = edgeWalletSDK.userData?.walletCreationTime != null
        fun isUserDataPresent(): Boolean = edgeWalletSDK.userData != null
        fun getTokenList(): List<APIToken> = edgeWalletSDK.tokenList
        fun getPasscode(): String? = edgeWalletSDK.userData?.passcode
        fun getWalletSettings(): WalletSettings? = edgeWalletSDK.settings
        suspend fun updateWalletSettings(settings: WalletSettings): Result<Unit> = edgeWalletSDK.updateSettings(settings)
        @JvmName("messagesOf") fun getMessages(): List<BaseInteraction> = messages
        @JvmName("connectionsOf") fun getConnections(): List<Connection> = connections
        fun getUnreadMessagesCount(connection: Connection): Int =
            edgeWalletSDK.messageManager.getNumberOfUnreadMessages(connection)
        fun markMessagesAsRead(connection: Connection) = edgeWalletSDK.messageManager.markMessagesAsRead(connection)
        fun getAttestations(): List<Attestation> = edgeWalletSDK.fetchAttestations()
        fun getCryptographs(): List<VisualCredential> = edgeWalletSDK.fetchVisualCredentials()

        private fun attestationsOfType(type: CredentialSubjectType) =
            getAttestations().filter { it.credentialSubjectType == type.typeName }

        private suspend fun pidDocumentsData(): List<JsonObject> =
            attestationsOfType(CredentialSubjectType.PID_DOCUMENT)
                .mapNotNull { AttestationManager.getAttestationData(it).getOrNull() }

        /** The PID credentials' subjects, in storage order. */
        suspend fun getPidAttestation(): List<PNGData> = pidDocumentsData().map { it.toPNGData() }
        suspend fun getPidAttestationData(): List<PNGData> = getPidAttestation()

        fun getAdditionalAttestations(): List<Attestation> =
            getAttestations().filter { it.credentialSubjectType != CredentialSubjectType.PID_DOCUMENT.typeName }

        suspend fun getCoopBankAttestation(): List<CoopBankAccountData> =
            attestationsOfType(CredentialSubjectType.BANK_ACCOUNT)
                .mapNotNull { AttestationManager.getAttestationData(it).getOrNull()?.parseToCoopBankAccountData() }

        suspend fun getUserNameFromPidDocument(): String? =
            ProfileProvider(KS3StorageManager.getInstance(applicationContext)).getPidUserName(getAttestations())

        /** Each requested PID claim with its value (null when the PID lacks it). */
        suspend fun getRequiredAttributesWithValuesFromPid(fields: List<String>): List<IdentityAttributeUIModel> {
            val pid = pidDocumentsData().firstOrNull()
            return fields.map { field ->
                val value = pid?.get(field)?.takeUnless { it.isJsonNull }
                IdentityAttributeUIModel(
                    title = field,
                    value = value?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                )
            }
        }

        /** Base64 JPEG of a JPEG 2000 photo; null without a photo. */
        fun jp2ToJpg(photo: String?): String? = photo?.let { KS3Biometric.Match.jp2ToJpg(it) }

        fun syncOnAppStart() = edgeWalletSDK.syncOnAppStart()

        fun addWalletUpdateListener(callback: StorageUpdateEventCallback) =
            edgeWalletSDK.addSubscriptionOnStorageUpdateEvents(callback)

        fun removeWalletUpdateListener(callback: StorageUpdateEventCallback) =
            edgeWalletSDK.removeSubscriptionOnStorageUpdateEvents(callback)

        fun addCustomMessagesListener(callback: ReceiveMessageCallback) =
            edgeWalletSDK.customMessageManager.addSubscriptionOnReceiveCustomMessage(callback)

        fun removeCustomMessagesListener(callback: ReceiveMessageCallback) =
            edgeWalletSDK.customMessageManager.removeSubscriptionOnReceiveCustomMessage(callback)

        fun sendCustomMessage(message: Message) =
            edgeWalletSDK.customMessageManager.sendCustomMessage(message, SendCustomMessageCallback())

        suspend fun sendTextMessage(connectionNFID: String, message: String): Result<Unit> =
            edgeWalletSDK.messageManager.sendTextMessage(connectionNFID, message)

        suspend fun sendRequestPidMessage(pidIssuer: CredentialIssuer?): Result<Unit> =
            runCatching { edgeWalletSDK.sendRequestPidMessage(pidIssuer) }

        /** A presentation of the PID disclosing only disclosedFields, bound to nonce. */
        fun generateVerifiablePresentation(nonce: String, disclosedFields: List<String>, onCompleted: (String) -> Unit) {
            val pid = attestationsOfType(CredentialSubjectType.PID_DOCUMENT).firstOrNull()
                ?: throw KS3Exception("No PID credential stored")
            edgeWalletSDK.verifiableCredentialManager.makeVerifiablePresentation(pid, disclosedFields, nonce, onCompleted)
        }

        fun changePassword(
            currentPassphrase: String?,
            faceBytes: ByteArray?,
            fingerprintData: FingerprintData?,
            newPassword: String,
            onSuccess: () -> Unit,
            onError: (KS3Exception) -> Unit
        ) = edgeWalletSDK.changePassword(currentPassphrase, newPassword, faceBytes, fingerprintData, onSuccess, onError)
    }

    object Biometric {
        var faceCaptureConfig: FaceCaptureConfig = FaceCaptureConfig()

        /** Sets up face capture, then (on success) the matching SDK with the activity context. */
        fun setupMatchingSDK(appContext: Context, activityContext: Context, applicationId: String) =
            KS3Biometric.Face.setup(appContext, applicationId, faceCaptureConfig, BiometricSetupMatchingSdkCallback(activityContext))

        fun setupFaceCapture(
            context: Context,
            packageName: String,
            faceCaptureConfig: FaceCaptureConfig,
            resultCallback: ResultCallback
        ) {
            this.faceCaptureConfig = faceCaptureConfig
            KS3Biometric.Face.setup(context, packageName, faceCaptureConfig, resultCallback)
        }

        fun setupFingerCapture(context: Context, fingerCaptureConfig: FingerCaptureConfig, resultCallback: ResultCallback) =
            KS3Biometric.Fingerprint.setup(context, fingerCaptureConfig, resultCallback)

        fun setupFaceVerification(context: Context, packageName: String, resultCallback: ResultCallback) =
            KS3Biometric.Face.setup(context, packageName, faceCaptureConfig, BiometricSetupFaceVerificationCallback(resultCallback))

        fun setupCryptoClient(context: Context, resultCallback: ResultCallback) =
            CryptographClient.setup(context, EdgeWalletSettings.cryptographBlockKey, BiometricSetupCryptoClientCallback(resultCallback))

        fun generateFaceBiometricScanView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            callback: DetectorCallback
        ): BiometricScanView = BiometricScanView.prepareView(
            context,
            viewLifecycleOwner,
            ScanViewConfig.faceDefaultScanConfig,
            KS3Biometric.Face.createFaceDetector().apply { addCallback(callback) },
            FaceOverlayView(context)
        )

        /** The capture config's finger position becomes positionCode before the detector reads it. */
        fun generateFingerprintBiometricScanView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            callback: DetectorCallback,
            positionCode: Int
        ): BiometricScanView {
            BiometricState.fingerCaptureConfig?.let {
                BiometricState.updateFingerCaptureConfig(it.copy(positionCode = positionCode))
            }
            return BiometricScanView.prepareView(
                context,
                viewLifecycleOwner,
                ScanViewConfig.fingerDefaultScanConfig,
                KS3Biometric.Fingerprints.createFingerDetector().apply { addCallback(callback) },
                FingerOverlayView(context)
            )
        }

        fun verifyWithFace(faceImageBytes: ByteArray, matchResultCallback: MatchResultCallback) =
            edgeWalletSDK.verifyFaceImage(faceImageBytes, matchResultCallback)
    }

    object CredentialIssuers {
        suspend fun getPidCredentialIssuers(): List<CredentialIssuer> =
            edgeWalletSDK.credentialIssuersManager.getPidCredentialIssuers()

        suspend fun getAdditionalCredentialIssuers(): List<CredentialIssuer> =
            edgeWalletSDK.credentialIssuersManager.getAdditionalCredentialIssuers()

        /** The issuer offering bank account credentials. */
        suspend fun getBankIssuer(): CredentialIssuer? = getAdditionalCredentialIssuers().firstOrNull { issuer ->
            issuer.credentialOffers.any { it.credentialType == CredentialSubjectType.BANK_ACCOUNT.typeName }
        }

        @Throws(KS3Exception::class)
        suspend fun requestCredential(issuer: CredentialIssuer) = edgeWalletSDK.sendRequestPidMessage(issuer)

        suspend fun sendCredentialOfferRequest(
            issuerNFID: String,
            issuerName: String,
            issuerLogoUrl: String?,
            credentialType: String?,
            offerType: String?,
            message: String
        ): Result<Unit> = edgeWalletSDK.credentialIssuersManager.sendCredentialOfferRequest(
            issuerNFID, issuerName, issuerLogoUrl.orEmpty(), credentialType.orEmpty(), offerType.orEmpty(), message
        )
    }

    object Connections {
        suspend fun processInviteLink(link: String): Result<Unit> =
            edgeWalletSDK.invitationManager.processInvitationLink(link)

        fun generateConnectionInvite(callback: (String) -> Unit) =
            edgeWalletSDK.invitationManager.generateInvitationLink { link -> callback(link.orEmpty()) }

        suspend fun sendConnectionRequest(invitedUserNFID: String): Result<Unit> =
            edgeWalletSDK.invitationManager.sendConnectionRequest(invitedUserNFID)

        fun acceptDeclineConnectionInvite(acceptDecline: InvitationConfirmType, locallyReferencedMessageHash: String) =
            edgeWalletSDK.invitationManager.actionInvitation(locallyReferencedMessageHash, acceptDecline)

        suspend fun deleteConnection(connectionNFID: String): Result<Unit> =
            edgeWalletSDK.deleteConnection(connectionNFID)
    }

    object PushNotification {
        fun registerForPushNotification(token: String) {
            val appVersion = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionName.orEmpty()
            edgeWalletSDK.registerForPushNotification(token, appVersion)
        }

        fun handlePushNotification(data: Map<String, String>) = edgeWalletSDK.handlePushNotification(data)
    }

    object SelectiveDisclosure {
        suspend fun getAttestationData(attestation: Attestation): Result<JsonObject> =
            AttestationManager.getAttestationData(attestation)

        fun generateVerifiablePresentation(
            attestation: Attestation,
            disclosedFields: List<String>,
            onCompleted: (String) -> Unit
        ) = edgeWalletSDK.verifiableCredentialManager.makeVerifiablePresentation(attestation, disclosedFields, null, onCompleted)
    }

    object Payments {
        /** The app ships no payment SDK, so setup always reports failure. */
        fun setupPaymentSDK(context: Context, resultCallback: ResultCallback) {
            resultCallback.onFailure(KS3Exception("Payment SDK is not available"))
        }
    }
}
