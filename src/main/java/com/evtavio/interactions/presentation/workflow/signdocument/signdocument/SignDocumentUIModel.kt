/*
 * Holds the data for a sign-document screen: the texts shown around the document, the document
 * body as a list of HeaderTextStringModel sections, and two flags that say whether approval or a
 * signature is required. Only description and documentContent must always be supplied with a
 * value; the optional texts default to null and the flags to false, so callers pass only what
 * differs. Being a data class, it compares by value and can be changed through copy().
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument

import com.evtavio.ui.models.HeaderTextStringModel

/**
 * Title is nullable but has no default, so every caller must pass it, even as null. The class does
 * not link approvalDescription to approvalRequired, so either can be set without the other. For
 * example, demo1 leaves both flags false and approvalDescription null.
 */
data class SignDocumentUIModel(
    val title:String?,
    val description:String,
    val buttonTitle:String?=null,
    val tipTitle:String?=null,
    val tipDescription:String?=null,
    val documentContent:List<HeaderTextStringModel>,
    val approvalRequired:Boolean=false,
    val approvalDescription:String?=null,
    val signatureRequired:Boolean=false,
) {

    /**
     * The companion exposes demo1 as SignDocumentUIModel.demo1 without an instance, built once
     * when the companion initializes. Its four sections reuse two section texts, each appearing
     * twice under different headers.
     */
    companion object{
        // Sample model used by the preview content
        val demo1=SignDocumentUIModel(
            title = "Sign Document",
            description = "Please sign the document below.",
            buttonTitle = "Sign",
            tipTitle = "Tip",
            tipDescription = "You can sign the document using your finger or a stylus.",
            documentContent = listOf(
                HeaderTextStringModel(
                    "Terms of Service",
                    "This Terms of Service (the \"Terms\") governs your access to and use of the KeyShare 3.0 Holder Agent application (the \"Application\"), which may also be referred to as KeyShare, Identity Wallet, Gov Wallet, or other similar names, and your interaction with the KeyShare 3.0 Holder Service (collectively, the \"Services\"), provided by [Your Company Name] (\"we,\" \"us,\" or \"our\"). Regardless of the specific name used, these Terms apply to your use of the Services. By accessing or using the Services, you (\"you\" or \"your\") agree to be bound by these Terms. If you do not agree to these Terms, do not access or use the Services."
                ),
                HeaderTextStringModel(
                    "1. Description of Services",
                    "Holder Agent:  The Holder Agent is a user-facing application designed to allow individuals to securely store, manage, and present their attestations (also known as verifiable credentials) within the KeyShare 3.0 ecosystem. "
                ),
                HeaderTextStringModel(
                    "2. Terms of Service",
                    "This Terms of Service (the \"Terms\") governs your access to and use of the KeyShare 3.0 Holder Agent application (the \"Application\"), which may also be referred to as KeyShare, Identity Wallet, Gov Wallet, or other similar names, and your interaction with the KeyShare 3.0 Holder Service (collectively, the \"Services\"), provided by [Your Company Name] (\"we,\" \"us,\" or \"our\"). Regardless of the specific name used, these Terms apply to your use of the Services. By accessing or using the Services, you (\"you\" or \"your\") agree to be bound by these Terms. If you do not agree to these Terms, do not access or use the Services."
                ),
                HeaderTextStringModel(
                    "3. Description of Services",
                    "Holder Agent:  The Holder Agent is a user-facing application designed to allow individuals to securely store, manage, and present their attestations (also known as verifiable credentials) within the KeyShare 3.0 ecosystem. "
                )
            )
        )
    }
}
