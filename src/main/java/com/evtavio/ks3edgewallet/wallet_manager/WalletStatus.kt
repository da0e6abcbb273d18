/*
 * Lists the states a wallet can be in, from NOT_REGISTERED to ACTIVE.
 */
package com.evtavio.ks3edgewallet.wallet_manager

enum class WalletStatus {
    NOT_REGISTERED,

    WALLET_SETUP_NEEDED,

    LOGIN_REQUIRED,

    ACTIVE,
}
