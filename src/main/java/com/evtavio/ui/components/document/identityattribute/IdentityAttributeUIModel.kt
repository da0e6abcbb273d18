/*
 * Holds one labelled identity attribute for display, with an optional icon and two flags for
 * whether it can be toggled and whether it is toggled on, plus fixed sample lists built from it.
 */
package com.evtavio.ui.components.document.identityattribute

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The value is nullable, so a renderer must handle a title with no value; the constructor does not
 * tie isSelected to isSelectable, so both can be set on their own.
 */
data class IdentityAttributeUIModel(
    val title: String,
    val value: String?,
    val customIcon: ImageVector? = null,
    val isSelectable: Boolean = false,
    val isSelected: Boolean = false,
) {
    companion object {
        /**
         * All entries keep the defaults, so none is selectable and none is selected.
         */
        val demoRequiredAttributes = listOf(
            IdentityAttributeUIModel(
                title = "Name",
                value = "John Doe",
            ),
            IdentityAttributeUIModel(
                title = "Date of birth",
                value = "05/05/1980",
            ),
            IdentityAttributeUIModel(
                title = "ID Number",
                value = "1234 5678 9021",
            ),
        )
        /**
         * All three are selectable, and only the second starts selected.
         */
        val demoOptionalAttributes = listOf(
            IdentityAttributeUIModel(
                title = "Email",
                value = "johndoe@mail.com",
                isSelectable = true,
            ),
            IdentityAttributeUIModel(
                title = "Gender",
                value = "Male",
                isSelectable = true,
                isSelected = true
            ),
            IdentityAttributeUIModel(
                title = "Nationality",
                value = "American",
                isSelectable = true
            ),
        )
    }
}
