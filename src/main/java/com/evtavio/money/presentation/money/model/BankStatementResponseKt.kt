/*
 * Decodes a statement JSON string into transactions and groups them by calendar month. Each group
 * is labelled, and its transactions run newest first. The current month always comes first, then
 * the other groups from newest to oldest. Dates are read as "dd MMM yyyy" and shown as "dd MMM,
 * yyyy" in English.
 */
package com.evtavio.money.presentation.money.model

import com.evtavio.common.utils.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.Pair
import kotlinx.serialization.json.Json

@Throws(ParseException::class)
fun parseBankBalance(
    response: String,
    selectedLanguageCode: String
): List<Pair<String, List<Transaction>>> {

    val locale = Locale.ENGLISH

    // Unknown keys are ignored and lenient syntax is accepted, so extra response fields don't fail
    // decoding.
    val json = Json { ignoreUnknownKeys = true; isLenient = true }
    Logger.d("bank balance response length : ${response.length}")
    val statementResponse = json.decodeFromString<BankStatementResponse>(response)

    // Get current month/year
    val calendar = Calendar.getInstance()
    val currentMonth = calendar.get(Calendar.MONTH)
    val currentYear = calendar.get(Calendar.YEAR)

    val inputDateFormatter = SimpleDateFormat("dd MMM yyyy", locale)
    val outputDateFormatter = SimpleDateFormat("dd MMM, yyyy", locale)

    return statementResponse.transactions.map { rawTransaction ->
        val date = inputDateFormatter.parse(rawTransaction.date)
        // The credit amount is used when present. If both amounts are null, the !! throws.
        date to Transaction(
            amount = rawTransaction.creditAmount
                ?: rawTransaction.debitAmount!!,
            description = rawTransaction.description,
            type = when {
                rawTransaction.creditAmount != null -> TransactionType.CREDIT
                rawTransaction.debitAmount != null -> TransactionType.DEBIT
                else -> TransactionType.DEBIT
            },
            date = outputDateFormatter.format(date)
        )
    }.groupBy { (date, _) ->
        val cal = Calendar.getInstance().apply { setTime(date) }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, so "05 Mar 2024" groups under (2024, 2).
        year to month
    }.map { (yearMonth, transactions) ->
        val (year, month) = yearMonth
        // For example, the current month gives "This Month", March of this year gives "March", and
        // March 2023 gives "March 2023".
        val label =
            if (year == currentYear && month == currentMonth) "This Month"
            else {
                // Day 1 keeps the month from rolling over on short months
                val c = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.MONTH, month)
                }
                val monthName = c.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
                if (year == currentYear) monthName ?: ""
                else "$monthName $year"
            }

        // Sorting on the parsed Date puts the newest transaction first in each group.
        label to transactions.sortedByDescending { it.first }.map { it.second }
    }.sortedWith { a, b ->
        val labelA = a.first
        val labelB = b.first

        when {
            // "This Month" always sorts ahead of any other label.
            labelA == "This Month" && labelB != "This Month" -> -1
            labelA != "This Month" && labelB == "This Month" -> 1
            else -> {
                // The other groups compare by their newest transaction's date, reparsed from its
                // display string, so later months come first.
                val dateA = outputDateFormatter.parse(a.second.first().date)
                val dateB = outputDateFormatter.parse(b.second.first().date)
                dateB.compareTo(dateA)
            }
        }
    }
}
