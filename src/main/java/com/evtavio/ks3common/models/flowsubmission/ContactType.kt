/*
 * Lists the contact channels, each carrying a lowercase type name string.
 */
package com.evtavio.ks3common.models.flowsubmission

enum class ContactType(val typeName: String) {
    PHONE("phone"),
    EMAIL("email")
}
