package com.evtavio.more

import android.content.Context
import android.content.res.AssetManager
import ai.tech5.sdk.abis.cryptograph.T5CryptoClient
import ai.tech5.sdk.abis.T5AirSnap.T5AirSnap
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import jalveno.BiometricState
import com.evtavio.holderservice.EdgeWalletSettings
import com.evtavio.holderservice.cryptograph.CryptographClient
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import androidx.camera.core.StandInCamera
import androidx.lifecycle.ViewModelStore
import com.evtavio.common.utils.bitmapToBytes
import Tech5.OmniMatch.JNI.StandInEngine
import com.ralvanor.camerakit.AirsnapFace
import jalveno.ImageUtils
import net.talriria.idliveface.FaceAnalyzer
import net.talriria.idliveface.ImageDecoder
import androidx.test.core.app.ActivityScenario
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.ks3holderagent.MainActivity
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.google.gson.JsonParser
import com.evtavio.ui.R
import com.evtavio.ks3common.config.MatchingConfig
import draderel.EcosystemPortalAuthenticator
import jalveno.MatchingConfigValidator
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.flowsubmission.CustomFieldSubmission.TextFieldSubmittedModel
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.test.core.app.ApplicationProvider
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3edgewallet.finger.FingerDetector
import kotlinx.coroutines.flow.first

/**
 * A user as registration leaves one, behind the licence check: the portal account, tokens, cloud instance and wallet
 * (EcosystemPortalAuthenticator.registerEcosystemPortal, as RegisterAccount calls it), the enrolled face's template,
 * and the app's logged-in flag. From the start the app shows the login; the passphrase leads Home.
 */
object AtHome {
    const val PASSPHRASE = "Right#Pass1"
    /** The DIDs of the backend stand-in's bank and PID issuer (Fayda). */
    const val BANK = "did:nfid:2261089420385235"
    const val FAYDA = "did:nfid:1741032211473141"
    private val someFace = ByteArray(4000) { (it * 7 % 251).toByte() }

    fun registeredUser(context: Context, phone: String, face: ByteArray? = null) = BehindLicenceCheck.enter(context).let { offMain {
        val storage = KS3Core.getInstance(context).storageManager
        val keys = CryptoKeyPurpose.entries.flatMap { purpose ->
            listOf(CryptoCurve.P256, CryptoCurve.ED25519).map { KeyGenerator.Builder.getInstance().generateCryptoKey(purpose, it) }
        }
        val user = UserDataAuthSubmission(username = phone, phone = phone, passcode = PasscodeSubmission(PASSPHRASE, PASSPHRASE))
        EcosystemPortalAuthenticator(storage).registerEcosystemPortal(keys, user).getOrThrow()
        KS3Core.getInstance(context).getAdditionalCredentialsCoreManager().synchronizeIssuersList() // as RegisterAccount does
        StandInEngine.licensed = true // behind the matching licence check: what an accepted licence sets
        MatchingConfigValidator.validateConfig(MatchingConfig()) // as Match.setup after it
        val template = BiometricTemplatesUtils.generateTemplateFromFaceImage(face ?: someFace).getOrThrow()
        storage.saveBiometricTemplate(biometricTemplate = BiometricTemplate(1, BiometricType.FACE.modality, template.bytesToBase64(), 100))
        LocalDataStoreImpl(context).run { clear(); setFirstLaunchDone(); setIsLoggedIn(true) }
    } }

