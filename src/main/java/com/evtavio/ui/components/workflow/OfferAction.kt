/*
 * Pairs an offer action's type with its optional payload data.
 */
package com.evtavio.ui.components.workflow

data class OfferAction(
    val type: OfferActionType,
    val data: OfferActionData?
)
