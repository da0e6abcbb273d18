/*
 * Maps each kind of attachment payload to its own format URI, one enum constant per kind, with the
 * URI held in format.
 */
package com.evtavio.ks3common.didcomm

/**
 * No reverse lookup from a URI is defined here, unlike DidCommMessageType, so matching an incoming
 * format string means comparing against format directly.
 */
enum class DidCommAttachmentFormatType(val format: String) {
    DIDCommAttachmentPidDataFormat("https://messaging.example/2.0/attachment/pid_data"),
    DIDCommAttachmentCustomDataFormat("https://messaging.example/2.0/attachment/custom_fields"),
    DIDCommAttachmentBiometricDataFormat("https://messaging.example/2.0/attachment/biometric_data"),
    DIDCommAttachmentCredentialDocumentFormat("https://messaging.example/2.0/attachment/credential"),
    DIDCommAttachmentDocumentSignatureFormat("https://messaging.example/2.0/attachment/document_signature"),
    DIDCommAttachmentSignatureSpecimenFormat("https://messaging.example/2.0/attachment/signature_specimen"),
    DIDCommAttachmentVisualCredentialFormat("https://messaging.example/2.0/attachment/visual_credential"),
    /**
     * Request, response and response acknowledgement each get a distinct URI, so the three steps
     * of a payment exchange can be told apart by format.
     */
    DIDCommAttachmentPaymentRequestFormat("https://messaging.example/2.0/attachment/payment_request"),
    DIDCommAttachmentPaymentResponseFormat("https://messaging.example/2.0/attachment/payment_response"),
    DIDCommAttachmentPaymentResponseAckFormat("https://messaging.example/2.0/attachment/payment_response_ack"),
    DIDCommAttachmentScannedDocumentFormat("https://messaging.example/2.0/attachment/scanned_document")
}
