/*
 * Stores a composable lambda that renders Content with sample values: a plain Modifier, a fixed
 * organization name, the demoRequiredAttributes list, and proceed and cancel callbacks that do
 * nothing.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel

@Suppress("ktlint:standard:property-naming", "ktlint:standard:max-line-length")
internal val notAllowedAttributesContent: @Composable () -> Unit = {
    Content(
        modifier = Modifier,
        organizationName = "Example Org",
        credentialAttributes = IdentityAttributeUIModel.demoRequiredAttributes,
        onProceedClick = {},
        onCancelClick = {},
    )
}
