/*
 * Immutable data for one onboarding page: an image resource id, title, description and the
 * isBaseMode flag.
 */
package com.evtavio.auth.presentation.onboarding

data class OnBoardModel(
    val imageRes: Int,
    val title: String,
    val description: String,
    val isBaseMode: Boolean,
)
