/*
 * Serializable response shape: a status string and its transaction list.
 */
package com.evtavio.money.presentation.money.model

import kotlinx.serialization.Serializable

@Serializable
data class BankStatementResponse(
    val status: String,
    val transactions: List<TransactionJson>
)
