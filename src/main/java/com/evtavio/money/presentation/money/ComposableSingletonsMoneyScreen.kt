/*
 * Holds a composable lambda that renders the money screen content with default padding, a demo
 * account and a balance of "100000". Both callbacks are no-op lambdas.
 */
package com.evtavio.money.presentation.money

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.designsystem.sizeDefault

internal object ComposableSingletonsMoneyScreen {

    // Money screen content rendered with demo data
    val moneyScreenContentPreview: @Composable () -> Unit = {
        MoneyScreenContent(
            PaddingValues(sizeDefault),
            MoneyViewModel.State(coopBankAccountData = IDUIModel.demoID1, accountBalance = "100000"),
            {},
            {}
        )
    }
}
