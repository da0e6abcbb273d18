package dalvitra;

import com.nimbusds.jose.crypto.impl.BaseJWEProvider;
import com.nimbusds.jose.jca.JWEJCAContext;

import java.util.Set;

/**
 * A JWE provider for the given key agreement algorithms and encryption methods, with its JCA context.
 */
public abstract class KeyAgreementBase extends BaseJWEProvider {
    public final JWEJCAContext jcaContext;

    public KeyAgreementBase(Set algorithms, Set encryptionMethods) {
        super(algorithms, encryptionMethods);
        this.jcaContext = getJCAContext();
    }
}
