/*
 * Enumerates the two account kinds, each carrying a fixed string value.
 */
package com.evtavio.ks3edgewallet.storage.wallet

enum class AccountType(val value: String){
    MainAccount("main"),
    SubAccount("subAccount");

    companion object
}
