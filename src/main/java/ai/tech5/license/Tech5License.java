/*
 * Keeps one process-wide license object and passes calls through to it. Factory.create must run
 * first, since it builds the single native wrapper. Before that, every other Factory call returns
 * a fallback value. loadModel sets the initialized flag when the native status is 0.
 * deregisterDevice always calls closeSDK afterwards, so create must run again before any further
 * use.
 */
package ai.tech5.license;

import android.content.Context;

public interface Tech5License {
    public static class Factory {

        private static boolean isSDKInitialized = false;
        static Tech5License instance;
        static final Object mutex = new Object();

        private Factory() {
        }

        /**
         * Locks Factory's class monitor, not mutex. If an instance already exists, the context
         * passed here is ignored.
         */
        public static synchronized Tech5License create(Context context) {
            if (instance == null) {
                instance = new Tec5LicenseJNIWrapper(context);
            }
            return instance;
        }

        /**
         * Returns 1 when create has not run. Any other non-zero status leaves the initialized flag
         * unchanged.
         */
        public static int loadModel(String licPath) {
            int status = 1;
            if (instance == null) {
                return status;
            }
            status = instance.loadModel(licPath);
            if (status == 0) {
                isSDKInitialized = true;
            }
            return status;
        }

        public static String getVersion() {
            return "1.5.2";
        }

        public static boolean deregisterDevice() {
            synchronized (Factory.mutex) {
                if (instance == null) {
                    return false;
                }
                boolean status = instance.deregisterDevice();
                // Drops the instance even when deregistration returns false.
                closeSDK();
                return status;
            }
        }

        public static void setURL(String url) {
            synchronized (Factory.mutex) {
                if (instance != null) {
                    instance.setURL(url);
                }
            }
        }

        public static String getDeviceIdentifier() {
            synchronized (Factory.mutex) {
                if (instance == null) {
                    return null;
                }
                String deviceIdentifier = instance.getDeviceIdentifier();
                return deviceIdentifier;
            }
        }

        /**
         * Takes no lock and only clears the flag and the reference.
         */
        public static void closeSDK() {
            isSDKInitialized = false;
            instance = null;
        }

        public static boolean isSDKInitialized() {
            return isSDKInitialized;
        }
    }

    public void setURL(String url);
    public int loadModel(String licPath);
    public boolean deregisterDevice();
    public String getDeviceIdentifier();
}
