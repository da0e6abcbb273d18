package cytebex

import com.evtavio.ks3common.error.KS3Exception

/**
 * The failed-Result form the storage manager calls on KS3Exception: the error wrapped by the
 * companion's getKS3Exception.
 */
fun <T> KS3Exception.Companion.toKS3Failure(error: Throwable?, message: String? = null): Result<T> =
    Result.failure(getKS3Exception(error, message))
