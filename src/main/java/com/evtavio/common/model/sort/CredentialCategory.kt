package com.evtavio.common.model.sort

/**
 * A credential category in the filter list; isSelected means credentials of it are shown.
 */
data class CredentialCategory(
    val name: String,
    val isSelected: Boolean
)
