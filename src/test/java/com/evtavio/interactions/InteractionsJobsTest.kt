package com.evtavio.interactions

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.swipe
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ks3common.didcomm.DidCommAttachmentFormatType
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.errors.KS3BiometricFingerInitFailedException
import com.evtavio.interactions.presentation.workflow.webview.WebViewActivity
import com.evtavio.ks3holderagent.MainActivity
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.more.AtHome
import com.evtavio.ui.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.graphics.BitmapFactory
import androidx.camera.core.StandInCamera
import androidx.lifecycle.viewModelScope
import com.evtavio.auth.AuthWalk
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureViewModel
import com.evtavio.interactions.presentation.fingercapture.prepareBiometricScanView
import com.evtavio.interactions.presentation.workflow.verification.fingerprint.WorkflowFingerprintVerificationViewModel
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ui.models.BiometricCaptureState
import java.util.Base64
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Interactions jobs from the app's start, behind the licence check, for a user that registration left logged in. */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough for the workflow pager and the chats below it
abstract class InteractionsJobs {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val context = ApplicationProvider.getApplicationContext<Context>()
    protected val core by lazy { KS3Core.getInstance(context) }

    @Before
    fun registeredAndLoggedIn() {
        if (System.getProperty("log") != null) { com.evtavio.common.utils.Logger.init(); org.robolectric.shadows.ShadowLog.stream = System.out }
        // What registration leaves: the account at the backend, the wallet in storage, a PID, logged in.
        AtHome.registeredUser(context, "+1555${System.nanoTime() % 10_000_000}", face)
        val pid = JsonParser.parseString(
            """{"id":"urn:${UUID.randomUUID()}","type":["VerifiableCredential","PID"],"issuer":"${AtHome.FAYDA}",
               "validUntil":"2036-01-01T00:00:00.000Z","credentialSubject":{"firstName":"Abebe","lastName":"Kebede"}}"""
        )
        AtHome.offMain { core.storageManager.saveAttestation(AtHome.FAYDA, AttestationManager.getAttestationModelRegardedType(pid, "W3C", "ACTIVE")!!).getOrThrow() }
    }

    /** The face registration enrolled (AtHome's own unless a class checks a face). */
    protected open val face: ByteArray? get() = null

    /** A connection as the SDK keeps it once the other party accepted. */
    protected fun connect(did: String, name: String) = AtHome.offMain {
        core.storageManager.saveConnection(Connection(NFIDData(did, "main"), name, null, type = ConnectionType.ORGANIZATION.typeName))
    }

    protected fun me() = EdgeWalletWrapper.Storage.activeNFID.value.removePrefix("did:nfid:")

    /** A DIDComm message from [from] to this wallet, through the SDK's own message processing. */
    protected fun receive(from: String, type: DidCommMessageType, body: String, thid: String = "${UUID.randomUUID()}", more: String = "") = AtHome.offMain {
        val message = JsonParser.parseString(
            """{"id":"${UUID.randomUUID()}","typ":"application/didcomm-plain+json","type":"${type.type}","from":"$from",
               "to":["did:nfid:${me()}"],"thid":"$thid","created_time":${System.currentTimeMillis() / 1000},"body":$body$more}"""
        ).asJsonObject
        core.notificationsHandler.messageHandler.parseIncomingMessage(message)
    }

