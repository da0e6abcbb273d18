package com.evtavio.ks3edgewallet

import android.content.Context

import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationFlow
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandler
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandler
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.LoginHandler
import com.evtavio.ks3edgewallet.core.flow.signin.SignInHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandler
import com.evtavio.ks3edgewallet.managers.CredentialIssuersManager
import com.evtavio.ks3edgewallet.managers.CustomMessageManager
import com.evtavio.ks3edgewallet.managers.InvitationManager
import com.evtavio.ks3edgewallet.managers.MessageManager
import com.evtavio.ks3edgewallet.managers.VerifiableCredentialManager
import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager
import com.evtavio.ks3edgewallet.wallet_manager.WalletStatus
import com.evtavio.ks3native.KS3Native

/**
 * Main SDK class (singleton).
 *
 * Provides API:
 * - methods for starting flows and managing accounts and wallets,
 * - collections of active data (userData, tokenList, connections etc.)
 *
 */
class KS3EdgeWallet {
    /**
     * walletManager and core are assigned in initialize, native in checkLicense and
     * applicationContext in setUp. Reading any of them earlier throws.
     */
    private lateinit var walletManager: KS3WalletManager
    private lateinit var core: KS3Core
    private lateinit var native: KS3Native
    private lateinit var applicationContext: Context

    /**
     * Returns current SDK version.
     */
    val SDKVersion: String
        get() = "0.83.0"


    /**
     * Returns checker of availability of passphrase data in the active NFID.
     */
    // return passphrase availability
    val passphraseAvailable: Boolean
        get() = walletManagerInstance.getPassphraseAvailable()

    /**
     * Returns checker of availability of biometric data in the active NFID.
     */
    // return biometric availability
    val biometricsAvailable: Boolean
        get() = walletManagerInstance.getBiometricsAvailable()

    /**
     * Returns Custom message manager.
     */
    val customMessageManager: CustomMessageManager
        get() {
            // The check runs on every access, so a manager cannot be obtained before initialize
            // has completed.
            checkIfSDKInitialized()
            return CustomMessageManager.getInstance(core)
        }

    /**
     * Returns Verifiable credentials manager.
     */
    val verifiableCredentialManager: VerifiableCredentialManager
        get() {
            checkIfSDKInitialized()
            return VerifiableCredentialManager.getInstance(core)
        }

    /**
     * Returns Message manager.
     */
    val messageManager: MessageManager
        get() {
            checkIfSDKInitialized()
            // Unlike the other managers, this one is built from both the core and the wallet
            // manager.
            return MessageManager.getInstance(core, walletManager)
        }

    /**
     * Returns Invitation manager.
     */
    val invitationManager: InvitationManager
        get() {
            checkIfSDKInitialized()
            return InvitationManager.getInstance(core)
        }

    /**
     * Returns Additional credentials issuers manager.
     * Use it to request credentials from known issuers.
     */
    val credentialIssuersManager: CredentialIssuersManager
        get() {
            checkIfSDKInitialized()
            return CredentialIssuersManager.getInstance(core.getAdditionalCredentialsCoreManager())
        }

    /**
     * Returns bearer tokens.
     */
    // bearer tokens list
    val tokenList: List<APIToken>
        get() = walletManagerInstance.getTokenList()

    /**
     * Returns user specific data.
     */
    val userData: UserModel?
        get() = walletManagerInstance.getUserData()

    /**
     * Returns settings.
     */
    val settings: WalletSettings
        get() = walletManagerInstance.getSettings()

    /**
     * Returns NFID which is set as active in the SDK.
     */
    val activeNFID: NFIDData?
        get() = walletManagerInstance.getActiveAccount()

    /**
     * Returns list of active workflow requests.
     */
    val activeWorkflowRequests: List<WorkflowRequest>
        get() = coreInstance.getActiveWorkflowRequests()

    /**
     * Returns list of connections.
     */
    val connections: List<Connection>
        get() = walletManagerInstance.getConnections()

    /**
     * Returns list of messages
     */
    val messages: List<BaseInteraction>
        get() = walletManagerInstance.getMessages()

    /**
     * Returns workflowsState
     */
    val workflowsState: List<WorkflowState>
        get() = coreInstance.getWorkflowsState()

    /**
     * Returns list of attestations
     */
    fun fetchAttestations(): List<Attestation> {
        return walletManagerInstance.getAttestations()
    }

    /**
     * Returns list of visual credentials
     */
    fun fetchVisualCredentials(): List<VisualCredential> {
        return walletManagerInstance.getVisualCredentials()
    }

