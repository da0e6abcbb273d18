/*
 * Defines the face-analysis API and a static Factory that fronts one shared implementation. create
 * builds a PhoenixJNIWrapper once, copies the runtime_data asset folder under the given path and
 * makes a LivenessCheck. loadModel must follow: it loads the models and, when camera streaming is
 * requested, sets up liveness licensing. The remaining Factory calls forward to the shared
 * instance under one lock, and evalFace adds a liveness score to the first face it gets back.
 * closeSDK drops the instance, so the next create starts over.
 */
package com.ralvanor.camerakit;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.ralvanor.utils.LivenessCheck;
import com.ralvanor.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Implemented by PhoenixJNIWrapper on the create path; callers go through Factory, which adds
 * locking and the liveness step.
 */
public interface AirsnapFace {
    /**
     * Returns 0 on success; Factory.loadModel treats any other value as failure and skips liveness
     * setup.
     */
    int loadModel(String detectModels,
                         String phoenixCfg,
                         AssetManager assetManager,
                         boolean useAdrenoGpu,
                         boolean useTurboX,
                         boolean cameraStream);
    ArrayList<FaceBox> detectFace(Bitmap bmp);

    ArrayList<FaceBox> evalFace(Bitmap bmp,
                                       boolean doCrop,
                                       boolean doSeg,
                                       float[] segScaleDims,
                                       boolean doCEImage,
                                       float[] ceScaleDims,
                                       boolean evalAll,
                                       int[] evalDims);
    boolean deregisterDevice();
    void setURL(String url);
    String getDeviceIdentifier();
    String fetchLivenessLicense();

    class Factory {

        private Factory(){}
        /**
         * Serialises the forwarding calls to the shared instance; create uses the class monitor
         * instead, and loadModel and closeSDK take no lock.
         */
        final static Object mutex = new Object();
        static AirsnapFace instance;
        static LivenessCheck livenessCheck;
        /**
         * Becomes true only after the models load and, when liveness is on, its license check
         * passes; closeSDK clears it.
         */
        private static boolean isSDKInitialized;
        /**
         * Copied from loadModel's cameraStream flag; decides whether evalFace runs the liveness
         * check.
         */
        private static boolean isLivenessEnabled;
        /**
         * Only the first call, or the first after closeSDK, builds the instance, copies assets and
         * creates a new LivenessCheck; later calls return the existing instance and ignore their
         * arguments.
         */
        public static synchronized AirsnapFace create(Context context, String targetDataPath) {
            if(instance == null) {
                instance = new PhoenixJNIWrapper(context);
                String dataHost = "runtime_data";
                String dataDestPath = targetDataPath + File.separatorChar + dataHost;

                // Copies assets/runtime_data recursively, e.g. to /data/x/runtime_data when
                // targetDataPath is /data/x.
                Utils.copyAssetFolder(context.getAssets(), dataHost, dataDestPath);
                livenessCheck = new LivenessCheck(context);
            }

            return instance;
        }

        /**
         * Returns 1 when create has not run, 8 when liveness setup fails, and otherwise the
         * wrapper's own code. Example: the wrapper returns 0 and cameraStream is true, but no
         * license works, so setUp returns false and the result is 8.
         */
        public static int loadModel(String detectModels,
                                                  String idrandLiveLicense,
                                                  String phoenixCfg,
                                                  AssetManager assetManager,
                                                  boolean useAdrenoGpu,
                                                  boolean useTurboX,
                                                  boolean cameraStream)
        {
            // This is recorded before the null check, so even a call that returns 1 changes
            // whether evalFace runs liveness.
            isLivenessEnabled = cameraStream;
            if( instance == null)
                return 1;

            int retVal = instance.loadModel(detectModels, phoenixCfg, assetManager, useAdrenoGpu, useTurboX, cameraStream);
            if(retVal == 0) {
                isSDKInitialized = true;
                if(isLivenessEnabled) {
                    // Skips license work when an earlier loadModel already set up liveness on this
                    // LivenessCheck.
                    if(livenessCheck.isLivenessInitialized())
                        isSDKInitialized = true;
                    else
                        isSDKInitialized = livenessCheck.setUp(idrandLiveLicense);
                    retVal = isSDKInitialized? 0 : 8;
                    }
                }
                return retVal;
            }

        /**
         * Like the other forwarders, this needs the instance from create; after closeSDK the
         * instance is null.
         */
        public static ArrayList<FaceBox> detectFace(Bitmap bmp)
        {
            synchronized (mutex)
            {
                return instance.detectFace(bmp);
            }
        }

        /**
         * The SDK is closed whatever the deregistration result, so create and loadModel must run
         * again before further calls.
         */
        public static boolean deregisterDevice()
        {
            synchronized (mutex) {
                boolean flag = instance.deregisterDevice();
                closeSDK();
                return flag;
            }
        }

        public static void setURL(String url){
            synchronized (mutex){
                instance.setURL(url);
            }
        }
        public static String getDeviceIdentifier(){
            synchronized (mutex){
                return instance.getDeviceIdentifier();
            }
        }

        public static String fetchLivenessLicense(){
            synchronized (mutex){
                return instance.fetchLivenessLicense();
            }
        }

        public static String getVersion()
        {
            return "1.2.6";
        }

        public  static ArrayList<FaceBox> evalFace(Bitmap bmp,
                                                                 boolean doCrop ,
                                                                 boolean doSeg ,
                                                                 float[] segScaleDims ,
                                                                 boolean doCEImage ,
                                                                 float[] ceScaleDims ,
                                                                 boolean evalAll ,
                                                                 int[] evalDims ) {
            synchronized (mutex) {
                ArrayList<FaceBox> list = instance.evalFace(bmp, doCrop, doSeg, segScaleDims, doCEImage, ceScaleDims, evalAll, evalDims);
                // Only the first face in the list is scored; other faces keep the wrapper's
                // mLiveness value. A null or empty list is returned as is.
                if(list != null && !list.isEmpty() && isLivenessEnabled){
                    Log.d("TAG", "Liveness sccore1 : " + list.get(0).mLiveness);
                    // When liveness was requested but never set up, -1 marks the score as
                    // unavailable.
                    if(livenessCheck.isLivenessInitialized())
                        livenessCheck.checkLiveness(bmp, list.get(0));
                    else
                        list.get(0).mLiveness = -1;
                    Log.d("TAG", "Liveness sccore2 : " + list.get(0).mLiveness);

                }
                return list;
            }
        }

        /**
         * Leaves livenessCheck in place until the next create replaces it.
         */
        public static void closeSDK(){
            isSDKInitialized = false;
            instance = null;
        }
        public static boolean isSDKInitialized(){ return  isSDKInitialized;}
    }
}