    protected fun text(id: Int) = context.getString(id)
    protected fun idle(ms: Long = 1000) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); compose.waitForIdle()
    }

    protected fun see(text: String) {
        repeat(600) { if (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return; idle(100); Thread.sleep(25) }
        dump(); error("not shown: $text")
    }

    protected fun gone(text: String) = eventually { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /** The last step sends the response: sending, then the success step once the response went out. */
    protected fun sent() = eventually { EdgeWalletWrapper.CustomFlow.currentStep.let { it is CustomFlowStep.SendingWorkflowResponseScreen || it is CustomFlowStep.SuccessScreen } }

    /** The host's document scanner: [scan] asks it; it takes the page and answers the app's scan intent with it. */
    protected fun hostScans(scenario: ActivityScenario<MainActivity>, page: Bitmap, scan: () -> Unit) {
        val scanner = ComponentName(context.packageName, "DocumentScannerHost")
        shadowOf(context.packageManager).run { addActivityIfNotPresent(scanner); addIntentFilterForActivity(scanner, IntentFilter(GmsDocumentScanner.ACTION_SCAN)) }
        val file = File(context.cacheDir, "page1.jpg").apply { outputStream().use { page.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        scan()
        eventually { var asked = false; scenario.onActivity { a -> asked = shadowOf(a).lastIntentSenderRequest != null }; asked }
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastIntentSenderRequest
            activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(GmsDocumentScanner.EXTRA_PAGES, arrayListOf(Uri.fromFile(file))))
        }
    }

    protected fun tap(text: String) { see(text); compose.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst().performClick(); idle(300) }
    protected fun tap(id: Int) = tap(text(id))

    /** From the launcher: the login screen, passphrase, Home, then the Interactions tab. */
    protected fun startAtInteractions(): ActivityScenario<MainActivity> {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val scenario = ActivityScenario.launch<MainActivity>(launch)
        tap(R.string.ks3UI_buttons_use_passphrase)
        repeat(100) { if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty()) idle(100) }
        compose.onNode(hasSetTextAction()).performTextInput(AtHome.PASSPHRASE)
        tap(R.string.ks3UI_buttons_sign_in)
        see(text(R.string.ks3UI_tabBar_tab_credentials_title))
        tap(R.string.ks3UI_tabBar_tab_interactions)
        idle(2000)
        return scenario
    }

    protected fun dump() {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" }) +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" } +
                node.children.flatMap { texts(it) }
        println("== screen: " + compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) })
    }

    /** Waits for [check] on the app's stored data, turning the main looper meanwhile. */
    protected fun eventually(check: () -> Boolean) {
        // SDK work runs off the main thread against the backend: give it real time as well.
        repeat(600) { if (check()) return; idle(100); Thread.sleep(50) }
        dump(); assertTrue(check())
    }

    /** A workflow request as an issuer sends it: one screen a step, [screens] as `screen_id` to the screen's extra JSON. */
    protected fun workflow(name: String, vararg screens: Pair<String, String>): String {
        val steps = screens.mapIndexed { i, (screen, extra) ->
            """{"step_number":${i + 1},"screens":[{"screen_id":"$screen","title":"Step ${i + 1}"$extra}],"actions":[{"label":"Go ${i + 1}","type":"submit"}]}"""
        }
        return """{"workflowId":"${UUID.randomUUID()}","workflow_name":"$name","description":"d","version":"2.0",
            "steps":[${steps.joinToString(",")}],"branding":{"organization_name":"Fayda"}}"""
    }

    /** From the start to the workflow's first sheet. */
    protected fun startWorkflow(vararg screens: Pair<String, String>): ActivityScenario<MainActivity> {
        receive(AtHome.FAYDA, DidCommMessageType.DIDCommMessageWorkflowRequestType, workflow("Open an account", *screens))
        return startAtInteractions().also { tap(R.string.ks3UI_workflow_action_apply_for) }
    }

    companion object {
        const val RELYING_PARTY = "did:nfid:3508117246601977"
    }
}

class InteractionsJobsTest : InteractionsJobs() {
    @Test
    fun listAndSearchWorkflowsAndChats() {
        connect(AtHome.BANK, "COOP Bank")
        receive(AtHome.FAYDA, DidCommMessageType.DIDCommMessageWorkflowRequestType, workflow("Open an account", "welcome_screen" to ""))
        startAtInteractions().use {
            compose.onNodeWithText("COOP Bank").assertExists()
            compose.onNodeWithText("Open an account", substring = true).assertExists()
            compose.onNode(hasSetTextAction()).performTextInput("coop")
            idle()
            compose.onNodeWithText("COOP Bank").assertExists()
            compose.onNodeWithText("Open an account", substring = true).assertDoesNotExist()
        }
    }

