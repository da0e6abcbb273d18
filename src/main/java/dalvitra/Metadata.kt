/*
 * Holds, read-only, the flags and details describing how an unpacked message was protected, taken
 * once from a MetadataBuilder. fromPriorIssuerKid and fromPriorJwt are always null. equals skips
 * them and hashCode adds nothing for them, so equal objects still hash alike.
 */
package dalvitra

/**
 * Metadata of an unpacked message
 */
class Metadata(builder: MetadataBuilder) {
    val encrypted: Boolean = builder.encrypted
    val authenticated: Boolean = builder.authenticated
    val nonRepudiation: Boolean = builder.nonRepudiation
    val anonymousSender: Boolean = builder.anonymousSender
    val reWrappedInForward: Boolean = builder.reWrappedInForward

    /**
     * Nullable: equals treats null as its own value, and hashCode counts it as 0.
     */
    val encryptedTo: ArrayList<String>? = builder.encryptedTo
    val encryptedFrom: String? = builder.encryptedFrom
    val signFrom: String? = builder.signFrom
    /**
     * Inferred as Nothing?, so it can never hold anything but null.
     */
    val fromPriorIssuerKid = null
    val encAlgAuth: AuthEncryptionAlgorithm? = builder.encAlgAuth
    val encAlgAnon: EncryptionAlgorithm? = builder.encAlgAnon
    val signAlg: SignAlgorithm? = builder.signAlg
    val signedMessage: Map<*, *>? = builder.signedMessage
    val fromPriorJwt = null

    /**
     * Lists and maps compare by their elements, so two instances built from separate but equal
     * collections are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Metadata) return false
        if (encrypted != other.encrypted) return false
        if (authenticated != other.authenticated) return false
        if (nonRepudiation != other.nonRepudiation) return false
        if (anonymousSender != other.anonymousSender) return false
        if (reWrappedInForward != other.reWrappedInForward) return false
        if (encryptedTo != other.encryptedTo) return false
        if (encryptedFrom != other.encryptedFrom) return false
        if (signFrom != other.signFrom) return false
        if (encAlgAuth != other.encAlgAuth) return false
        if (encAlgAnon != other.encAlgAnon) return false
        if (signAlg != other.signAlg) return false
        if (signedMessage != other.signedMessage) return false
        return true
    }

    /**
     * Folds each field in with factor 31. For encrypted=true and authenticated=false, the first
     * two steps give 1231, then 31*1231+1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = encrypted.hashCode()
        result = 31 * result + authenticated.hashCode()
        result = 31 * result + nonRepudiation.hashCode()
        result = 31 * result + anonymousSender.hashCode()
        result = 31 * result + reWrappedInForward.hashCode()
        result = 31 * result + (encryptedTo?.hashCode() ?: 0)
        result = 31 * result + (encryptedFrom?.hashCode() ?: 0)
        result = 31 * result + (signFrom?.hashCode() ?: 0)
        // null.hashCode() is 0, so these steps only multiply by 31. This matches equals, which
        // ignores both fields.
        result = 31 * result + fromPriorIssuerKid.hashCode()
        result = 31 * result + (encAlgAuth?.hashCode() ?: 0)
        result = 31 * result + (encAlgAnon?.hashCode() ?: 0)
        result = 31 * result + (signAlg?.hashCode() ?: 0)
        result = 31 * result + (signedMessage?.hashCode() ?: 0)
        result = 31 * result + fromPriorJwt.hashCode()
        return result
    }

    /**
     * Prints the two always-null fields as a literal null.
     */
    override fun toString(): String =
        "Metadata(encrypted=$encrypted, authenticated=$authenticated, nonRepudiation=$nonRepudiation, " +
            "anonymousSender=$anonymousSender, reWrappedInForward=$reWrappedInForward, encryptedTo=$encryptedTo, " +
            "encryptedFrom=$encryptedFrom, signFrom=$signFrom, fromPriorIssuerKid=null, encAlgAuth=$encAlgAuth, " +
            "encAlgAnon=$encAlgAnon, signAlg=$signAlg, signedMessage=$signedMessage, fromPriorJwt=null)"
}
