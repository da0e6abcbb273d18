/*
 * Holds an optional, mutable WalletSettings value as a DataWrapper subtype.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.data.WalletSettings

class WalletSettingsDataWrapper(var walletSettings: WalletSettings? = null) : DataWrapper()
