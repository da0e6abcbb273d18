/*
 * Supported languages, each with a display-name string resource and a two-letter ISO code, and
 * lookups by either one.
 */
package com.evtavio.common.model.settings

import android.content.Context
import com.evtavio.common.R

enum class Language(
	val typeNameResId: Int,
	val iso2Code: String,
) {
	ENGLISH(
		typeNameResId = R.string.ks3UI_settings_app_language_english,
		iso2Code = "en",
	);

	companion object {
		/**
		 * Compares against the name resolved through Context, so matching follows the current
		 * locale; no match gives null.
		 */
		fun fromTypeName(
			context: Context,
			typeName: String?,
		): Language? {
			return Language.entries.firstOrNull { language ->
				context.getString(language.typeNameResId).equals(
					other = typeName,
					ignoreCase = true,
				)
			}
		}

		/**
		 * Case-insensitive; a null or unknown code returns null.
		 */
		fun fromIso2Code(iso2Code: String?): Language? {
			return Language.entries.firstOrNull { language ->
				language.iso2Code.equals(
					other = iso2Code,
					ignoreCase = true,
				)
			}
		}

		val defaultLanguageISOCode: String
			get() = ENGLISH.iso2Code
	}
}
