package dalvitra

import java.util.Optional

/**
 * Answers secret lookups from an in-memory list indexed by kid.
 */
class SecretResolverImpl(docs: ArrayList<Secret>) : VerificationLookup {

    /**
     * With duplicate kids, the later secret replaces the earlier one.
     */
    private val secretsByKid = docs.associateBy { it.kid }

    override fun findVerificationMethod(kid: String): Optional<Secret> {
        return Optional.ofNullable(secretsByKid[kid])
    }

    override fun collectIds(kids: List<String>): Set<String> {
        // Keeps the caller's order and drops repeats, e.g. [b, a, b] with {a, b} gives {b, a}.
        return kids.intersect(secretsByKid.keys)
    }
}
