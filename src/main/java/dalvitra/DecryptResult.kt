package dalvitra

/**
 * Decrypted message fields, the recipient key ids, and an optional sender key id.
 */
data class DecryptResult(
    val unpackedMessage : Map<String, Any>,
    val toKids : ArrayList<String>,
    val fromKid : String? = null
)
