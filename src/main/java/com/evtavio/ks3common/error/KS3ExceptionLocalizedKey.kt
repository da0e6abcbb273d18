package com.evtavio.ks3common.error

/**
 * Keys used to look up localized error messages.
 */

const val ks3Error_storageError_walletAlreadyExists = "ks3Error_storageError_walletAlreadyExists"
/**
 * The string value, not the constant name, is the lookup key.
 */
const val ks3Error_storageError_walletDoesntExist = "ks3Error_storageError_walletDoesntExist"
