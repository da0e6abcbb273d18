/*
 * Precomputes the two-character lowercase hex text for all 256 byte values, so formatting a byte
 * takes one array lookup.
 */
package dalvitra;

public abstract class HexUtils {
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    // Two-character lowercase hex string for every byte value
    public static final String[] BYTE_HEX = new String[256];

    static {
        int i = 0;
        while (true) {
            String[] strArr = HEX_DIGITS;
            if (i < strArr.length) {
                int i2 = i + 1;
                int i3 = 0;
                while (i3 < strArr.length) {
                    int i4 = i3 + 1;
                    // The high nibble picks the first digit and the low nibble the second: index
                    // 0xAB is 171, built from i 10 and i3 11, which gives "ab".
                    BYTE_HEX[(i << 4) + i3] = new StringBuilder().append(strArr[i]).append(strArr[i3]).toString();
                    i3 = i4;
                }
                i = i2;
            } else {
                break;
            }
        }
    }
}