    /** A face before a white wall, half the frame wide where the capture wants it, its skin showing fine detail. */
    val facePicture: Bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        setPixels(IntArray(120 * 160) { if (it % 2 == 0) Color.rgb(200, 140, 110) else Color.rgb(160, 100, 70) }, 0, 120, 60, 96, 120, 160)
    }

    /** What the face capture hands on from a camera frame of the picture: the frame made a bitmap again, encoded. */
    fun capturedFace(picture: Bitmap): ByteArray {
        val frame = StandInCamera.frame(picture)
        return ImageUtils.yuvToBitmap(ImageUtils.toYuvImage(frame))!!.bitmapToBytes()!!
    }

    /**
     * Behind the face SDK's licence check: what AirsnapFace.Factory.loadModel leaves once the liveness licence is
     * accepted (the capture kit loaded, liveness on, the liveness checker with the blueprint's decoder and analyzer).
     */
    fun behindFaceLicenceCheck(context: Context) {
        val root = context.getExternalFilesDir(null)!!.absolutePath
        AirsnapFace.Factory.create(context, root)
        AirsnapFace.Factory.loadModel("", "", "$root/runtime_data", context.assets, false, false, false) // needs no licence
        val heap = Class.forName("net.talriria.idliveface.NativeHeap").getDeclaredMethod("put", Any::class.java).apply { isAccessible = true }
        fun made(type: Class<*>, state: Any) = type.getDeclaredConstructor(Long::class.java).apply { isAccessible = true }.newInstance(heap.invoke(null, state))
        val blueprint = Class.forName("net.talriria.idliveface.ShadowBlueprint\$State").getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val check = field(AirsnapFace.Factory::class.java, "livenessCheck").get(null)
        field(check.javaClass, "decoder").set(check, made(ImageDecoder::class.java, Any()))
        field(check.javaClass, "analyzer").set(check, made(FaceAnalyzer::class.java, blueprint))
        field(check.javaClass, "isLivenessSDKInitialized").set(check, true)
        field(AirsnapFace.Factory::class.java, "isLivenessEnabled").set(null, true)
    }

    /** Behind the finger SDK's licence check, which every setup asks and the stand-in refuses: the SDK as a passed init leaves it, with the config's hand and detector threshold. */
    fun behindFingerLicenceCheck(context: Context, config: FingerCaptureConfig) =
        BiometricState.updateFingerSDK(T5AirSnap(context).apply { setPositionCode(config.positionCode); setDetectorThreshold(config.detectorThreshold) })

    /** Behind the cryptograph client's licence check: what a passed CryptographClient.setup leaves (T5CryptoClient.create's SDK object). */
    fun behindCryptographLicenceCheck(context: Context) {
        val client = T5CryptoClient(context)
        val create = T5CryptoClient::class.java.getDeclaredMethod("createAndroid", AssetManager::class.java, ByteArray::class.java, Integer::class.java).apply { isAccessible = true }
        field(T5CryptoClient::class.java, "m_sdk").set(client, create.invoke(client, context.assets, EdgeWalletSettings.cryptographBlockKey, 0))
        val made = CryptographClient::class.java.getDeclaredConstructor(T5CryptoClient::class.java).apply { isAccessible = true }.newInstance(client)
        field(CryptographClient::class.java, "instance").set(null, made)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Behind the finger SDK's licence check, which every setup asks and the stand-in refuses: once the screen's setup
     * has failed, what a passed one leaves (the SDK with its config's hand and detector threshold, as
     * BiometricScanViewTest sets it), then its onSuccess: the view model's prepareView on the screen's step, or [onSuccess]
     * where the screen's differs.
     */
    fun <T : BaseViewModel> passedFingerSetup(compose: ComposeTestRule, app: ActivityScenario<MainActivity>, type: Class<T>,
        onSuccess: ((T, MainActivity) -> Unit)? = null, step: () -> Any? = { null }) {
        // The newest screen's view model (Try again opens the screen anew).
        fun newest(): T? = viewModels(app, type).lastOrNull()
        compose.waitUntil(60_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            newest()?.let { vm -> runBlocking { vm.getScreenState().first() } == ScreenState.ShowContent } == true }
        val vm = newest()!!
        behindFingerLicenceCheck(ApplicationProvider.getApplicationContext(), BiometricState.fingerCaptureConfig!!)
        app.onActivity { a -> if (onSuccess != null) onSuccess(vm, a)
            else vm.javaClass.declaredMethods.single { m -> m.name == "prepareView" }.apply { isAccessible = true }.invoke(vm, a, a, step()) }
    }

    /**
     * Fingerprints enrolled as registration leaves them: the hand's frame through the finger detector with the capture
     * screen's config (behind the licence check), its fingers 7 and 8 stored as saveFingerprints stores them, then their
     * templates as the PID's arrival makes them.
     */
    fun enrolFingers(context: Context, hand: Bitmap) {
        behindFingerLicenceCheck(context, FingerCaptureConfig().also { BiometricState.fingerCaptureConfig = it })
        var fingers = emptyList<Finger>()
        FingerDetector().apply { addCallback(object : DetectorCallback {
            override fun onNewStatus(detectorStatus: DetectorStatus) = Unit
            override fun onDetected(event: DetectedEvent) { fingers = (event as FingersDetectedEvent).fingerprintData!!.fingers }
            override fun onFail(error: KS3Exception) = throw error
        }) }.detect(ImageContainer(StandInCamera.frame(hand), 90)) {}
        val core = KS3Core.getInstance(context)
        offMain {
            fingers.filter { it.pos == 7 || it.pos == 8 }.forEach { core.storageManager.saveBiometricData(biometricData = BiometricData(
                BiometricType.FINGERPRINT.type, FingerType.getFingerType(it.pos)!!.name, it.image!!.bytesToBase64())) }
            core.generateAndSaveFingerprintTemplates(null)
        }
    }

    /** Camera frames of the picture until done() (the stand-in camera takes them only while a scan view runs). */
    fun feedCamera(compose: ComposeTestRule, picture: Bitmap, done: () -> Boolean) {
        repeat(60) { if (!done()) { StandInCamera.feed(picture, 0); wait(compose, 300) } }
    }

    /** A QR code of the text (with the charset named, in its byte mode), as a screen shows it: four pixels a module, white around. */
    fun qrPicture(text: String, charset: String? = null): Bitmap {
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, charset?.let { mapOf(EncodeHintType.CHARACTER_SET to it) })
        return Bitmap.createBitmap(code.width * 4 + 80, code.height * 4 + 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 0 until code.width * 4) for (y in 0 until code.height * 4) if (code[x / 4, y / 4]) setPixel(x + 40, y + 100, Color.BLACK)
        }
    }

    /** Runs the workflow an issuer answered with (its queue processed as polling would), the form filled, to its end. */
    fun runWorkflow(context: Context, fields: Map<String, String>) {
        val queue = KS3Core.getInstance(context).notificationsHandler
        offMain { queue.processDidcommQueue() }
        val steps = LinkedBlockingQueue<FlowStep>()
        EdgeWalletWrapper.CustomFlow.startFlow(EdgeWalletWrapper.Storage.activeWorkflowRequests.single()) { steps.put(it) }
        val next = { offMain { steps.poll(15, TimeUnit.SECONDS)!! } }
        val form = next() as CustomFlowStep.CustomFields
        EdgeWalletWrapper.CustomFlow.submit(form.copy(submission = fields.map { TextFieldSubmittedModel(it.key, it.value) }))
        while (next() !is CustomFlowStep.SuccessScreen) Unit
        offMain { queue.processDidcommQueue() }
    }

    /** The bank's account credential, asked for as the issuers' offers ask for it. */
    fun openBankAccount(context: Context) {
        val bank = offMain { EdgeWalletWrapper.CredentialIssuers.getBankIssuer()!! }
        val offer = bank.credentialOffers.first()
        offMain {
            EdgeWalletWrapper.CredentialIssuers.sendCredentialOfferRequest(bank.id, bank.name, bank.logoUrl, offer.credentialType, null, offer.offerMessage).getOrThrow()
        }
        runWorkflow(context, mapOf("FirstName" to "Abebe", "LastName" to "Kebede", "initialDeposit" to "250.00"))
    }

    /** A PID from the trusted list's PID issuer, through its request and workflow. */
    fun requestPid(context: Context) {
        val issuer = offMain { EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers().first() }
        offMain { EdgeWalletWrapper.Storage.sendRequestPidMessage(issuer).getOrThrow() }
        runWorkflow(context, mapOf("firstName" to "Abebe", "lastName" to "Kebede", "dob" to "1990/04/12"))
    }

    /** From the launcher: log in with the passphrase, then open the home tab named by tabTitle. */
    fun openTab(compose: ComposeTestRule, context: Context, tabTitle: Int): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        wait(compose)
        tap(compose, context.getString(R.string.ks3UI_buttons_use_passphrase))
        compose.onNode(hasSetTextAction()).performTextInput(PASSPHRASE)
        tap(compose, context.getString(R.string.ks3UI_buttons_sign_in))
        tap(compose, context.getString(tabTitle))
        return scenario
    }

    /** The view model of type T that a screen of the running app holds, from the nav back stacks' view model stores. */
    fun <T> viewModel(scenario: ActivityScenario<MainActivity>, type: Class<T>): T = viewModels(scenario, type).first()

    /** The view models of type T that the running app's screens hold, from the nav back stacks' (nested) view model stores in their order. */
    fun <T> viewModels(scenario: ActivityScenario<MainActivity>, type: Class<T>): List<T> {
        fun find(store: ViewModelStore): List<T> = store.keys().flatMap { key ->
            val model = store[key]
            if (type.isInstance(model)) listOf(type.cast(model))
            else if (model?.javaClass?.simpleName != "NavControllerViewModel") emptyList()
            else (model.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(model) as Map<*, *>)
                .values.flatMap { find(it as ViewModelStore) }
        }
        var found = emptyList<T>()
        scenario.onActivity { found = find(it.viewModelStore) }
        return found
    }

    /** Taps the last node showing text (a sheet's over the screen's), scrolled into view where it scrolls. */
    fun tap(compose: ComposeTestRule, text: String, millis: Long = 1000) {
        wait(compose)
        val node = compose.onAllNodes(hasText(text)).run { get(fetchSemanticsNodes().size - 1) }
        runCatching { node.performScrollTo() }
        node.performClick()
        wait(compose, millis)
    }

    /** SDK work that hands steps to the main thread, run while the main looper turns. */
    fun <T> offMain(block: suspend () -> T): T {
        val work = CoroutineScope(Dispatchers.IO).async { block() }
        repeat(3000) { if (!work.isCompleted) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        return runBlocking { work.await() }
    }

    /** The control on the row of a text (a checkbox or radio button, whose row's text takes no tap); the topmost, as sheets come last. */
    fun beside(compose: ComposeTestRule, text: String): SemanticsNodeInteraction {
        val row = compose.onNode(hasText(text)).fetchSemanticsNode().boundsInRoot
        val controls = compose.onAllNodes(hasClickAction())
        return controls[controls.fetchSemanticsNodes().indexOfLast { it.boundsInRoot.center.y in row.top..row.bottom }]
    }

    /** Calls the backend stand-in the app talks to: the runner's, outside the sandbox's class loader. */
    fun backend(method: String, vararg args: Any): Any? {
        val companion = ClassLoader.getSystemClassLoader().loadClass(PhoneTestRunner::class.java.name).getField("Companion").get(null)
        val backend = companion.javaClass.getMethod("getBackend").invoke(companion)
        return backend.javaClass.methods.single { it.name == method }.invoke(backend, *args)
    }

    /** The senders of what waits in the DID's queue at the backend, taken out of it. */
    fun queuedFrom(did: String): Set<String> =
        (backend("takeQueued", did) as List<*>).map { JsonParser.parseString(it.toString()).asJsonObject["from"].asString }.toSet()

    /** Lets the app run: the compose clock (delays, animations), the main looper and the SDK's threads. */
    fun wait(compose: ComposeTestRule, millis: Long = 1000) {
        repeat((millis / 100).toInt()) { compose.mainClock.advanceTimeBy(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        compose.waitForIdle()
    }
}
