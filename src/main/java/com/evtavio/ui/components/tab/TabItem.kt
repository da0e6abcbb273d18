/*
 * Holds one tab's name and title; data-class equality compares both strings.
 */
package com.evtavio.ui.components.tab

data class TabItem(
    val name: String,
    val title: String,
)
