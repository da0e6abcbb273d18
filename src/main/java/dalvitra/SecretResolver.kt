package dalvitra

/**
 * Finds this wallet's private keys (secrets) by kid.
 */
interface SecretResolver : VerificationLookup
