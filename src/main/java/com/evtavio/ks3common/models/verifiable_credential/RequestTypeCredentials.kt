/*
 * Pairs two enum constants with their presentation and credential type-name strings.
 */
package com.evtavio.ks3common.models.verifiable_credential

enum class RequestTypeCredentials(val typeName: String) {
    VerifiablePresentationType("VerifiablePresentation"),
    VerifiableCredentialType("VerifiableCredential"),
}