    @Test
    fun deleteAChatWithUndoThenForGood() {
        connect(AtHome.BANK, "COOP Bank")
        connect(AtHome.FAYDA, "Fayda ID")
        startAtInteractions().use {
            compose.onNodeWithText("COOP Bank").performTouchInput { swipeLeft() }
            idle(500)
            compose.onNodeWithText("COOP Bank").assertDoesNotExist()
            tap(R.string.ks3UI_buttons_undo)
            compose.onNodeWithText("COOP Bank").assertExists()
            compose.onNodeWithText("Fayda ID").performTouchInput { swipeLeft() }
            eventually { EdgeWalletWrapper.Storage.connections.none { c -> c.nfidData.value == AtHome.FAYDA } }
            assertTrue(EdgeWalletWrapper.Storage.connections.any { c -> c.nfidData.value == AtHome.BANK })
        }
    }

    @Test
    fun chatSendsAMessageToTheConnection() {
        connect(AtHome.BANK, "COOP Bank")
        receive(AtHome.BANK, DidCommMessageType.DIDCommMessageType, """{"message":"Welcome to COOP"}""")
        startAtInteractions().use {
            compose.onNodeWithText("COOP Bank").performClick()
            idle()
            // The chat list's preview and the message in the chat.
            assertEquals(2, compose.onAllNodes(hasText("Welcome to COOP")).fetchSemanticsNodes().size)
            compose.onNode(hasSetTextAction() and hasContentDescription(text(R.string.ks3UI_chat_message_placeholder))).performTextInput("Hello bank")
            compose.onNode(hasClickAction() and hasNoText()).performClick()
            // Sent through the backend to the connection, and kept in the chat.
            eventually { EdgeWalletWrapper.Storage.messages.any { m -> m.message.from?.endsWith(me()) == true && m.message.to == listOf(AtHome.BANK) } }
            see("Hello bank")
        }
    }

    private fun hasNoText() = androidx.compose.ui.test.SemanticsMatcher("send") {
        it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
            it.config.getOrNull(SemanticsProperties.EditableText) == null
    }

    @Test
    fun addAConnectionByNfid() {
        startAtInteractions().use {
            compose.onNodeWithContentDescription("Add").performClick()
            idle()
            tap(R.string.ks3UI_add_new_connection_nfid)
            compose.onNode(hasSetTextAction()).performTextInput(RELYING_PARTY.removePrefix("did:nfid:"))
            tap(R.string.ks3UI_add_new_connection_send_request)
            // The request went through the backend; the SDK keeps the connection it asked for.
            eventually { EdgeWalletWrapper.Storage.connections.any { c -> c.nfidData.value == RELYING_PARTY } }
        }
    }

    @Test
    fun addAConnectionByPhoneOrEmailOpensTheShareChooser() {
        startAtInteractions().use {
            compose.onNodeWithContentDescription("Add").performClick()
            idle()
            tap(R.string.ks3UI_add_new_connection_phone_email)
            compose.onNode(hasSetTextAction() and hasContentDescription(text(R.string.ks3UI_textField_email))).performTextInput("friend@example.com")
            tap(R.string.ks3UI_add_new_connection_send_request)
            idle(2000)
            val shadow = org.robolectric.Shadows.shadowOf(context as android.app.Application)
            var chooser: Intent? = null
            eventually { chooser = generateSequence { shadow.nextStartedActivity }.firstOrNull { s -> s.action == Intent.ACTION_CHOOSER }; chooser != null }
            val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("friend@example.com", mail.data!!.schemeSpecificPart)
        }
    }

    @Test
    fun myInviteShowsAsQr() {
        startAtInteractions().use {
            compose.onNodeWithContentDescription("Add").performClick()
            idle()
            tap(R.string.ks3UI_add_new_connection_qr)
            idle(2000)
            // The invite link the backend made, drawn as a QR code.
            compose.onNodeWithContentDescription("QR code").assertExists()
        }
    }

