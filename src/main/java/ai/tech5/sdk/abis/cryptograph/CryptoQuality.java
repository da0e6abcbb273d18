/*
 * Mutable holder pairing a name with a float quality score; the no-argument form gives an empty
 * name and 0.0.
 */
package ai.tech5.sdk.abis.cryptograph;

public class CryptoQuality {

    public String name;
    public float  quality;

    public CryptoQuality(String name, float quality)
    {
        this.name = name;
        this.quality = quality;
    }

    public CryptoQuality(){
        this.name = "";
        this.quality = 0.0f;
    }
}
