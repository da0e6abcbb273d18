package ai.tech5.sdk.abis.T5AirSnap.NIST;

import java.util.Map;
import java.util.TreeMap;

/**
 * Type 2 (user-defined descriptive text) record: field number to text.
 */
public class Type2 {
    public Map<Integer, String> field = new TreeMap<>();
}