    @Test
    fun workflowWelcomeCustomFormThenSending() {
        val form = ""","fields":[{"id":1,"key":"fin","label":"FIN","type":"textfield","is_required":true}]"""
        startWorkflow("welcome_screen" to "", "custom_form_screen" to form, "success_screen" to "").use {
            tap("Go 1")
            see("FIN")
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("1234")
            tap("Go 2")
            compose.mainClock.advanceTimeBy(200) // the form's pause before it submits runs on the test clock
            // The last step sends the response; the workflow leaves the active list.
            sent()
            // Its sheet shows sending until the issuer's acknowledgement turns it to the success step's content.
            eventually { listOf(text(R.string.ks3UI_workflow_success_sending), "Go 3").any { t -> compose.onAllNodes(hasText(t, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
            gone("Open an account")
        }
    }

    @Test
    fun workflowPaymentAndItsResult() {
        val form = ""","fields":[{"id":1,"key":"amount","label":"Amount","type":"textfield","is_required":true}]"""
        startWorkflow("custom_form_screen" to form, "send_submitted_steps_screen" to ""","steps_to_be_submitted":1""", "payment_screen" to "",
            "send_submitted_steps_screen" to ""","steps_to_be_submitted":3""", "payment_result_screen" to "").use { scenario ->
            see("Amount")
            compose.onNode(hasSetTextAction() and hasContentDescription("Amount")).performTextInput("250.00")
            tap("Go 1")
            compose.mainClock.advanceTimeBy(200)
            // The issuer acknowledges the submitted steps with its payment request, then the payment with its result.
            val thid = EdgeWalletWrapper.Storage.messages.filterIsInstance<WorkflowRequestInteraction>().single().message.thid!!
            // Once the wallet's steps went out, it waits for the acknowledgement on the request's thread.
            val awaiting = Class.forName("draderel.MessageDispatcher").let { it.getMethod("getHandlers").invoke(it.getField("INSTANCE").get(null)) as Map<*, *> }
            fun ack(format: DidCommAttachmentFormatType, json: String) { eventually { thid in awaiting }
                receive(AtHome.FAYDA, DidCommMessageType.DIDCommMessageWorkflowResponseAckType, "{}", thid,
                    ""","attachments":[{"id":"${UUID.randomUUID()}","media_type":"application/json","format":"${format.format}","data":{"json":$json}}]""") }
            ack(DidCommAttachmentFormatType.DIDCommAttachmentPaymentRequestFormat, """{"amount":"250.00","currency":"ETB"}""")
            // The payment page answers in the web view activity.
            var page: Intent? = null
            repeat(50) { if (page == null) { compose.mainClock.advanceTimeBy(500); idle(100)
                scenario.onActivity { a -> page = generateSequence { org.robolectric.Shadows.shadowOf(a).nextStartedActivityForResult?.intent }
                    .firstOrNull { i -> i.component?.className == WebViewActivity::class.java.name } } } }
            scenario.onActivity { a -> org.robolectric.Shadows.shadowOf(a).receiveResult(page, android.app.Activity.RESULT_OK,
                Intent().putExtra("wv-result", WebViewResult.Success(mapOf("decision" to "ACCEPT", "receiptId" to "R1")))) }
            idle()
            ack(DidCommAttachmentFormatType.DIDCommAttachmentPaymentResponseAckFormat, """{"payment_status":"completed","transaction_id":"TX42","confirmation_code":"C7"}""")
            see(text(R.string.ks3UI_payment_successful_title))
            see(context.getString(R.string.ks3UI_payment_transaction_id_placeholder, "TX42"))
        }
    }

    @Test
    fun workflowPassphraseVerification() {
        startWorkflow("verify_passphrase_screen" to "", "success_screen" to "").use {
            see(text(R.string.ks3UI_buttons_continue))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(AtHome.PASSPHRASE)
            tap(R.string.ks3UI_buttons_continue)
            sent()
        }
    }

    @Test
    fun workflowVerificationFailureThenRetry() {
        startWorkflow("verify_passphrase_screen" to "", "success_screen" to "").use {
            see(text(R.string.ks3UI_buttons_continue))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Wrong#Pass1")
            tap(R.string.ks3UI_buttons_continue)
            tap(R.string.ks3UI_buttons_try_again)
            see(text(R.string.ks3UI_buttons_continue))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(AtHome.PASSPHRASE)
            tap(R.string.ks3UI_buttons_continue)
            sent()
        }
    }

    @Test
    fun workflowWebViewStepOpensTheWebViewActivity() {
        startWorkflow("webview_screen" to ""","webviewUrl":"https://issuer.example/form"""", "success_screen" to "").use {
            val shadow = org.robolectric.Shadows.shadowOf(context as android.app.Application)
            var started: Intent? = null
            repeat(50) {
                if (started == null) { compose.mainClock.advanceTimeBy(500); idle(100)
                    started = generateSequence { shadow.nextStartedActivity }.firstOrNull { i -> i.component?.className == WebViewActivity::class.java.name } }
            }
            assertTrue(started!!.hasExtra("wv-ui-model"))
        }
    }

    @Test
    fun workflowShareIdentity() {
        startWorkflow("pid_screen" to "", "success_screen" to "").use {
            tap("Go 1")
            compose.mainClock.advanceTimeBy(500)
            sent()
        }
    }

    @Test
    fun workflowDemographicsUpdate() {
        val form = ""","fields":[{"id":1,"key":"address","label":"Address","type":"textfield","is_required":true}]"""
        startWorkflow("demographics_update_screen" to form, "success_screen" to "").use {
            see("Address")
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("1 Main St")
            tap("Go 1")
            compose.mainClock.advanceTimeBy(500)
            sent()
        }
    }
}

/** In a JVM of its own: the scanner keeps working after its test. */
class ScanAnInvitationTest : InteractionsJobs() {
    @Test
    fun scanAnInvitationQrSendsTheConnectionRequest() {
        // Another wallet's invitation link, as its owner's app asks the backend for it; then this wallet is active again.
        val mine = core.storageManager.getActiveAccount()
        val other = AtHome.registeredUser(context, "+1555${System.nanoTime() % 10_000_000}").let { core.storageManager.getActiveAccount().value }
        val link = AtHome.offMain { kotlin.coroutines.suspendCoroutine { c -> core.generateInvitationLink { c.resumeWith(Result.success(it)) } } }
        core.messageCoreManager.communication.clear()
        evdeza.StorageCacheManager.instance!!.run { currentNfid = mine; cytebex.StorageManager.getInstance(context).storageCache = caches.first { it.nfidData?.value == mine.value } }
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        startAtInteractions().use {
            compose.onNodeWithContentDescription("Add").performClick()
            idle()
            tap(R.string.ks3UI_add_new_connection_qr_scan)
            idle(2000)
            // The link as a QR code in front of the back camera.
            val requested = { EdgeWalletWrapper.Storage.connections.any { c -> c.nfidData.value.endsWith(other) } }
            AtHome.feedCamera(compose, AtHome.qrPicture(link), requested)
            // The request went to the other wallet; this one keeps the connection it asked for until it is accepted.
            eventually(requested)
        }
    }
}

/** In a JVM of their own: the camera sheets keep working after their test. Native graphics: the face is a real bitmap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorkflowCameraStepsTest : InteractionsJobs() {
    override val face get() = AtHome.capturedFace(AtHome.facePicture) // what the face verification matches

    @Before
    fun cameraAllowed() = shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** This workflow's flow is on [step] (the flow of an earlier test in this JVM may still stand before it starts). */
    private fun onStep(step: Class<*>) = eventually { step.isInstance(EdgeWalletWrapper.CustomFlow.currentStep) }

    /** What the party (Fayda) received in this wallet's workflow response, once it did: its attachments' data. */
    private fun received(): List<JsonObject> {
        var response: JsonObject? = null
        eventually {
            response = response ?: (AtHome.backend("takeReceived", AtHome.FAYDA) as List<*>).map { JsonParser.parseString(it.toString()).asJsonObject }
                .lastOrNull { m -> m["type"].asString == DidCommMessageType.DIDCommMessageWorkflowResponseType.type && m["from"].asString.endsWith(me()) }
            response != null
        }
        return (response!!["attachments"]?.asJsonArray ?: JsonArray()).map { it.asJsonObject["data"].asJsonObject["json"].asJsonObject }
    }

    /** Hand frames before the camera until [done]. */
    private fun feedHand(done: () -> Boolean) = eventually { StandInCamera.feed(AuthWalk.hand(), 90); done() }

    @Test
    fun workflowFaceCaptureSendsTheCapturedFace() {
        AtHome.behindFaceLicenceCheck(context)
        startWorkflow("biometric_face_scanning_screen" to "", "success_screen" to "").use {
            AtHome.feedCamera(compose, AtHome.facePicture) { shown("Go 1") }
            tap("Go 1")
            sent()
            val sentFace = received().single()["biometricData"].asJsonArray.single().asJsonObject
            assertEquals(face!!.bytesToBase64(), sentFace["image"].asString)
        }
    }

    @Test
    fun workflowFingerCaptureSendsTheFourFingers() {
        startWorkflow("biometric_finger_scanning_screen" to "", "success_screen" to "").use { app ->
            // The refused setup shows its error; then what a passed one does: the scan view built, its camera started.
            see(text(R.string.ks3UI_buttons_try_again))
            AtHome.passedFingerSetup(compose, app, FingerCaptureViewModel::class.java, onSuccess = { vm, a ->
                vm._state.update { it.copy(fingerCaptureState = BiometricCaptureState.None) } // as the setup left it before the refusal
                vm.viewModelScope.launch { vm.prepareBiometricScanView(a, a) } })
            feedHand { shown("Go 1") }
            tap("Go 1")
            sent()
            val fingers = received().single()["biometricData"].asJsonArray.map { it.asJsonObject }
            assertEquals(listOf("LEFT_INDEX", "LEFT_MIDDLE", "LEFT_RING", "LEFT_LITTLE"), fingers.map { it["biometricSubType"].asString })
            assertTrue(fingers.all { it["biometricType"].asString == "FINGER" && it["image"].asString.isNotEmpty() })
        }
    }

    @Test
    fun workflowFaceVerificationPassesThenSends() {
        AtHome.behindFaceLicenceCheck(context)
        startWorkflow("verify_face_screen" to "", "success_screen" to "").use {
            onStep(CustomFlowStep.VerifyFaceScreen::class.java)
            AtHome.feedCamera(compose, AtHome.facePicture) { EdgeWalletWrapper.CustomFlow.currentStep !is CustomFlowStep.VerifyFaceScreen }
            sent()
            assertEquals(emptyList<JsonObject>(), received()) // the verification adds nothing to the response
        }
    }

    @Test
    fun workflowFingerprintVerificationPassesThenSends() {
        AtHome.enrolFingers(context, AuthWalk.hand())
        startWorkflow("verify_fingerprints_screen" to "", "success_screen" to "").use { app ->
            onStep(CustomFlowStep.VerifyFingerprintsScreen::class.java)
            AtHome.passedFingerSetup(compose, app, WorkflowFingerprintVerificationViewModel::class.java) { EdgeWalletWrapper.CustomFlow.currentStep }
            feedHand { EdgeWalletWrapper.CustomFlow.currentStep !is CustomFlowStep.VerifyFingerprintsScreen }
            sent()
            assertEquals(emptyList<JsonObject>(), received())
        }
    }

    @Test
    fun workflowFingerprintVerificationShowsARefusedSetup() {
        startWorkflow("verify_fingerprints_screen" to "", "success_screen" to "").use {
            onStep(CustomFlowStep.VerifyFingerprintsScreen::class.java)
            // The finger SDK's licence is refused: the sheet tells the user so.
            val refused = KS3BiometricFingerInitFailedException(null).description
            eventually { ShadowToast.getTextOfLatestToast() == refused }
        }
    }

    @Test
    fun workflowIdScanningSendsTheScannedId() {
        val card = Bitmap.createBitmap(172, 108, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        val types = ""","availableDocumentTypes":[{"documentName":"Passport","documentCategoryCode":"PASSPORT"}]"""
        startWorkflow("id_scanning_screen" to types, "success_screen" to "").use { scenario ->
            // The sheet slides in: the chooser takes the tap once it is on screen.
            eventually { runCatching { compose.onNode(hasContentDescription(text(R.string.ks3UI_scan_id_choose_document))).performClick() }.isSuccess }
            tap("Passport")
            hostScans(scenario, card) { tap(R.string.ks3UI_scan_id_scan_document) }
            tap("Go 1")
            sent()
            val front = received().single()
            assertEquals(listOf("PASSPORT", "front", "image_base64"), listOf("categoryCode", "side", "format").map { front[it].asString })
            val image = Base64.getDecoder().decode(front["fileBase64"].asString).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertEquals(card.width to card.height, image.width to image.height) // the card as the scanner took it
        }
    }
}

/** Steps whose pictures and signatures are real bitmaps: native graphics, in a JVM of their own. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WorkflowDocumentStepsTest : InteractionsJobs() {
    /** The step as the workflow state in storage keeps it once submitted. */
    private fun stored(screenId: String) = core.storageManager.getWorkflowsState().orEmpty()
        .flatMap { it.passedSteps.orEmpty() }.mapNotNull { it.data?.toString() }.lastOrNull { screenId in it }.orEmpty()

    /** Draws a stroke on the signature window; drawing the windows is when it reads the signature back. */
    private fun drawSignatureAndSave() {
        compose.onNodeWithContentDescription("PID Background Image").performTouchInput { swipe(center, center + Offset(150f, 90f), 300) }
        idle()
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) }
        (windows as List<*>).filterIsInstance<View>().filter { it.width > 0 }.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        idle()
        tap(R.string.ks3UI_buttons_save)
    }

    @Test
    fun workflowSuccessScreenOnceTheIssuerHasTheResponse() {
        AtHome.offMain { core.getAdditionalCredentialsCoreManager().synchronizeIssuersList() }
        val issuer = AtHome.offMain { EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers().first() }
        AtHome.offMain { EdgeWalletWrapper.Storage.sendRequestPidMessage(issuer).getOrThrow() }
        AtHome.offMain { core.notificationsHandler.processDidcommQueue() }
        startAtInteractions().use {
            tap(R.string.ks3UI_workflow_action_apply_for)
            see("First name")
            mapOf("First name" to "Almaz", "Last name" to "Tesfaye", "Date of birth (yyyy/MM/dd)" to "1990/04/12")
                .forEach { (field, value) -> compose.onNode(hasSetTextAction() and hasContentDescription(field)).performTextInput(value) }
            tap("Proceed")
            compose.mainClock.advanceTimeBy(200)
            see("Your information is submitted!")
            // The issuer answers the response it received with the credential.
            eventually { AtHome.offMain { core.notificationsHandler.processDidcommQueue(); EdgeWalletWrapper.Storage.getPidAttestation() }.any { p -> p.firstName == "Almaz" } }
        }
    }

    @Test
    fun workflowDocumentUpload() {
        val page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        startWorkflow("document_upload_screen" to ""","documentName":"Passport","documentCategoryCode":"PASSPORT"""", "success_screen" to "").use { scenario ->
            hostScans(scenario, page) { tap(R.string.ks3UI_scan_document_scan_usign_camera) }
            compose.mainClock.advanceTimeBy(600)
            // The page made into the PDF the response carries (document uploads are kept out of the saved steps).
            see(context.getString(R.string.ks3UI_scan_document_pdf_placeholder, "Passport"))
            tap(R.string.ks3UI_scan_document_submit_document)
            sent()
        }
    }

    @Test
    fun workflowSignatureSpecimen() {
        // A next step that sends nothing: the saved steps stay until the workflow completes.
        startWorkflow("signature_specimen_screen" to ""","description":"Sign here"""", "welcome_screen" to "").use {
            compose.mainClock.advanceTimeBy(500)
            see("Sign here")
            drawSignatureAndSave()
            compose.mainClock.advanceTimeBy(300)
            eventually { stored("signature_specimen_screen").contains("/9j/") } // the drawn signature as a JPEG
        }
    }

    @Test
    fun workflowSignADocument() {
        val document = ""","documentSigning":[{"title":"Terms","text":"I agree"}]"""
        val request = workflow("Open an account", "document_signing_screen" to document, "welcome_screen" to "")
        receive(AtHome.FAYDA, DidCommMessageType.DIDCommMessageWorkflowRequestType, request.replace(""""step_number":1,""", """"step_number":1,"signature_required":true,"""))
        startAtInteractions().use {
            tap(R.string.ks3UI_workflow_action_apply_for)
            compose.mainClock.advanceTimeBy(500)
            see("I agree")
            tap("Go 1")
            tap(R.string.ks3UI_workflow_signature_draw)
            drawSignatureAndSave()
            tap(R.string.ks3UI_buttons_sign_and_submit)
            compose.mainClock.advanceTimeBy(300)
            eventually { stored("document_signing_screen").contains("/9j/") }
        }
    }
}
