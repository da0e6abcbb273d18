package draderel

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Make verifiable presentation and pass the result to [onSuccess] on the main thread.
 *
 * @param attestation is the attestation to present
 * @param fields is a list of strings that represent the data that we want to share.
 * @param nonce is the verifier's nonce put into the presentation
 *
 * @see Attestation
 * @see PresentationMaker.makeJwsPresentation
 */

internal suspend fun KS3Core.makeVerifiablePresentation(
    attestation: Attestation, fields: List<String>?, nonce: String?, onSuccess: (String) -> Unit
) {
    Logger.i("KS3Core.makeVerifiablePresentation")

    val vpManger = verifiablePresentationHandler

    val result = vpManger.makeJwsPresentation(attestation, fields, nonce)
    if (result.isSuccess) {
        Logger.i("KS3Core.makeVerifiablePresentation onSuccess")
        // onSuccess runs on the Main dispatcher, and the function returns after it completes.
        withContext(Dispatchers.Main) {
            onSuccess(result.getOrThrow())
        }
    } else {
        Logger.e("KS3Core.makeVerifiablePresentation onFailure: ${result.exceptionOrNull()}")
        withContext(Dispatchers.Main) {
            // getOrThrow rethrows the failure inside the Main context, so the error reaches the
            // caller and onSuccess is skipped.
            result.getOrThrow()
        }
    }
}
