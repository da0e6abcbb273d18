/*
 * Contract for finding a Secret by verification method id and collecting ids from a list.
 */
package dalvitra;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface VerificationLookup {
    Optional<Secret> findVerificationMethod(String id);

    Set<String> collectIds(List<String> list);
}
