package cytebex

import com.google.gson.JsonObject
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer

object CredentialIssuerParser {
    /**
     * Parses the "entities" array into credential issuers, skipping entries that are not
     * objects or cannot be converted. Fails if the array is missing.
     */
    @JvmStatic
    fun parseCredentialIssuers(jsonObject: JsonObject): Result<List<CredentialIssuer>> {

        // Both branches return, so entityObject is never assigned. An empty array succeeds with an
        // empty list, and a non-array "entities" value makes asJsonArray throw rather than fail.
        val entityObject = jsonObject.get("entities")?.asJsonArray?.filter {
            it.isJsonObject
        }?.mapNotNull { entity ->
            entity.asJsonObject.convertToModel(CredentialIssuer::class.java)
        }?.let { entities ->
            return Result.success(entities)
        } ?: return Result.failure(KS3Exception("Failed to parse trusted list or entities"))

    }
}