    /**
     * Returns list of available NFIDs for the logged in user.
     */
    fun fetchWallets(): List<NFIDData> {
        return walletManagerInstance.fetchWallets()
    }

    /**
     * Returns core instance checking its initialization.
     * @throws KS3Exception if SDK is not initialized
     * @see KS3Core
     */
    private val coreInstance: KS3Core
        get() {
            // The check runs before core is read, so callers get a KS3Exception instead of an
            // uninitialized-property error.
            if (!isSetup) {
                throw KS3Exception("SDK not initialized")
            }
            return core
        }

    /**
     * Returns wallet manager instance checking its initialization.
     * @throws KS3Exception if SDK is not initialized
     * @see KS3WalletManager
     */
    private val walletManagerInstance: KS3WalletManager
        get() {
            if (!isSetup) {
                throw KS3Exception("SDK not initialized")
            }
            return walletManager
        }

    /**
     * Checks if SDK is initialized.
     * @throws KS3Exception if SDK is not initialized
     * @see KS3WalletManager
     */
    private fun checkIfSDKInitialized() {
        if (!isSetup) {
            throw KS3Exception("SDK not initialized")
        }
        if (!this::core.isInitialized) {
            throw KS3Exception("Core not initialized")
        }
    }

    /**
     * Checks if SDK is set up and core is not null
     */
    val isSetup: Boolean
        get() = this::core.isInitialized && this::walletManager.isInitialized && core.checkIfSDKAvailable()

    /**
     * Initializes logging for the SDK.
     * Sets up remote logging options from EdgeWalletSDKConfig.
     */
    private fun initializeLogging() {

        // Set up remote logging from EdgeWalletSDKConfig
        Logger.initialize(applicationContext)
        // The "as? Boolean" cast means a missing key, a null config or a non-Boolean value such as
        // the string "true" all fall back to the default given after the elvis.
        val debugRemoteLogs =
            EdgeWalletSDKConfigHolder.config?.metadata?.get("debug-remote-logs") as? Boolean
                ?: false

        val printSimpleNetworkLogs =
            EdgeWalletSDKConfigHolder.config?.metadata?.get("simple-network-logs-key") as? Boolean
                ?: false

        // Unlike the other two flags, biometric logging defaults to on when the key is absent.
        val printBiometricLogs =
            EdgeWalletSDKConfigHolder.config?.metadata?.get("biometric-logs-key") as? Boolean
                ?: true

        Logger.setPrintSimpleNetworkLogs(printSimpleNetworkLogs)
        Logger.setPrintBiometricLogs(printBiometricLogs)
        // Remote logs are initialized only when the metadata flag is true. By default nothing is
        // sent remotely.
        if (debugRemoteLogs) {
            Logger.initRemoteLogs(applicationContext)
            val userName = userData?.name
            val nfid = activeNFID?.value
            // User info is filled only when both a user name and an active NFID exist, so on a
            // device with no account remote logs start without it.
            if (userName != null && nfid != null) {
                Logger.fillRemoteLogsUserInfo(userName, nfid)
            } else {
                Logger.i("Remote logs user info not set: userName or NFID is null")
            }
        }
    }

    /**
     * Sets up the SDK.
     *
     * @param applicationContext the application context
     *
     */
    private fun setUp(applicationContext: Context) {
        // This is the only place applicationContext is set. It is reached only through
        // getInstance, on the first call.
        this.applicationContext = applicationContext
        Logger.i("KS3EdgeWallet.setup")
    }

    /**
     * Initializes the SDK with the given EdgeWalletSDKConfig.
     *
     * @see EdgeWalletSDKConfig
     * @param config EdgeWalletSDKConfig
     * @throws KS3Exception if error occurs during SDK initialization
     */

    suspend fun initialize(config: EdgeWalletSDKConfig? = null) {
        Logger.i("KS3EdgeWallet.setup")
        try {
            // The config holder is filled before anything else because initializeLogging later
            // reads its metadata.
            config?.let { EdgeWalletSDKConfigHolder.initialize(it) }

            val isLicensed = checkLicense(
                config?.license,
                config?.product,
                config?.licensingServerUrl
            )

            if (!isLicensed) {
                throw KS3Exception("License is not valid. Please check your license and product.")
            }

            // Managers are assigned only after the license check passes, so a failed check leaves
            // isSetup false and every guarded accessor keeps throwing "SDK not initialized".
            walletManager = KS3WalletManager.getInstance(applicationContext)

            core = KS3Core.getInstance(applicationContext)
            // Logging must run after core and walletManager are assigned, because it reads
            // userData and activeNFID through walletManagerInstance, which throws while isSetup is
            // false.
            initializeLogging()
        } catch (e: Exception) {
            Logger.e("setup: internal failure " + e.stackTraceToString())
            throw e
        }
    }

