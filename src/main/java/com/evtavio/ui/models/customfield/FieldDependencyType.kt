package com.evtavio.ui.models.customfield

/**
 * Kind of dependency between a parent field and a dependent field
 */
enum class FieldDependencyType(typeName: String) {
    VISIBILITY_ONLY("visibility_only"),      // Show/hide the dependent field
    CONTENT_FILTER_ONLY("content_filter_only"), // Filter the dependent field's options
    VISIBILITY_AND_CONTENT("visibility_and_content"); // Do both

    companion object {
        /**
         * Matches the constant name ignoring case, so "visibility_only" works; unknown or empty
         * input yields VISIBILITY_ONLY.
         */
        fun fromTypeName(typeName: String)
            = entries.firstOrNull { it.name.equals(typeName, ignoreCase = true) } ?: VISIBILITY_ONLY
    }
}
