/*
 * Builds another CryptoCurve table in a different order: X25519 is 3 and RSA is 5, the reverse of
 * CryptoCurveSwitchMap. A switch must use the numbers of the table it reads, because the same
 * curve gets different values in each table.
 */
package draravio;

import com.evtavio.ks3common.crypto.CryptoCurve;

public abstract class CryptoCurveSwitchMapAlt {
    public static final int[] $SwitchMap$com$evtavio$ks3common$crypto$CryptoCurve;

    static {
        int[] is = new int[CryptoCurve.values().length];
        try {
            is[CryptoCurve.P256.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.ED25519.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.X25519.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.BBS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.RSA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$crypto$CryptoCurve = is;
    }
}
