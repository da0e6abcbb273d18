package com.evtavio.more.domain

import android.content.Context
import com.evtavio.common.model.settings.Language
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GetLanguageByNameUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The argument is passed on as typeName; an unknown name gives null; Language.fromTypeName does the mapping.
     */
    suspend operator fun invoke(languageName: String): Language? {
        return Language.fromTypeName(context = context, typeName = languageName)
    }
}
