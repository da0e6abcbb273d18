package cytebex

import com.evtavio.ks3common.error.KS3Exception

/**
 * The static forms the cloud client and storage manager call on KS3Exception. The companion's
 * getKS3Exception(error, message) takes a failed response's KS3Exception; this one takes any
 * caught error (an Exception or a Result's exceptionOrNull()).
 */
fun KS3Exception.Companion.getKS3Exception(error: Throwable?, message: String? = null): KS3Exception =
    error.getKS3Exception(message)

fun <T> KS3Exception.Companion.toKS3Failure(error: Throwable?, message: String? = null): Result<T> =
    Result.failure(getKS3Exception(error, message))
