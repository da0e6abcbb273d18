/*
 * Carries one user's account data: identity fields, account status flags, timestamps kept as
 * strings, a nullable password and the user's biometric templates.
 */
package com.evtavio.ks3common.models.user

import com.evtavio.ks3common.models.biometric.BiometricTemplate

data class UserDataResponse(
    val id: Int,
    val username: String,
    val password: String?,
    val nfid: String,
    val active: Boolean,
    val accountNonExpired: Boolean,
    val accountNonLocked: Boolean,
    val credentialsNonExpired: Boolean,
    val enabled: Boolean,
    val createdAt: String,
    val updatedAt: String,
    val biometricTemplates: List<BiometricTemplate>
)
