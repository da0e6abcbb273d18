/*
 * Serializable record of one transaction, including a balance and a reference, with kotlinx
 * mapping each key to its exact property name.
 */
package com.evtavio.money.presentation.money.model

import kotlinx.serialization.Serializable

/**
 * Credit and debit amounts default to null, so decoding succeeds when either is absent.
 */
@Serializable
data class TransactionJson(
    val balance: String,
    val creditAmount: String? = null,
    val debitAmount: String? = null,
    val date: String,
    val description: String,
    val transactionReferece: String
)
