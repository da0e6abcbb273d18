/*
 * Suspend function that delegates to the credential issuers manager's saveNewConnection and
 * returns its Result as is.
 */
package draderel

import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import kotlinx.coroutines.CoroutineScope

// Resumes the suspended saveNewConnection call.
class SaveConnectionContinuation(
    private val manager: CredentialIssuersCoreManager
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = manager.saveNewConnection(null, null, null)
}
