package cytebex

import com.evtavio.ks3common.error.KS3Exception

/**
 * The static forms the cloud client and storage manager call on KS3Exception: they wrap an error
 * (or build a failed Result) with the companion's getKS3Exception.
 */
fun KS3Exception.Companion.getKS3Exception(error: Throwable?, message: String? = null): KS3Exception =
    error.getKS3Exception(message)

fun <T> KS3Exception.Companion.toKS3Failure(error: Throwable?, message: String? = null): Result<T> =
    Result.failure(getKS3Exception(error, message))
