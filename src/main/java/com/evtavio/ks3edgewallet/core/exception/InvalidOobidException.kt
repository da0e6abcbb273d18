/*
 * Exception with a fixed message, used for an invalid oobid.
 */
package com.evtavio.ks3edgewallet.core.exception

import com.evtavio.ks3common.error.KS3Exception

class InvalidOobidException : KS3Exception(
    "Invalid oobid provided"
)
