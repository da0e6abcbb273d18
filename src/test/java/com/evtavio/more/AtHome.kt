package com.evtavio.more

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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
import com.evtavio.ui.R
import com.evtavio.ks3common.config.MatchingConfig
import draderel.EcosystemPortalAuthenticator
import jalveno.MatchingConfigValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A user as registration leaves one, behind the licence check: the portal account, tokens, cloud instance and wallet
 * (EcosystemPortalAuthenticator.registerEcosystemPortal, as RegisterAccount calls it), the enrolled face's template,
 * and the app's logged-in flag. From the start the app shows the login; the passphrase leads Home.
 */
object AtHome {
    const val PASSPHRASE = "Right#Pass1"
    private val face = ByteArray(4000) { (it * 7 % 251).toByte() }

    fun registeredUser(context: Context, phone: String) = BehindLicenceCheck.enter(context).let { offMain {
        val storage = KS3Core.getInstance(context).storageManager
        val keys = CryptoKeyPurpose.entries.flatMap { purpose ->
            listOf(CryptoCurve.P256, CryptoCurve.ED25519).map { KeyGenerator.Builder.getInstance().generateCryptoKey(purpose, it) }
        }
        val user = UserDataAuthSubmission(username = phone, phone = phone, passcode = PasscodeSubmission(PASSPHRASE, PASSPHRASE))
        EcosystemPortalAuthenticator(storage).registerEcosystemPortal(keys, user).getOrThrow()
        KS3Core.getInstance(context).getAdditionalCredentialsCoreManager().synchronizeIssuersList() // as RegisterAccount does
        // Registration stores no passcode in the user model (LoginPasscodeLambda compares against it): reported gap.
        storage.updateUserModel(userModel = storage.getUserModel()!!.copy(passcode = PASSPHRASE))
        Tech5.OmniMatch.JNI.StandInEngine.licensed = true // behind the matching licence, as Match.setup after it
        MatchingConfigValidator.validateConfig(MatchingConfig())
        val template = BiometricTemplatesUtils.generateTemplateFromFaceImage(face).getOrThrow()
        storage.saveBiometricTemplate(biometricTemplate = BiometricTemplate(1, BiometricType.FACE.modality, template.bytesToBase64(), 100))
        LocalDataStoreImpl(context).run { clear(); setFirstLaunchDone(); setIsLoggedIn(true) }
    } }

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

    /** Lets the app run: the compose clock (delays, animations), the main looper and the SDK's threads. */
    fun wait(compose: ComposeTestRule, millis: Long = 1000) {
        repeat((millis / 100).toInt()) { compose.mainClock.advanceTimeBy(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        compose.waitForIdle()
    }
}
