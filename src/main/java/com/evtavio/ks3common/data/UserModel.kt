/*
 * Holds one user's account record: identity and contact details, login and OTP failure tracking,
 * account-creation progress and wallet creation time.
 */
package com.evtavio.ks3common.data

/**
 * Only id is required; accountVerified and loggedIn default to false but still accept null, so
 * readers must handle both.
 */
data class UserModel(
    val id: String,
    var name: String? = null,
    val photo : String? = null,
    var passcode: String? = null,
    var countFailLoginAttempts: Int? = null,
    var lastFailLoginTimestamp: Long? = null,
    var customID: String? = null,
    val phoneNumber : String? = null,
    val email : String? = null,
    val accountVerified : Boolean? = false,
    val loggedIn: Boolean? = false,
    var accountCreationState: String = "",
    var biometricTemplatesGenerationRequired: Boolean = false,
    var otpFailAttempts: List<FailAttempt>? = null,
    var walletCreationTime: Long? = null
)
