/*
 * Always throws: turns a failed Result's exception into a KS3Exception with a fixed presentation
 * error message.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import kotlin.Result

internal class PresentationErrorLambda(
    private val failure: Result<Any?>
) {
    operator fun invoke(): Nothing {
        throw KS3Exception.getKS3Exception(
            failure.exceptionOrNull(),
            "Failed to make verifiable presentation"
        )
    }
}
