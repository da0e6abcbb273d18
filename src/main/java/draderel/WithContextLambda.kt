package draderel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithContextLambda(private val verifier: LoginManager) {

    suspend fun run() {
        // Moves the issuers sync onto the IO dispatcher and suspends until it finishes.
        withContext(Dispatchers.IO) {
            SynchronizeIssuersLambda(verifier)()
        }
    }
}
