package net.talriria.idliveface;

import java.util.List;

import net.talriria.idliveface.util.Helper;

/**
 * The class that describes the current release of the SDK.
 */
public class ReleaseInfo {
    /**
     * Forces Helper to be initialized before getReleaseInfo, the native method, can run.
     */
    private static final Object lib = Helper.NATIVE_LIBRARY;

    /** The release version of the SDK. */
    private final String version;

    /** The collection of info objects describing each licensed feature. */
    private final List<LicenseFeatureInfo> licenseInfo;

    /**
     * Filled in from native data; the license array is exposed as a List through Helper.
     */
    ReleaseInfo(String version, LicenseFeatureInfo[] licenseInfo) {
        this.version = version;
        this.licenseInfo = Helper.wrapArray(licenseInfo);
    }

    /**
     * Gets the release version of the SDK.
     *
     * @return The release version of the SDK.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Gets the collection of info objects describing each licensed feature.
     *
     * @return The collection of info objects describing each licensed feature.
     */
    public List<LicenseFeatureInfo> getLicenseInfo() {
        return licenseInfo;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this)
                .field("version", version)
                .field("licenseInfo", licenseInfo)
                .generate();
    }

    /**
     * Gets the instance of the {@link ReleaseInfo} which describes the current release.
     *
     * @return The object that represents the current {@link ReleaseInfo}
     */
    public static native ReleaseInfo getReleaseInfo();
}
