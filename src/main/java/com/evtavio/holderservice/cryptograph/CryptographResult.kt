/*
 * Mutable decode output; CryptographDetectorInternal fills in credential afterwards.
 */
package com.evtavio.holderservice.cryptograph

import ai.tech5.idencode.credentials.Credential

class CryptographResult (
    var retCode: Int = -1,
    var decodedData: ByteArray? = null,
    var credential: Credential? = null,
)
