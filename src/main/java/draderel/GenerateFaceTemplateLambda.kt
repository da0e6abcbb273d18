/*
 * Suspend function that, when invoked, asks the given core to generate and save a face template.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core
import kotlinx.coroutines.CoroutineScope

class GenerateFaceTemplateLambda(
    private val core: KS3Core
): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        core.generateAndSaveFaceTemplate()
    }
}
