package com.evtavio.credentials

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import com.evtavio.common.model.sort.SortingType
import com.evtavio.ks3common.data.VisualCredential
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3holderagent.MainActivity
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.more.AtHome
import com.evtavio.ui.R
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import com.evtavio.auth.domain.GetAppSettingsUseCase
import com.evtavio.credentials.domain.GetClaimsFromAttestationUseCase
import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase
import com.evtavio.credentials.domain.ToggleSelectedClaimsUseCase
import com.evtavio.credentials.presentation.sd.SelectiveDisclosureRequest
import com.evtavio.credentials.presentation.sd.SelectiveDisclosureViewModel
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import kotlinx.coroutines.launch
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import java.nio.file.Paths
import standin.backend.BackendStandIn

/** Credentials jobs from the app's start, behind the licence check, for a user that registration left logged in. */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: nothing sits under the bottom tab bar
class CredentialsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val core by lazy { KS3Core.getInstance(context) }

    @Before
    fun registeredAndLoggedIn() {
        // What registration leaves: the account at the backend, the wallet in storage, the issuers list, logged in.
        AtHome.registeredUser(context, "+1555${System.nanoTime() % 10_000_000}")
        // A new account in the same process: the DIDComm keys and documents of the last one go, as deleting it does.
        core.messageCoreManager.communication.clear()
    }

    /** A credential arriving from issuer as the SDK stores it. */
    private fun store(issuer: String, type: String, validUntil: String, subject: String, status: String = "active"): String = AtHome.offMain {
        val vc = JsonParser.parseString(
            """{"id":"urn:${System.nanoTime()}","type":["VerifiableCredential","$type"],"issuer":"$issuer",
               "validUntil":"$validUntil","credentialSubject":$subject}"""
        )
        val attestation = AttestationManager.getAttestationModelRegardedType(vc, "W3C", status)!!
        core.storageManager.saveAttestation(issuer, attestation).getOrThrow()
        attestation.attestationId
    }

    /** Turns the main looper until a node shows text (screens arrive after SDK and DataStore work). */
    private fun see(text: String) {
        repeat(300) { if (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return; idle(100) }
        val shown = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) }
        error("not shown: $text; the screen shows $shown")
    }

    private fun gone(text: String) = assertTrue(text, compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty())

    private fun tap(text: String) {
        see(text)
        compose.onAllNodes(hasText(text, substring = true))[0].apply { runCatching { performScrollTo() } }.performClick()
        idle(300)
    }

    private fun tapBeside(text: String) {
        see(text)
        AtHome.beside(compose, text).performClick()
        idle(300)
    }

    private fun text(id: Int) = context.getString(id)
    private fun idle(ms: Long = 1000) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); compose.waitForIdle()
    }

    /** From the launcher: the login screen, passphrase, then Home's Credentials tab. */
    private fun startAndLogIn(): ActivityScenario<MainActivity> {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val scenario = ActivityScenario.launch<MainActivity>(launch)
        tap(text(R.string.ks3UI_buttons_use_passphrase))
        see(text(R.string.ks3UI_textField_password))
        compose.onNode(hasSetTextAction()).performTextInput(AtHome.PASSPHRASE)
        tap(text(R.string.ks3UI_buttons_sign_in))
        see(text(R.string.ks3UI_tabBar_tab_credentials_title))
        return scenario
    }

    private val pid = """{"firstName":"Ana","lastName":"Lee","documentNumber":"PID-77","dob":"1990-02-03"}"""

    /** The PID with its cryptograph, as a credential message from the PID issuer leaves them. */
    private fun storePid() {
        val id = store(AtHome.FAYDA, "PID", "2035-01-01T00:00:00.000Z", pid)
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        AtHome.offMain { core.storageManager.saveCryptograph(null, VisualCredential(id, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "CRYPTOGRAPH")) }
    }

    /** The PID, the bank account (expires 2031) and a badge from an unlisted issuer (expires 2029). */
    private fun storePidBankAccountAndBadge() {
        storePid()
        store(AtHome.BANK, "CoopBankAccountCredential", "2031-01-05T00:00:00.000Z", """{"accountNumber":"1"}""")
        store("did:nfid:5550001", "ETAEquivalenceBadgeCredential", "2029-01-05T00:00:00.000Z", """{"badge":"b"}""")
    }

    @Test
    fun listSearchSortAndFilter() {
        storePidBankAccountAndBadge()
        startAndLogIn().use {
            see("COOP Bank Account"); see("ETAEquivalenceBadgeCredential")
            compose.onNode(hasSetTextAction()).performTextInput("coop")
            idle(500)
            see("COOP Bank Account"); gone("ETAEquivalenceBadgeCredential")
            compose.onNode(hasSetTextAction()).performTextReplacement(" ")
            idle(500)
            see("ETAEquivalenceBadgeCredential")
            // Sort by expiry date: the badge (2029) comes before the bank account (2031).
            assertEquals(listOf("COOP Bank Account", "ETAEquivalenceBadgeCredential"), order("COOP Bank Account", "ETAEquivalenceBadgeCredential"))
            compose.onNode(hasContentDescription("Filter")).performClick(); idle()
            tap(text(R.string.ks3UI_filters_sorting_sort_alphabetic))
            tap(text(R.string.ks3UI_filters_sorting_sort_expiration_date))
            tap(text(R.string.ks3UI_buttons_done))
            assertEquals(SortingType.EXPIRY_DATE, runBlocking { LocalDataStoreImpl(context).getSelectedCredentialsSortingType() })
            assertEquals(listOf("ETAEquivalenceBadgeCredential", "COOP Bank Account"), order("COOP Bank Account", "ETAEquivalenceBadgeCredential"))
            // The trusted list puts the bank's offer in "Banking"; the badge's issuer is not listed, so it has no category.
            compose.onNode(hasContentDescription("Filter")).performClick(); idle()
            tapBeside("Banking")
            tap(text(R.string.ks3UI_buttons_done))
            gone("COOP Bank Account"); see("ETAEquivalenceBadgeCredential")
            assertEquals(listOf("Banking"), runBlocking { LocalDataStoreImpl(context).getUnselectedCredentialsCategories() }.map { it.name })
        }
    }

    @Test
    fun searchHoldsWhenTheListReloads() {
        storePidBankAccountAndBadge()
        startAndLogIn().use {
            see("ETAEquivalenceBadgeCredential")
            compose.onNode(hasSetTextAction()).performTextInput("coop")
            idle(500)
            gone("ETAEquivalenceBadgeCredential")
            // A second account arrives: the storage update reloads the list, under the same search.
            store(AtHome.BANK, "CoopBankAccountCredential", "2032-01-05T00:00:00.000Z", """{"accountNumber":"2"}""")
            assertTrue(eventually { compose.onAllNodes(hasText("COOP Bank Account")).fetchSemanticsNodes().size == 2 })
            gone("ETAEquivalenceBadgeCredential")
        }
    }

    /** The request goes out over the network in real time; the senders of what then waits in the DID's queue at the backend. */
    private fun queuedFrom(did: String): Set<String> {
        val senders = mutableSetOf<String>()
        eventually { senders += AtHome.queuedFrom(did); senders.isNotEmpty() }
        return senders
    }

    /** What a push does: the app takes in what waits in its queue at the backend. */
    private fun receive() = AtHome.offMain { core.notificationsHandler.processDidcommQueue() }

    /**
     * The issuer's workflow, which the app opens on Interactions once it arrives: the form filled and sent, the
     * credential the issuer answers with stored; then the Credentials tab from the bottom bar.
     */
    private fun issueThroughTheWorkflow(vararg fields: Pair<String, String>, stored: () -> Boolean) {
        assertTrue(eventually { receive(); compose.onAllNodes(hasContentDescription(fields[0].first)).fetchSemanticsNodes().isNotEmpty() })
        fields.forEach { (field, value) -> compose.onNode(hasSetTextAction() and hasContentDescription(field)).performTextInput(value) }
        tap("Proceed")
        compose.mainClock.advanceTimeBy(200) // the form hides the keyboard before it submits
        assertTrue(eventually { receive(); stored() })
        compose.onNode(hasText(text(R.string.ks3UI_tabBar_tab_credentials)) and hasClickAction()).performClick(); idle()
        see(text(R.string.ks3UI_tabBar_tab_credentials_title))
    }

    /** Work that runs off the main thread in real time (network, DataStore): true once it shows. */
    private fun eventually(shows: () -> Boolean): Boolean {
        repeat(600) { if (shows()) return true; Thread.sleep(25); idle(100) }
        return false
    }

    /** The texts in the order the screen lays them out, top to bottom. */
    private fun order(vararg texts: String) =
        texts.sortedBy { compose.onAllNodes(hasText(it))[0].fetchSemanticsNode().positionInRoot.y }

    @Test
    fun pidFullScreenWithCryptograph() {
        storePid()
        startAndLogIn().use {
            tap("Ana Lee")
            idle(3000)
            see("PID-77")
            compose.onAllNodes(hasContentDescription("Country Flag Icon"))[0].performClick(); idle()
            assertEquals(1, compose.onAllNodes(hasContentDescription("Cryptograph")).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun credentialDetails() {
        storePid()
        store(AtHome.BANK, "CoopBankAccountCredential", "2031-01-05T00:00:00.000Z", """{"accountNumber":"1"}""")
        store("did:nfid:5550002", "HondurasDrivingLicenseCredential", "2031-01-05T00:00:00.000Z",
            """{"name":"Ana","last_name":"Lee","document_number":"DL-9","type_permission":"B"}""")
        startAndLogIn().use {
            // The licence's card lies on top of the stack; it opens on its own pager: front, vertical front, back.
            tap("HondurasDrivingLicenseCredential")
            see("DL-9"); gone(text(R.string.ks3UI_credentials_search_creds))
            tap(text(R.string.ks3UI_buttons_done))
            see("COOP Bank Account")
        }
    }

    @Test
    fun invalidCredentials() {
        storePid()
        store(AtHome.BANK, "CoopBankAccountCredential", "2021-01-05T00:00:00.000Z", """{"accountNumber":"1"}""")
        startAndLogIn().use {
            gone("COOP Bank Account")
            tap(text(R.string.ks3UI_buttons_view_invalid_credentials))
            see("COOP Bank Account")
        }
    }

    @Test
    fun requestPidFromTheOneIssuerWaitsLong() {
        startAndLogIn().use {
            tap(text(R.string.ks3UI_buttons_request_pid))
            see(text(R.string.ks3UI_request_normal_waiting_description))
            idle(8500)
            see(text(R.string.ks3UI_request_long_waiting_description).substringBefore("%"))
            // The issuer took the request: its workflow answer waits in the holder's queue.
            assertEquals(setOf(AtHome.FAYDA), queuedFrom(EdgeWalletWrapper.Storage.activeNFID.value))
            // 30 s without the issuer's connection accept: the app turns to polling the message queue.
            idle(22000)
            assertTrue(eventually { runBlocking { LocalDataStoreImpl(context).isMessagesPollingEnabled() } })
        }
    }

    @Test
    fun requestPidFromTheChosenIssuer() {
        AtHome.backend("useTrustedList", Paths.get("src/test/resources/trusted-list-two-pid-issuers.json"))
        try {
            startAndLogIn().use {
                tap(text(R.string.ks3UI_buttons_request_pid))
                see("Fayda")
                tapBeside("Civil Registry")
                tap(text(R.string.ks3UI_buttons_proceed))
                // The registry's workflow opens on its arrival; the PID it issues shows with the name given.
                issueThroughTheWorkflow("First name" to "Hana", "Last name" to "Girma", "Date of birth (yyyy/MM/dd)" to "1991/06/30") {
                    AtHome.offMain { EdgeWalletWrapper.Storage.getPidAttestation() }.any { it.firstName == "Hana" }
                }
                see("Hana Girma")
                assertEquals(REGISTRY, EdgeWalletWrapper.Storage.messages.filterIsInstance<WorkflowRequestInteraction>().single().message.from)
            }
        } finally {
            AtHome.backend("useTrustedList", BackendStandIn.DEFAULT_TRUSTED_LIST)
        }
    }

    @Test
    fun requestCredentialFromAnIssuerOffer() {
        storePid()
        startAndLogIn().use {
            compose.onNode(hasContentDescription("Add")).performClick(); idle()
            tap("COOP Bank")
            tap("open a checking account")
            issueThroughTheWorkflow("First name" to "Ana", "Last name" to "Lee", "Opening deposit" to "250") {
                EdgeWalletWrapper.Storage.getAdditionalAttestations().isNotEmpty()
            }
            see("COOP Bank Account")
        }
    }

    @Test
    fun expiryOutranksStatusInTheInvalidLists() {
        val past = "2021-01-05T00:00:00.000Z"
        val future = "2031-01-05T00:00:00.000Z"
        store(AtHome.BANK, "CoopBankAccountCredential", past, "{}", "suspended")
        store(AtHome.BANK, "CoopBankAccountCredential", future, "{}", "suspended")
        store(AtHome.BANK, "CoopBankAccountCredential", future, "{}", "revoked")
        store(AtHome.BANK, "CoopBankAccountCredential", future, "{}")
        val result = AtHome.offMain { GetAdditionalCredentialsUseCase()() }
        assertEquals(listOf(1, 1, 1, 1), with(result) {
            listOf(listExpiredCredentials, listSuspendedCredentials, listRevokedCredentials, listValidCredentials).map { it.size }
        })
        assertTrue(result.isValidCredentials() && result.isNotValidCredentials())
    }

    /** Nothing on the details screen sends OnShareClicked yet: the sheet's ViewModel, as the sheet drives it. */
    @Test
    fun selectiveDisclosureSharesTheChosenClaims() {
        val id = store(AtHome.BANK, "CoopBankAccountCredential", "2031-01-05T00:00:00.000Z", """{"accountNumber":"1","holder":"Ana"}""")
        val attestation = EdgeWalletWrapper.Storage.getAdditionalAttestations().single { it.attestationId == id }
        val vm = SelectiveDisclosureViewModel(GetClaimsFromAttestationUseCase(), ToggleSelectedClaimsUseCase(), GetAppSettingsUseCase(LocalDataStoreImpl(context)))
        val events = mutableListOf<Any>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.eventFlow.collect { events += it } }
        vm.perform(SelectiveDisclosureViewModel.Action.Setup(SelectiveDisclosureRequest(null, null, attestation)))
        idle(1000)
        val claims = vm.state.value.claims!!
        assertEquals(listOf("accountNumber", "holder"), claims.map { it.title })
        vm.perform(SelectiveDisclosureViewModel.Action.ToggleClaim(claims[1], true))
        vm.perform(SelectiveDisclosureViewModel.Action.OnShareClick)
        idle(200)
        assertTrue(vm.state.value.showFaceVerificationBottomSheet)
        vm.perform(SelectiveDisclosureViewModel.Action.OnVerificationSuccess) // what the face check sheet reports
        repeat(100) { if (events.isEmpty()) { Thread.sleep(20); idle(50) } }
        val shared = (events.single() as SelectiveDisclosureViewModel.SharePresentation).presentation
        collecting.cancel()
        assertEquals(3, shared.sdJwtVerifiableCredential.split(".").size) // a signed presentation (JWS)
    }

    companion object {
        const val REGISTRY = "did:nfid:4419026637150082"
    }
}
