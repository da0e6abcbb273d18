/*
 * Sends a workflow response through sender.encryptAndSend without saving it, and reports the
 * outcome as Result<Unit> instead of throwing.
 */
package draderel

import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger

class SendOnIoBlock(
    private val recipientId: String?,
    private val message: Message?,
    private val sender: MessageSender,
) {
    suspend operator fun invoke(): Result<Unit> {
        // If either input is missing, it fails early, with no send and no log.
        if (recipientId == null || message == null) {

            val error = KS3Exception("Failed to create workflow response message")

            return Result.failure(error)
        }
        val sendResult = sender.encryptAndSend(message = message, save = false)
        return if (sendResult.isSuccess) {
            Result.success(Unit)
        } else {

            // Wraps the send error with context; exceptionOrNull is non-null here because the send
            // failed.
            val error = KS3Exception.getKS3Exception(sendResult.exceptionOrNull(), "Fail with sending workflow response")

            Logger.e(error)


            Result.failure(error)
        }
    }
}