    /**
     * Checks the license.
     *
     * @param licenseStr the license
     * @param product the product
     * @return true if license is checked, false otherwise
     * @throws KS3Exception if license or product is not provided
     */
    suspend fun checkLicense(
        licenseStr: String?,
        product: String?,
        licensingServerUrl: String? = null
    ): Boolean {
        // This needs applicationContext, which only setUp assigns. The instance must therefore
        // come from getInstance before checkLicense or initialize is called.
        native = KS3Native.getInstance()
        native.setUp(applicationContext)

        // A missing license or product throws instead of returning false, so initialize never
        // reaches its own "not valid" check for that case. The server URL may be null and is
        // passed through unchanged.
        return (if (licenseStr != null && product != null) {
            native.checkLicense(licenseStr, product, licensingServerUrl)
        } else {
            null
        }) ?: throw KS3Exception(
            "License or product is not provided. Please provide valid license and product in EdgeWalletSDKConfig."
        )
    }

    /**
     * Sets the state callback for the active NFID.
     *
     * @param onStateCallback the state callback
     * @see WalletStatus
     */
    fun setOnActiveAccountStateCallback(onStateCallback: (WalletStatus) -> Unit) {
        // Registration goes through walletManagerInstance, so it is rejected with a KS3Exception
        // before initialize has completed.
        walletManagerInstance.setOnActiveAccountStateCallback(onStateCallback)
    }

    /**
     * Starts the registration flow.
     *
     * @param onStepChange the step change callback that provides current flow step, and flag for ending the flow.
     * @param stepsList the list of steps
     */
    fun startRegistrationFlow(
        onStepChange: (FlowStep, Boolean) -> Unit,
        stepsList: List<AccountRegistrationStep> = AccountRegistrationFlow.defaultStepsList,
    ): AccountRegistrationHandler {
        return coreInstance
            .startRegistrationFlow(onStepChange, stepsList)
    }

    /**
     * Starts the set-up wallet flow.
     *
     * @param onStepChange the step change callback
     * @param stepsList the list of steps
     * @param stepsNumber the number of steps
     */
    fun startSetUpWalletFlow(
        onStepChange: (FlowStep) -> Unit,
        stepsList: List<WalletSetUpStep> = WalletSetUpFlow.defaultStepsList,
        stepsNumber: Int = 4
    ): WalletSetUpHandler {
        return coreInstance
            .startWalletSetUpFlow(onStepChange, stepsList, stepsNumber)
    }

    /**
     * Registers the device for push notifications.
     *
     * @param token the device token
     * @param appVersion the app version
     */
    fun registerForPushNotification(token: String, appVersion: String) {
        coreInstance
            .registerForPushNotifications(token = token, appVersion = appVersion)
    }

    /**
     * Starts the login flow.
     *
     * @param loginFlowType the login flow type
     * @param onStepChange the step change callback
     * @see LoginFlowType
     */
    fun startLoginFlow(
        loginFlowType: LoginFlowType,
        onStepChange: (FlowStep, Boolean) -> Unit
    ): LoginHandler {
        return coreInstance.startLoginFlow(loginFlowType, onStepChange)
    }

    /**
     * Deletes the connection.
     *
     * @param connectionNFID the NFID of the connection to delete
     */
    suspend fun deleteConnection(connectionNFID: String): Result<Unit> {
        return coreInstance.deleteConnection(connectionNFID)
    }

    /**
     * Starts the custom flow (for e.g. custom workflow).
     *
     * @param workflowRequest the workflow request
     * @param onStepChange the step change callback
     */
    fun startCustomFlow(workflowRequest: WorkflowRequest, onStepChange: (FlowStep, Boolean) -> Unit): CustomFlowHandler {
        return coreInstance.startCustomFlow(workflowRequest, onStepChange)
    }

    /**
     * Deletes the active wallet.
     */
    fun deleteActiveWallet() {
        coreInstance.deleteActiveWallet()
    }

    /**
     * Starts the delete account flow.
     *
     * @param biometricVerificationType the biometric verification type
     * @param onStepChange the step change callback
     * @see BiometricVerificationType
     */
    fun startDeleteAccountFlow(
        biometricVerificationType: BiometricVerificationType,
        onStepChange: (FlowStep) -> Unit
    ): DeleteAccountHandler {
        return coreInstance.startDeleteAccountFlow(biometricVerificationType, onStepChange)
    }

