/*
 * The three sync states a record can be in.
 */
package com.evtavio.ks3common

enum class SyncStatus {
    PENDING,
    SYNCED,
    UNSUPPORTED
}
