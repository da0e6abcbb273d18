package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.Message

/**
 * Builds the parameters of packing a message for the recipient `to` (a DID or key id).
 */
class PackParams(
    private val message: Message,
    private val to: String,
) {
    private var encAlgAnon: EncryptionAlgorithm = EncryptionAlgorithm.A256CBC_HS512_ECDH_ES_A256KW

    fun encAlgAnon(encAlgAnon: EncryptionAlgorithm) = apply { this.encAlgAnon = encAlgAnon }

    fun build() = PackParams2(message, to, encAlgAnon, forward = true)
}

/**
 * The parameters of packing: the message, the recipient, the anoncrypt algorithm and whether to
 * wrap for mediators.
 */
data class PackParams2(
    val message: Message,
    val to: String,
    val encAlg: EncryptionAlgorithm,
    val forward: Boolean,
)

/**
 * The packed message, the recipient kids it was encrypted to, the sender kid (none for anoncrypt)
 * and the signing kid (none when not signed).
 */
data class PackResult(
    val packed: String,
    val usedRecipients: List<String>,
    val fromPrior: String?,
    val signByKid: String?,
)

/**
 * An encrypted message with its recipient kids and the sender kid.
 */
data class EncryptResult(
    val packed: String,
    val recipients: List<String>,
    val sender: String?,
)
