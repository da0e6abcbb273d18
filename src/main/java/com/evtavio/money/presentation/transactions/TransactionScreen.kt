package com.evtavio.money.presentation.transactions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.money.presentation.money.model.Transaction
import com.evtavio.money.presentation.money.model.TransactionType
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text16

/**
 * The bank statement as sections (a label such as a month, then its transactions); credits are
 * shown with "+", debits with "-".
 */
@Composable
internal fun TransactionScreen(state: List<Pair<String, List<Transaction>>>) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        state.forEach { (section, transactions) ->
            item(key = "section_$section") {
                Text(
                    text = section,
                    fontWeight = FontWeight.Bold,
                    fontSize = text16,
                    modifier = Modifier.padding(horizontal = size16, vertical = size8)
                )
            }
            items(transactions) { transaction ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = size16, vertical = size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = transaction.description, fontSize = text14)
                        Text(text = transaction.date, fontSize = text14, color = Colors.colorScheme.textSecondary)
                    }
                    val sign = if (transaction.type == TransactionType.CREDIT) "+" else "-"
                    Text(text = sign + transaction.amount, fontSize = text14, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
