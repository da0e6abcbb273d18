/*
 * Turns any Result into Result<Unit> when invoked: success drops its value, and failure wraps the
 * exception in a KS3Exception with a fixed message.
 */
package valsatix

import com.evtavio.ks3common.error.KS3Exception

import kotlinx.coroutines.CoroutineScope

class CredentialOfferResultMapper(val result: Result<Any?>) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        return if (result.isSuccess) {
            Result.success(Unit)
        } else {
            Result.failure(KS3Exception.getKS3Exception(result.exceptionOrNull(), "Fail sending credential offer request"))
        }
    }
}
