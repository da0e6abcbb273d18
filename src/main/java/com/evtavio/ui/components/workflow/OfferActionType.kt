/*
 * Lists the kinds of offer action, each with a string type name; OPEN_URL is the only one.
 */
package com.evtavio.ui.components.workflow

enum class OfferActionType(val typeName: String) {
    OPEN_URL("open_url")
}
