/*
 * Error for registering an account that is already registered; every field is fixed, so instances
 * carry no per-call detail.
 */
package com.evtavio.ks3common.error

class KS3AccountAlreadyExistsException : KS3Exception(
    description = "Account already exists",
    suggestion = "Use a different account or check if the account is already registered",
    localizedDescription = "ks3Error_commonError_AccountAlreadyExists",
    serviceInfo = "Attempted to register an account that already exists with same user"
)
