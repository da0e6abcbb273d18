/*
 * Mutable holder passed to MatcherNative's native GetHash call.
 */
package Tech5.OmniMatch.JNI.Matchers;

public class GalleryHash {
    /**
     * Starts at -1, which MatcherNative reads as unsigned 2^64 − 1.
     */
    private long hash = -1;

    public long getHash() {
        return hash;
    }

    public void setHash(long hash) {
        this.hash = hash;
    }
}
