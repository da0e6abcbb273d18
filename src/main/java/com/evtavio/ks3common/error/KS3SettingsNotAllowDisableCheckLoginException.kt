/*
 * Error for a settings change that would leave no login check method enabled.
 */
package com.evtavio.ks3common.error

class KS3SettingsNotAllowDisableCheckLoginException : KS3Exception(
    description = "Disabling all authentication methods for logging in is not allowed",
    suggestion = "Use one of the allowed check login in settings",
    localizedDescription = "ks3Error_commonError_NotAllowedToDisableCheckLoginInSettings"
)
