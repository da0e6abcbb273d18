package draderel

import kotlinx.serialization.json.Json

/**
 * The Json that workflow steps are stored with: a CustomFlowStep's subtype goes under
 * "step_type", and keys a step does not know are skipped when decoding.
 */
object JsonConfig {
    val json: Json = Json {
        classDiscriminator = "step_type"
        ignoreUnknownKeys = true
    }
}
