package dalvitra;

import java.util.Arrays;

public abstract class Base58 {
    public static final char[] ALPHABET;
    /**
     * Indexed by ASCII code; each entry holds the digit value, or -1 for a character outside the
     * alphabet.
     */
    public static final int[] INDEX_TABLE;

    public static byte[] decode(String base58) {
        if (base58.length() == 0) {
            return new byte[0];
        }
        // Map every character to its base-58 digit value
        byte[] digits = new byte[base58.length()];
        for (int i = 0; i < base58.length(); i++) {
            char charAt = base58.charAt(i);
            int intValue = charAt < 128 ? INDEX_TABLE[charAt] : -1;
            if (intValue >= 0) {
                digits[i] = (byte) intValue;
            } else {
                throw new IllegalStateException("InvalidCharacter in base 58");
            }
        }
        int length = digits.length;
        int zeros = 0;
        // Leading zero digits ('1' characters) are counted so that each one can be restored as a
        // 0x00 byte; "1" decodes to a single zero byte.
        while (zeros < length && digits[zeros] == 0) {
            zeros++;
        }
        // Convert from base 58 to base 256 by repeated division
        int length2 = base58.length();
        // Each Base58 digit carries less than eight bits, so an output buffer as long as the input
        // is always big enough.
        byte[] decoded = new byte[length2];
        int outputStart = length2;
        int inputStart = zeros;
        while (inputStart < length) {
            outputStart--;
            int remainder = 0;
            // One pass divides the whole number by 256 in place: digits keeps the quotient and the
            // remainder becomes the next output byte, filled from the right. For "21" (value 58)
            // the first pass writes 58 and leaves all digits zero.
            for (int i6 = inputStart; i6 < length; i6++) {
                int value = (digits[i6] & 255) + (remainder * 58);
                digits[i6] = (byte) (value / 256);
                remainder = value % 256;
            }
            decoded[outputStart] = (byte) remainder;
            if (digits[inputStart] == 0) {
                inputStart++;
            }
        }
        int i8 = 0;
        while (i8 < length2 && decoded[i8] == 0) {
            i8++;
        }
        // The scan above drops the leading zero bytes the division left, and subtracting zeros
        // brings back exactly one per leading '1'. For "21", decoded is [0, 58], i8 is 1 and the
        // result is [58].
        return Arrays.copyOfRange(decoded, i8 - zeros, length2);
    }

    static {
        char[] charArray = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".toCharArray();
        ALPHABET = charArray;
        char encodedZero = charArray[0];
        INDEX_TABLE = new int[128];
        Arrays.fill(INDEX_TABLE, -1);
        for (int i = 0; i < charArray.length; i++) {
            INDEX_TABLE[charArray[i]] = i;
        }
    }
}
