package com.evtavio.more

import android.Manifest
import android.app.Application
import android.content.Context
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.google.gson.JsonParser
import java.net.URL
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.more.domain.GetSettingsUseCase
import com.evtavio.ui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each More job from the app's start: a registered user logs in with the passphrase and opens the More tab. */
@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun registered() = AtHome.registeredUser(context, "+1555123" + (1000..9999).random(), AtHome.capturedFace(AtHome.facePicture))

    private fun str(id: Int) = context.getString(id)
    private fun more(steps: () -> Unit) = AtHome.openTab(compose, context, R.string.ks3UI_tabBar_tab_more).use { steps() }
    private fun tap(id: Int, millis: Long = 2000) = AtHome.tap(compose, str(id), millis)
    private fun settings() = runBlocking { GetSettingsUseCase(LocalDataStoreImpl(context))() }

    @Test
    fun logOutReturnsToLogin() = more {
        tap(R.string.ks3UI_logout)
        tap(R.string.ks3UI_logout)
        compose.onNodeWithText(str(R.string.ks3UI_login_description)).assertExists()
    }

    @Test
    fun profileShowsTheWalletNfid() = more {
        tap(R.string.ks3UI_more_view_profile)
        compose.onNodeWithText(EdgeWalletWrapper.Storage.activeNFID.value).assertExists()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the upload switch shows below the login ones
    fun settingsTogglesAndTheRefusedLastLoginMethod() = more {
        tap(R.string.ks3UI_settings_title)
        val switches = compose.onAllNodes(isToggleable()) // biometric login, passphrase login, upload to cloud
        switches[1].performClick(); AtHome.wait(compose)
        assertFalse(settings().isPassphraseLoginEnabled)
        switches[0].performClick(); AtHome.wait(compose, 3000) // the last login method: refused, back on after 2 s
        assertTrue(settings().isBiometricLoginEnabled)
        switches[2].performClick(); AtHome.wait(compose) // upload is on by default: the wallet's settings now keep it off
        assertFalse(EdgeWalletWrapper.Storage.getWalletSettings()!!.uploadNewCredentialsToCloud)
    }

    @Test
    fun aboutOpensThePrivacyPolicy() = more {
        tap(R.string.ks3UI_about_title)
        tap(R.string.ks3UI_about_privacy_policy_title)
        compose.onNodeWithText(str(R.string.ks3UI_create_account_privacy_policy)).assertExists()
    }

    @Test
    fun changePassphraseFromMyAccount() = more {
        tap(R.string.ks3UI_my_account_title)
        tap(R.string.ks3UI_change_passphrase_title)
        val fields = compose.onAllNodes(hasSetTextAction()) // current, new, confirmation
        fields[0].performTextInput(AtHome.PASSPHRASE)
        fields[1].performTextInput("New#Pass22")
        fields[2].performTextInput("New#Pass22")
        tap(R.string.ks3UI_change_passphrase_update, 4000)
        compose.onNodeWithText(str(R.string.ks3UI_change_passphrase_result_success_title)).assertExists()
        assertEquals("New#Pass22", EdgeWalletWrapper.Storage.getPasscode())
    }

    @Test
    fun deleteAccountThroughTheFaceCheckClearsLocalDataAndReturnsToWelcome() = deleteAccountThenDone(inTopBar = false)

    @Test
    fun deletedAccountsTopBarDoneAlsoClearsLocalDataAndReturnsToWelcome() = deleteAccountThenDone(inTopBar = true)

    private fun deleteAccountThenDone(inTopBar: Boolean) = more {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        AtHome.behindFaceLicenceCheck(context)
        tap(R.string.ks3UI_my_account_title)
        tap(R.string.ks3UI_my_account_delete_title)
        compose.onNode(hasSetTextAction()).performTextInput(str(R.string.ks3UI_my_account_delete_keyword))
        tap(R.string.ks3UI_buttons_continue, 4000)
        assertTrue(EdgeWalletWrapper.DeleteAccountFlow.currentStep is FaceVerificationStep.CaptureFace)
        val success = hasText(str(R.string.ks3UI_my_account_delete_success_title))
        AtHome.feedCamera(compose, AtHome.facePicture) { compose.onAllNodes(success).fetchSemanticsNodes().isNotEmpty() }
        if (inTopBar) compose.onAllNodes(hasText(str(R.string.ks3UI_buttons_done))).run { get(fetchSemanticsNodes().size - 2) }.performClick() // the top bar's, before the body's
        else tap(R.string.ks3UI_buttons_done, 0)
        // Welcome comes once the local data is cleared: as soon as it shows, the user is logged out.
        val welcome = hasText(str(R.string.ks3UI_welcome_title))
        repeat(60) { if (compose.onAllNodes(welcome).fetchSemanticsNodes().isEmpty()) AtHome.wait(compose, 100) }
        compose.onNode(welcome).assertExists()
        assertFalse(runBlocking { LocalDataStoreImpl(context).getIsLoggedIn() })
    }

    /** The relying party's login QR code (GET sso/request). */
    private fun loginQrCode() =
        AtHome.qrPicture(JsonParser.parseString(URL(EdgeWalletSDKConfigHolder.config!!.baseKS3Url + "sso/request").readText()).asJsonObject["qr"].asString, "ISO-8859-1")

    @Test
    fun ssoByQrSharesThePidAfterTheFaceCheckAndShowsTheRelyingPartysAnswer() {
        AtHome.requestPid(context)
        AtHome.behindFaceLicenceCheck(context)
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        more {
            tap(R.string.ks3UI_access_digital_spaces, 2000)
            val shares = hasText(str(R.string.ks3UI_buttons_proceed))
            AtHome.feedCamera(compose, loginQrCode()) { compose.onAllNodes(shares).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Abebe").assertExists() // the PID's first name, asked for by the relying party
            tap(R.string.ks3UI_buttons_proceed, 2000)
            val answered = hasText(str(R.string.ks3UI_login_with_fayda_pass_success))
            AtHome.feedCamera(compose, AtHome.facePicture) { compose.onAllNodes(answered).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(answered).assertExists()
        }
    }

    @Test
    fun cryptographScanShowsTheDecodedDemographics() = more {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        AtHome.behindCryptographLicenceCheck(context)
        tap(R.string.ks3UI_access_scan_SevisPasscode, 4000)
        // A Tech5 TLV payload without signature: "PK" header, then the DEMOG record (type 0x03EA, length, JSON).
        val demog = """{"firstName":"Abebe","age":30}""".toByteArray()
        val payload = byteArrayOf(0x50, 0x4B, 0x03, 0xEA.toByte(), 0, demog.size.toByte()) + demog
        val shown = hasText("Abebe")
        AtHome.feedCamera(compose, AtHome.qrPicture(String(payload, Charsets.ISO_8859_1), "ISO-8859-1")) { compose.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(shown).assertExists()
        compose.onNodeWithText("30").assertExists() // Gson's 30.0, shown whole
    }

    @Test
    fun privacyTabShowsItsPage() = AtHome.openTab(compose, context, R.string.ks3UI_tabBar_tab_privacy).use {
        assertEquals(3, compose.onAllNodesWithText(str(R.string.ks3UI_tabBar_tab_privacy)).fetchSemanticsNodes().size)
    }
}
