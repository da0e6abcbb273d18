/*
 * Checks the confirmation word typed for account deletion against the localized keyword.
 */
package com.evtavio.more.domain

import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.ui.R
import javax.inject.Inject

class ValidateDeleteWordUseCase @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) {
    /**
     * The comparison is exact and case-sensitive, with no trimming.
     */
    operator fun invoke(enteredWord: String): Boolean =
        enteredWord == stringResourceProvider.getString(R.string.ks3UI_my_account_delete_keyword)
}
