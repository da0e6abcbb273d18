/*
 * Turns a Result holding an invitation link into a callback call, logging either outcome and
 * raising KS3Exception when the Result failed or the link is null.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger

class InvitationLinkLambda(
    private val result: Result<String?>,
    private val callback: (String) -> Unit,
) {
    operator fun invoke() {
        result
            .onSuccess {
                Logger.i("KS3Core.generateInvitationLink onSuccess")
                // A null link throws here, out of invoke, without reaching onFailure.
                callback(it ?: throw KS3Exception("Invitation link is empty"))
            }
            .onFailure {
                Logger.e("KS3Core.generateInvitationLink onFailure: $it")
                throw KS3Exception.getKS3Exception(it, "Failed to generate invitation link")
            }
    }
}
