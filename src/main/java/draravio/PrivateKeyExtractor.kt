package draravio

import java.security.PrivateKey

import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil

object PrivateKeyExtractor {
    
    /**
     * Returns the private scalar d as raw big-endian bytes, at most 32 long.
     */
    @JvmStatic
    fun extractPrivateScalar(key: PrivateKey): ByteArray {
        val keyParam = ECUtil.generatePrivateKeyParameter(key) as ECPrivateKeyParameters
        
        val octString = DEROctetString(keyParam.d.toByteArray())
        val encodedOctString = octString.encoded
        // Skip the DER tag and length bytes
        val withoutHeader = encodedOctString.drop(2).toByteArray()
        
        // A leading sign byte from BigInteger makes the value longer than 32 bytes
        return if (withoutHeader.size > 32) {
            // Example: a 33-byte value starting with sign byte 0x00 keeps its last 32 bytes.
            withoutHeader.takeLast(32).toByteArray()
        } else {
            withoutHeader
        }
    }
}
