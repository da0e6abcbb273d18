/*
 * Four constants naming what a barcode scan is meant for.
 */
package com.evtavio.holderservice.sso.barcode

enum class ScanningFor {
    SSO_LOGIN, DYNAMIC_LINK, ID_DECODE, CRYPTO_DECODE
}
