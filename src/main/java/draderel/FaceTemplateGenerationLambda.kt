/*
 * Runs the core's face template generation and save as a suspend call.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

class FaceTemplateGenerationLambda(
    private val core: KS3Core
) {
    suspend fun execute() {
        core.generateAndSaveFaceTemplate()
    }
}
