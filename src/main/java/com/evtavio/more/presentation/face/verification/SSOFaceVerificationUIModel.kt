/*
 * Carries nullable dialog title, description and button text, the button text defaulting to null.
 */
package com.evtavio.more.presentation.face.verification

data class SSOFaceVerificationUIModel(
    val dialogTitle: String?,
    val dialogDescription: String?,
    val buttonTitle: String? =  null

)
