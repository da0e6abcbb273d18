/*
 * Limits OTP actions per type using fail counts kept in the stored user model.
 * checkPossibleAttempt reads the entry for a type and clears it once a lockout longer than
 * lockoutSeconds has passed. Otherwise it allows the action only while fewer than two failures or
 * no failure time are recorded. updateUserModelOtpAttempts either increments and timestamps the
 * entry or zeroes it, then writes the whole user model back.
 */
package draderel

import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.data.FailAttempt
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class OtpAttemptLimiter(private val storageManager: KS3StorageManager) {

    companion object {

        @Volatile
        var instance: OtpAttemptLimiter? = null

        fun getInstance(storageManager: KS3StorageManager): OtpAttemptLimiter =
            StorageSingletonProvider().getInstance(storageManager)

        /**
         * Fixed when the companion initialises: 60 in test mode, otherwise the Int metadata value
         * or 180, and 180 when there is no config.
         */
        val lockoutSeconds = EdgeWalletSDKConfigHolder.config?.let {
            if (it.isTestMode)
                60
            else EdgeWalletSDKConfigHolder.config?.metadata?.get("lockout-time-seconds-key") as? Int
                ?: 180
        } ?: 180
    }

    suspend fun checkPossibleAttempt(
        type: String
    ): Pair<Boolean, FailAttempt> {
        val user = storageManager.getUserModel()
        val logged = user?.otpFailAttempts?.toMutableList() ?: mutableListOf()
        val attempt = logged.find { it.type == type }
            ?: FailAttempt(countFailAttempts = 0, lastFailTimestamp = null, type = type)
        // The lockout period has passed: the counter is reset and the action allowed again
        if ((attempt.countFailAttempts ?: 0) >= 2 && (currentTimeUTCSeconds() - (attempt.lastFailTimestamp ?: currentTimeUTCSeconds()) > lockoutSeconds)){
            Logger.i("checkPossibleAttempt: Resetting attempt action: $type")
            val resetAttempt = FailAttempt(countFailAttempts = 0, lastFailTimestamp = null, type = attempt.type)
            // Saves the zeroed entry so that later checks see the reset.
            updateUserModelOtpAttempts(resetAttempt, false)
            return Pair(true, resetAttempt)
        } else if (attempt.lastFailTimestamp == null || (attempt.countFailAttempts ?: 0) < 2){
            Logger.i("checkPossibleAttempt: User is allowed to action: $type")
            return Pair(true, attempt)
        } else {
            Logger.i("checkPossibleAttempt: User is not allowed to action: $type")
            return Pair(false, attempt)
        }
    }

    suspend fun updateUserModelOtpAttempts(
        attempt: FailAttempt,
        isFail: Boolean?
    ): FailAttempt? {
        // With no stored user model, nothing is saved and null is returned.
        val userModel = storageManager.getUserModel() ?: run {
            Logger.e("updateUserModelOTPAttempts: User model is null")
            return null
        }
        val logged = userModel.otpFailAttempts?.toMutableList() ?: mutableListOf()
        val logAttempt = logged.find { it.type == attempt.type }
        val isSameAttemptType: (FailAttempt) -> Boolean = { it.type == attempt.type }
        // On failure the count comes from the stored entry, not the caller's, and is written onto
        // the passed object. It is then incremented and stamped, so a stored count of 1 becomes 2,
        // which locks the type. A false or null isFail zeroes it.
        val result = if (isFail == true) {
            attempt.countFailAttempts = logAttempt?.countFailAttempts ?: 0
            attempt.copy(
                countFailAttempts = (attempt.countFailAttempts ?: 0) + 1,
                lastFailTimestamp = currentTimeUTCSeconds()
            )
        } else {
            FailAttempt(countFailAttempts = 0, lastFailTimestamp = null, type = attempt.type)
        }
        // Dropping every entry for the type before adding leaves exactly one entry for it.
        logged.removeIf(isSameAttemptType)
        logged.add(result)
        Logger.i("updateUserModelOTPAttempts: $result")
        val updatedUserModel = userModel.copy(
            otpFailAttempts = logged
        )
        storageManager.updateUserModel(userModel = updatedUserModel)
        return result
    }
}
