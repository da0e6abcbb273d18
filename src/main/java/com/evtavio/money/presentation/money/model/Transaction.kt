/*
 * Holds one transaction's amount, description and date as strings, typed credit or debit.
 */
package com.evtavio.money.presentation.money.model

data class Transaction(
    val amount: String,
    val description: String,
    val type: TransactionType,
    val date: String,
)
