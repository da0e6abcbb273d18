/*
 * Shows a transaction history inside a modal bottom sheet, driven by the state of a
 * MoneyViewModel. The public sheet composable collects that state and hands it to a private
 * content composable. The content draws a top bar with a done button, then either the bank
 * statement or a loading indicator. The sheet's own dismiss callback and the done button both call
 * the same onDismiss. The preview skips the view model and passes a hand-built State straight to
 * the content composable.
 */
package com.evtavio.money.presentation.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.money.presentation.money.MoneyViewModel
import com.evtavio.money.presentation.money.model.Transaction
import com.evtavio.money.presentation.money.model.TransactionType
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.models.BoxShape

@Composable
internal fun TransactionsHistoryBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    viewModel: MoneyViewModel
) {
    // Collecting with lifecycle awareness recomposes the sheet on each new state and pauses
    // collection while the owner's lifecycle is below STARTED, so a hidden screen does not keep
    // observing the view model.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Filling the whole size while padding for the status bar lets the sheet expand to full
    // height, with its top edge stopping below the status bar.
    val contentModifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
    // The sheet's dismiss, such as a swipe or a tap on the scrim, goes to the same onDismiss as
    // the done button, so the caller handles both paths in one place.
    BottomSheet(
        modifier = contentModifier,
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        // Status bar insets minus themselves: the sheet content gets no extra insets
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        properties = ModalBottomSheetProperties(),
        onDismiss = { onDismiss() }
    ) {
        // The whole view model state is passed down, and the content decides from it whether to
        // show data or the loader.
        TransactionHistoryContent(
            onDismiss = onDismiss,
            state = uiState
        )
    }
}

@Composable
private fun TransactionHistoryContent(
    onDismiss: () -> Unit,
    state: MoneyViewModel.State
) {
    // The IME padding shrinks the surface while the keyboard is open, so content at the bottom
    // stays above it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The end padding keeps the done button in the top bar's end slot away from the sheet
            // edge.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                }
            )
            // A null bankStatement is treated as still loading. Any non-null value, including an
            // empty list, is handed to TransactionScreen.
            when {
                state.bankStatement != null -> TransactionScreen(state = state.bankStatement!!)
                else -> LoadingContent()
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    // The loader is centered horizontally and pushed down by size64, so it appears near the top of
    // the sheet rather than in the middle of the screen.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = size64),
        contentAlignment = Alignment.Center
    ) {
        FadeLoader(size = FadeLoaderSize.Large)
    }
}

@Composable
private fun PidFullScreenContentPreview() {
    // The sample data shows the shape bankStatement takes: a list of pairs, each a section label
    // with its transactions, where amounts and dates are already formatted strings.
    val list = listOf(
        "This Month" to listOf(
            Transaction(
                amount = "35.64",
                description = "Sent to Sam Carter",
                type = TransactionType.DEBIT,
                date = "4 May, 2025"
            ),
            Transaction(
                amount = "80.22",
                description = "Sent to Lee Parker",
                type = TransactionType.DEBIT,
                date = "1 May, 2025"
            ),
        ),
        "June" to listOf(
            Transaction(
                amount = "0.22",
                description = "Cashback Received",
                type = TransactionType.CREDIT,
                date = "18 Apr, 2025"
            ),
            Transaction(
                amount = "13.56",
                description = "Monthly Subscription",
                type = TransactionType.DEBIT,
                date = "5 Apr, 2025"
            ),
            Transaction(
                amount = "20.00",
                description = "Received from Chris Bennett",
                type = TransactionType.CREDIT,
                date = "2 Apr, 2025"
            )
        ),
        "May" to listOf(
            Transaction(
                amount = "0.22",
                description = "Cashback Received",
                type = TransactionType.CREDIT,
                date = "18 Apr, 2025"
            ),
            Transaction(
                amount = "13.56",
                description = "Monthly Subscription",
                type = TransactionType.DEBIT,
                date = "5 Apr, 2025"
            ),
            Transaction(
                amount = "20.00",
                description = "Received from Chris Bennett",
                type = TransactionType.CREDIT,
                date = "2 Apr, 2025"
            )
        )
    )
    // Because the state here always has a non-null statement, this preview renders only the
    // transaction list branch and never the loader.
    PreviewTheme {
        TransactionHistoryContent(
            state = MoneyViewModel.State(bankStatement = list),
            onDismiss = {}
        )
    }
}
