package com.evtavio.money

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.money.presentation.money.MoneyViewModel
import com.evtavio.more.AtHome
import com.evtavio.ui.R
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

    /**
     * With the bank's account credential in the wallet, opening the Money tab asks the bank for the balance and the
     * statement by custom DIDComm messages; the answers (taken from the queue as polling would) land in the tab's
     * state. The screen itself shows only "coming soon".
     */
    @Test
    fun moneyTabGetsTheBalanceAndStatementFromTheBank() {
        AtHome.registeredUser(context, "+1555124" + (1000..9999).random())
        AtHome.openBankAccount(context)
        AtHome.openTab(compose, context, R.string.ks3UI_tabBar_tab_money).use { scenario ->
            compose.onNodeWithText(context.getString(R.string.ksUI_coming_soon)).assertExists()
            val money = AtHome.viewModel(scenario, MoneyViewModel::class.java)
            repeat(40) {
                if (money.state.value.bankStatement == null || money.state.value.accountBalance == null) {
                    AtHome.offMain { KS3Core.getInstance(context).notificationsHandler.processDidcommQueue() }
                    AtHome.wait(compose, 500)
                }
            }
            assertEquals("250.00", money.state.value.accountBalance)
            assertEquals(listOf("250.00"), money.state.value.bankStatement!!.flatMap { it.second }.map { it.amount })
        }
    }
}
