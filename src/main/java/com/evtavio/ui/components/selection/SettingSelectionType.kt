/*
 * Lists the setting kinds a selection can target, with a lookup by name.
 */
package com.evtavio.ui.components.selection

// Setting selection
enum class SettingSelectionType {
    BIOMETRIC_MODALITY,
    MAXIMUM_ATTEMPTS,
    FACE_VERIFICATION_THRESHOLD,
    FINGERPRINT_VERIFICATION_THRESHOLD,
    LANGUAGE;

    companion object {
        fun fromString(value: String): SettingSelectionType? {
            // Case-insensitive, so "language" gives LANGUAGE; no match gives null.
            return entries.find {
                it.name.equals(value, ignoreCase = true)
            }
        }
    }
}
