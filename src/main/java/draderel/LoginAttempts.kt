/*
 * Holds a failed-login count with an optional timestamp of the last failure.
 */
package draderel

data class LoginAttempts(
    val failureAttempts: Int,
    val lastFailureTimestamp: Long?
)
