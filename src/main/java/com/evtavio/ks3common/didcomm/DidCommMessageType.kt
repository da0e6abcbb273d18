/*
 * Maps each supported DIDComm message kind to its type URI and offers a reverse lookup from a raw
 * type string back to the enum constant.
 */
package com.evtavio.ks3common.didcomm

enum class DidCommMessageType(val type: String) {
    DIDCommMessageProposeCredentialType("https://messaging.example/2.0/propose-credential"),
    /**
     * This URI uses an underscore where most others use hyphens; the lookup below compares strings
     * exactly, so the spelling must match character for character.
     */
    DIDCommMessageWorkflowRequestType("https://messaging.example/2.0/workflow_request"),
    DIDCommMessageWorkflowResponseType("https://messaging.example/2.0/workflow-response"),
    DIDCommMessageWorkflowResponseAckType("https://messaging.example/2.0/workflow-response-ack"),
    DIDCommMessageIssueCredentialType("https://messaging.example/2.0/issue-credential"),
    DIDCommMessageCredentialRequestType("https://messaging.example/2.0/credential-request"),
    DIDCommMessageConnectionRequestType("https://messaging.example/2.0/connection-request"),
    DIDCommMessageConnectionAcceptType("https://messaging.example/2.0/connection-request-accept"),
    DIDCommMessageConnectionDenyType("https://messaging.example/2.0/connection-request-deny"),
    /**
     * This is the only constant under the didcomm.org out-of-band path; all the others share one
     * messaging namespace.
     */
    DIDCommMessageConnectionInvitationType("https://didcomm.org/out-of-band/2.0/invitation"),
    DIDCommMessageDenyType("https://messaging.example/2.0/nak"),
    DIDCommMessageConnectionInfoRefresh("https://messaging.example/2.0/connection-info-refresh"),
    DIDCommMessageType("https://messaging.example/2.0/message"),
    DIDCommMessageCustomType("https://messaging.example/2.0/custom-message"),
    DIDCommRevokeCredentialType("https://messaging.example/2.0/credential-revocation-request"),
    /**
     * The semicolon ends the constant list and is required before the companion object can follow.
     */
    ;

    /**
     * The lookup scans a fresh values() array in declaration order and returns the first match;
     * since every URI here is distinct, at most one constant can match.
     */
    companion object {
        // Looks up the message type whose type URI equals this string, or null if none matches.
        fun toDidCommMessageType(type: String) = values().find { it.type == type }
    }
}
