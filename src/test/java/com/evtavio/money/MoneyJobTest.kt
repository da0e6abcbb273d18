package com.evtavio.money

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.more.AtHome
import com.evtavio.ui.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoneyJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val bank = "did:nfid:2261089420385235" // COOP Bank in the trusted list

    /** The runner's backend: inside the sandbox PhoneTestRunner.backend is another class's copy, another server. */
    private fun queuedFor(did: String): List<*> {
        val companion = ClassLoader.getSystemClassLoader().loadClass(PhoneTestRunner::class.java.name).getField("Companion").get(null)
        val backend = companion.javaClass.getMethod("getBackend").invoke(companion)
        return backend.javaClass.getMethod("takeQueued", String::class.java).invoke(backend, did) as List<*>
    }

    /**
     * The bank card as the bank's credential leaves it in storage; opening the Money tab asks the bank for the
     * balance and the statement by custom DIDComm messages (the screen itself shows only "coming soon").
     */
    @Test
    fun moneyTabAsksTheBankForBalanceAndStatement() {
        AtHome.registeredUser(context, "+1555124" + (1000..9999).random())
        val card = """{"type":["VerifiableCredential","CoopBankAccountCredential"],
            "credentialSubject":{"AccountId":"1000123456","MaskedPan":"5123********4532"}}"""
        AtHome.offMain {
            KS3Core.getInstance(context).storageManager.saveAttestation(bank,
                Attestation("bank-card-1", "CoopBankAccountCredential", "ACTIVE", "w3c_vc", JsonParser.parseString(card)))
        }
        AtHome.openTab(compose, context, R.string.ks3UI_tabBar_tab_money).use {
            compose.onNodeWithText(context.getString(R.string.ksUI_coming_soon)).assertExists()
            val sent = ArrayList<Any?>()
            val holder = com.evtavio.holderservice.EdgeWalletWrapper.Storage.activeNFID.value
            repeat(60) { if (sent.size < 2) { AtHome.wait(compose, 500); sent.addAll(queuedFor(holder)) } }
            // The bank opened both requests (balance, statement) and answered each; it holds no account of this holder's.
            assertEquals(2, sent.size)
        }
    }
}
