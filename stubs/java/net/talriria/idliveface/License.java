// Stand-in for the liveness SDK's (IDLiveFace) License, which the SDK ships in binary form only.
// A licence is verified against the SDK maker's key, which is not here, so every licence is refused and no
// feature is ever licensed: ReleaseInfo lists no licensed feature and a Blueprint cannot be read.
package net.talriria.idliveface;

import java.util.Objects;

public final class License {
    private License() {
    }

    public static void setLicense(String license) {
        Objects.requireNonNull(license);
        throw new IDLiveFaceException("License was refused: it cannot be verified");
    }
}
