/*
 * Generic error for internal Matching SDK failures, built from two positional messages only.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricMatchingInternalException : KS3Exception(
    "An internal error occurred while working with the Matching SDK",
    "Please take a look at the internal error"
)
