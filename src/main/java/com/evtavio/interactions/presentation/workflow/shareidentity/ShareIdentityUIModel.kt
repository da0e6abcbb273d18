/*
 * Holds the data a share-identity screen is built from: the requesting organization, its texts,
 * the required and optional attribute lists, and optional settings for approval, tips, not-allowed
 * credentials and authorized sharing. Every field after the two attribute lists defaults to null
 * or false, so callers set only what applies.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel

data class ShareIdentityUIModel(
    val organizationName: String,
    val title: String?,
    val description: String,
    val requiredAttributes: List<IdentityAttributeUIModel>,
    val optionalAttributes: List<IdentityAttributeUIModel>,
    val notAllowedCredentialType: Boolean? = null,
    val notAllowedCredentialAttributes: List<IdentityAttributeUIModel>? = null,
    val approvalRequired: Boolean = false,
    val approvalDescription: String? = null,
    val tipTitle: String? = null,
    val tipDescription: String? = null,
    val requireAuthorizeSharing: Boolean = false,
    val buttonTitle: String? = null,
) {
    companion object {
        /**
         * The demo turns on approval with a description and adds tip text. It has no optional
         * attributes, and it leaves tipTitle, buttonTitle and the not-allowed fields null.
         */
        val demo1 = ShareIdentityUIModel(
            organizationName = "Lakeside Hotels",
            title = "Share your identity",
            description = "Please select the information you want to share",
            requiredAttributes = IdentityAttributeUIModel.demoRequiredAttributes,
            optionalAttributes = listOf(),
            approvalRequired = true,
            approvalDescription = "Lakeside Hotels will retain this information for 3 months.",
            tipDescription = "You\u2019re always in control of what you share.",
        )
    }
}
