/*
 * Biometric modalities, each paired with the string that settings store.
 */
package com.evtavio.common.model.settings

enum class BiometricModality(val value: String) {
	FACE(
		value = "Face",
	),

	FINGERPRINT(
		value = "Fingerprints",
	);

	companion object {
		/**
		 * Matching ignores case, so "fingerprints" gives FINGERPRINT; unmatched text such as
		 * "Fingerprint" throws instead of returning null.
		 */
		fun fromValue(value: String): BiometricModality {
			return BiometricModality.entries.firstOrNull { modality ->
				modality.value.equals(other = value, ignoreCase = true)
			} ?: throw IllegalArgumentException("Unknown biometric modality: $value")
		}
	}
}
