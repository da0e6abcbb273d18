/*
 * Pulls an optional cryptograph string from a DIDComm message's visual-credential attachment and
 * saves it as a VisualCredential keyed by the attestation id, first locally with the NFID data and
 * then in the cloud. It returns null when no cryptograph is present and Unit once both saves have
 * been attempted.
 */
package draderel

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.didcomm.DidCommAttachmentFormatType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.cryptograph.VisualCredentialAttachment
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage

@Suppress("TooGenericExceptionCaught")
class SaveCryptographLambda(
    private val message: Message,
    private val attestation: Attestation,
    private val handler: DidCommMessageHandler,
    private val data: NFIDData
) {
    suspend operator fun invoke(): Unit? {
        // Parse credential cryptograph from message
        val cryptographAttachment = try {
            DIDCommMessage.getAttachmentDataByFormatType(
                message,
                DidCommAttachmentFormatType.DIDCommAttachmentVisualCredentialFormat
            )
        } catch (error: Exception) {
            // Any exception while reading the attachment counts as having no attachment, so the
            // invocation ends with null.
            null
        }

        val visualCredentialAttachment = VisualCredentialAttachment(
            cryptograph = cryptographAttachment?.get("cryptograph")?.asString
        )
        val cryptograph = visualCredentialAttachment.cryptograph ?: run {
            // Optional attachment
            return null
        }
        // Update visual credential in local and cloud storage. Failures are only logged.
        Logger.i("Saving cryptograph: for attestation: ${attestation.attestationId}")
        val saveCryptographInfo =
            VisualCredential(
                id = attestation.attestationId,
                value = cryptograph,
                type = "CRYPTOGRAPH"
            )

        val local = handler.storageManager.saveCryptograph(
            nfidData = data,
            cryptograph = saveCryptographInfo
        )
        if (local.isFailure) {
            val error = local.exceptionOrNull()
            Logger.e("Failed to save cryptograph: ${error?.message}")
        }
        // The cloud save runs even when the local save failed, because each result is checked on
        // its own.
        val cloud = handler.storageManager.saveCryptographInCloud(
            cryptograph = saveCryptographInfo
        )
        if (cloud.isFailure) {
            val error = cloud.exceptionOrNull()
            Logger.e("Failed to save cryptograph in cloud: ${error?.message}")
        }
        // Unit means both saves were attempted, not that either one succeeded.
        return Unit
    }
}
