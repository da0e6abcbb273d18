package com.evtavio.common.usecase

import android.util.Patterns
import javax.inject.Inject

/**
 * The whole text must be one address; surrounding spaces make it invalid.
 */
class ValidateEmailUseCase @Inject constructor() {

    operator fun invoke(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
