// Stand-in for the liveness SDK's (IDLiveFace) Tolerance enum, which the SDK ships in binary form only.
// The app names no tolerance level, so none is listed.
package net.talriria.idliveface;

public enum Tolerance {
}
