// Stand-in for the liveness SDK's (IDLiveFace) Domain enum, which the SDK ships in binary form only.
package net.talriria.idliveface;

public enum Domain {
    GENERAL,
    DESKTOP
}
