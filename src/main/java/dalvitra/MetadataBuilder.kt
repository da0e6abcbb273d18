package dalvitra

/**
 * Collects what unpacking found out about a message; Metadata is built from it.
 */
class MetadataBuilder {
    var encrypted: Boolean = false
    var authenticated: Boolean = false
    var nonRepudiation: Boolean = false
    var anonymousSender: Boolean = false
    var reWrappedInForward: Boolean = false
    var encryptedTo: ArrayList<String>? = null
    var encryptedFrom: String? = null
    var signFrom: String? = null
    var encAlgAuth: AuthEncryptionAlgorithm? = null
    var encAlgAnon: EncryptionAlgorithm? = null
    var signAlg: SignAlgorithm? = null
    var signedMessage: Map<*, *>? = null
}