    /**
     * Starts the sign in flow.
     *
     * @param onStepChange the step change callback
     */
    fun startSignInFlow(onStepChange: (FlowStep, Boolean) -> Unit): SignInHandler {
        return coreInstance.startSignInFlow(onStepChange)
    }

    /**
     * Changes the password.
     *
     * @param currentPassphrase the current passphrase
     * @param newPassphrase the new passphrase
     * @param faceImageBytes the face image bytes
     * @param fingerprintData the fingerprint data
     * @param onSuccess the success callback
     * @param onFailure the failure callback
     */
    fun changePassword(
        currentPassphrase: String?,
        newPassphrase: String,
        faceImageBytes: ByteArray?,
        fingerprintData: FingerprintData?,
        onSuccess: () -> Unit,
        onFailure: (KS3Exception) -> Unit
    ) {
        coreInstance.changePassword(
            currentPassphrase,
            newPassphrase,
            faceImageBytes,
            fingerprintData,
            onSuccess,
            onFailure
        )
    }

    /**
     * Adds the subscription on storage update events.
     *
     * @param callback the callback to be called on storage update events
     * @see StorageUpdateEventCallback
     */
    fun addSubscriptionOnStorageUpdateEvents(callback: StorageUpdateEventCallback) {
        // The same callback instance must be passed to removeSubscriptionOnStorageUpdateEvents to
        // stop its updates.
        walletManagerInstance.subscribeOnWalletUpdate(callback)
    }

    /**
     * Removes the subscription on storage update events.
     *
     * @param callback the callback to be removed from storage update events
     *
     * @see StorageUpdateEventCallback
     */
    fun removeSubscriptionOnStorageUpdateEvents(callback: StorageUpdateEventCallback) {
        walletManagerInstance.removeSubscriptionOnWalletUpdate(callback)
    }

    /**
     * Ends the workflow request.
     *
     * @param workflowRequestId the workflow request ID
     */
    fun endWorkflowRequest(workflowRequestId: String) {
        coreInstance.endWorkflowRequest(workflowRequestId)
    }

    /**
     * Syncs the data on app start.
     */
    fun syncOnAppStart() {
        coreInstance.syncOnAppStart()
    }

    /**
     * Starts the wallet transfer flow.
     *
     * @param onStepChange the step change callback
     * @param stepsList the list of steps
     */
    fun startWalletTransferFlow(
        onStepChange: (FlowStep) -> Unit,
        stepsList: List<WalletTransferStep> = WalletTransferFlow.defaultStepsList
    ): WalletTransferHandler {
        return coreInstance.startWalletTransferFlow(onStepChange, stepsList)
    }

    /**
     *  Handles push notification.
     */
    fun handlePushNotification(data: Map<String, String>) {
        coreInstance.handlePushNotification(data)
    }

    /**
     * Updates the settings.
     *
     * @param settings the wallet settings
     */
    suspend fun updateSettings(settings: WalletSettings): Result<Unit> {
        return coreInstance.updateSettings(settings)
    }

    /**
     * This goes through coreInstance, so it throws a KS3Exception if initialize has not succeeded.
     * A null issuer throws a KS3Exception as a failed request does.
     */
    suspend fun sendRequestPidMessage(pidIssuer: CredentialIssuer?) {
        return coreInstance.sendRequestPidMessage(pidIssuer ?: throw KS3Exception("PID issuer is null"))
    }

    /**
     * The result arrives through matchResultCallback rather than as a return value. It throws
     * before calling the core if the SDK is not set up.
     */
    fun verifyFaceImage(faceImageBytes: ByteArray, matchResultCallback: MatchResultCallback) {
        return coreInstance.verifyFaceImage(faceImageBytes, matchResultCallback)
    }

    companion object {
        @Volatile
        private var INSTANCE: KS3EdgeWallet? = null

        /**
         * Returns the singleton instance of KS3EdgeWallet.
         */
        fun getInstance(applicationContext: Context): KS3EdgeWallet {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second read inside the lock stops two threads from each creating one. Only
            // the first caller's context is stored; later calls ignore their argument.
            return INSTANCE ?: synchronized(this) {
                return INSTANCE ?: KS3EdgeWallet()
                    .also { instance ->
                        instance.setUp(applicationContext)
                        INSTANCE = instance
                    }
            }
        }
    }
}
