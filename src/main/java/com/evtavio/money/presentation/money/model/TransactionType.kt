/*
 * Two kinds of transaction, credit or debit, held in Transaction's type field.
 */
package com.evtavio.money.presentation.money.model

enum class TransactionType {
    CREDIT,
    DEBIT
}
