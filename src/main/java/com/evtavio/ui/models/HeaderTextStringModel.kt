/*
 * Holds a title and a description as strings that are already resolved.
 */
package com.evtavio.ui.models

data class HeaderTextStringModel(
    val title: String,
    val description: String,
)
