/*
 * Holds an unpacked message's text together with its metadata.
 */
package dalvitra

data class CustomUnpackResult(
    val message: String,
    val metadata: Metadata,
)
