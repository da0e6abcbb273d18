/*
 * Base error type for the SDK: subclasses fix description, suggestion, localization key and
 * service note, while the companion helpers turn any caught Throwable into a plain KS3Exception.
 * The helpers choose a description by precedence and keep the underlying error in internalError.
 * Only description and internalError are set on the result, so any other fields of a wrapped
 * KS3Exception are dropped.
 */
package com.evtavio.ks3common.error

open class KS3Exception(
    var description: String,
    var suggestion: String? = null,
    var internalError: Exception? = null,
    val localizedDescription: String? = null,
    var serviceInfo: String? = null,
    var errorDescription: String? = null
) : Exception() {
    /**
     * Prints only non-null fields, e.g. KS3Exception("x") gives KS3Exception(description='x').
     */
    override fun toString(): String {
        val builder = StringBuilder("${this::class.java.simpleName}(")
        builder.append("description='$description'")
        suggestion?.let { builder.append(", suggestion=$it") }
        internalError?.let { builder.append(", internalError=$it") }
        localizedDescription?.let { builder.append(", localizedDescription=$it") }
        serviceInfo?.let { builder.append(", serviceInfo=$it") }
        errorDescription?.let { builder.append(", errorDescription=$it") }
        builder.append(")")
        return builder.toString()
    }

    /**
     * The second helper casts to Throwable? so that the Throwable overload is chosen and a
     * KS3Exception keeps its description.
     */
    companion object {
        /**
         * Function form of Throwable?.getKS3Exception: errorDescription is the defMessage.
         */
        @JvmName("getKS3ExceptionOf")
        fun getKS3Exception(cause: Throwable?, errorDescription: String? = null): KS3Exception =
            cause.getKS3Exception(errorDescription)

        /**
         * The same for a failed response's error: message is the defMessage.
         */
        @JvmName("getKS3ExceptionOfError")
        fun getKS3Exception(error: KS3Exception?, message: String? = null): KS3Exception =
            (error as Throwable?).getKS3Exception(message)

        fun Throwable?.getKS3Exception(
            defMessage: String? = null
        ): KS3Exception {
            val e = this as? Exception
            val ks3Exception = this as? KS3Exception
            // Precedence is defMessage, KS3Exception description, message, cause message, then a
            // fixed fallback; e.g. IOException("timeout") gives "timeout".
            val des: String = defMessage
                ?: ks3Exception?.description
                ?: this?.message
                ?: this?.cause?.message
                ?: "Unknown error occurred"

            // internalError reuses a KS3Exception's own internalError, else the receiver if it is
            // an Exception, else a new Exception built from the message or des.
            return KS3Exception(
                description = des,
                internalError = ks3Exception?.internalError ?: (e ?: Exception(this?.message ?: des))
            )
        }

        /**
         * Kotlin picks this overload for receivers typed Exception or a subtype; a KS3Exception's
         * message is null, so its description is skipped.
         */
        fun Exception?.getKS3Exception(
            defMessage: String? = null
        ): KS3Exception {
            val des: String = defMessage
                ?: this?.message
                ?: this?.cause?.message
                ?: "Unknown error occurred"

            return KS3Exception(
                description = des,
                internalError = this
            )
        }
    }
}
