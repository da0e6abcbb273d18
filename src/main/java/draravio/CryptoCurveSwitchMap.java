/*
 * Maps CryptoCurve constants to switch case numbers: P256 1, ED25519 2, RSA 3, BBS 4, X25519 5.
 * Each number comes from the order written here, not from the enum's own ordinals.
 */
package draravio;

import com.evtavio.ks3common.crypto.CryptoCurve;

public abstract class CryptoCurveSwitchMap {
    public static final int[] $SwitchMap$com$evtavio$ks3common$crypto$CryptoCurve;

    static {
        // Sized by values(), so any curve not named below reads 0.
        int[] is = new int[CryptoCurve.values().length];
        try {
            is[CryptoCurve.P256.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.ED25519.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.RSA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.BBS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CryptoCurve.X25519.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evtavio$ks3common$crypto$CryptoCurve = is;
    }
}
