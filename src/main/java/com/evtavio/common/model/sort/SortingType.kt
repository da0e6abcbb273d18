package com.evtavio.common.model.sort

/**
 * Stored by name, so renaming a constant drops the saved choice.
 */
enum class SortingType {
    ALPHABETICAL,
    ISSUER,
    EXPIRY_DATE
}
