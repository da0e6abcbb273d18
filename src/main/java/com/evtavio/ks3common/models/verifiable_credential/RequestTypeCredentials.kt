package com.evtavio.ks3common.models.verifiable_credential

/**
 * Here typeName is non-null, unlike in CredentialSubjectType, so callers need no null check.
 */
enum class RequestTypeCredentials(val typeName: String) {
    VerifiablePresentationType("VerifiablePresentation"),
    VerifiableCredentialType("VerifiableCredential"),
}
