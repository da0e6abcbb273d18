package com.evtavio.ks3native.exceptions

/**
 * Exception for when a provided license key is invalid.
 */
class KS3LicenseInvalidException() : KS3Exception(
    description = "Invalid license key provided.",
    suggestion = "Check the license key and try again."
)
