/*
 * Wraps the passive liveness library: setUp obtains a working license and builds an image decoder
 * and a face analyser, and checkLiveness uses them to write a genuine probability into a FaceBox.
 * A license is looked for first in a file under the app's files directory, then in the string
 * passed in, then from the server through AirsnapFace.Factory.fetchLivenessLicense. A license that
 * works is saved to that file for next time. checkLiveness relies on setUp having succeeded, since
 * the decoder and analyser are shared fields.
 */
package com.ralvanor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ralvanor.camerakit.AirsnapFace;
import com.ralvanor.camerakit.FaceBox;

import java.io.File;

import net.talriria.idliveface.Blueprint;
import net.talriria.idliveface.FaceAnalysisResult;
import net.talriria.idliveface.FaceAnalyzer;
import net.talriria.idliveface.FaceStatus;
import net.talriria.idliveface.IDLiveFaceException;
import net.talriria.idliveface.Image;
import net.talriria.idliveface.ImageDecoder;
import net.talriria.idliveface.License;
import net.talriria.idliveface.ReleaseInfo;
import net.talriria.idliveface.android.AndroidSupport;

public class LivenessCheck {

    private static LivenessCheck instance;
    /**
     * True only after setUp has a decoder and analyser ready; AirsnapFace.Factory reads this flag
     * to decide whether to score.
     */
    private boolean isLivenessSDKInitialized = false;
    private final Context context;
    /**
     * Created by checkLicense and kept after the Blueprint that made them is closed.
     */
    ImageDecoder decoder = null;
    FaceAnalyzer analyzer = null;

    public LivenessCheck(Context context) {
        this.context = context;
    }

    /**
     * Tries the cheapest source first: existing objects, then a stored or supplied license, then a
     * network fetch. It returns the same value it stores.
     */
    public boolean setUp(String license) {
        Log.d("TAG", "Liveness SDK version : " + ReleaseInfo.getReleaseInfo().getVersion());
        if(decoder != null && analyzer != null)
            isLivenessSDKInitialized = true;
        else if (checkIfLicenseExistsAndValid(context, license))
            isLivenessSDKInitialized = true;
        else
            isLivenessSDKInitialized = fetchAndCheckLicense(context);

        return isLivenessSDKInitialized;
    }

    public boolean isLivenessInitialized() {return isLivenessSDKInitialized;    }
    public void close(){ if(instance != null) instance = null;}
    public void checkLiveness(Bitmap bmp, FaceBox result){
        // Prefers the portal image when one was produced, otherwise the whole input frame.
        Bitmap imageForSpoofDetection = result.mHasPortalImage == 1 && result.mPortalImage != null ? result.mPortalImage :bmp;
        // Encodes the chosen bitmap as JPEG at quality 100; try-with-resources closes the decoded
        // Image afterwards.
        try (
        Image image = decoder.decode(Utils.bitmapToBytes(imageForSpoofDetection, 100))){
            // Perform quality validations and Passive Liveness analysis
            final FaceAnalysisResult analysis = analyzer.analyze(image);

            // Any status except INVALID counts as a completed analysis; a missing probability
            // becomes -1.
            if(analysis.getStatus() != FaceStatus.INVALID) {
                // Analysis completed successfully

                @SuppressWarnings("OptionalGetWithoutIsPresent")
                final float score = analysis.getGenuineProbability().orElse(-1f);

                result.mLiveness = score;

            }else {
                // Image did not pass quality validations and is not suitable for analysis
                Log.e("TAG", "Image did not pass validations and is not suitable for analysis");
                Log.i("TAG", "Failed validations: " +
                        analysis.getFailedValidations());

                // -1 is the shared marker for no usable score, the same value evalFace writes when
                // liveness was never set up.
                result.mLiveness = -1;
            }
        } catch (IDLiveFaceException ex) {
            Log.e("TAG", "Passive Liveness Error: " + ex.getLocalizedMessage());
            result.mLiveness = -1;
        }

    }

    /**
     * Needs the AirsnapFace factory instance to request the license. Exceptions are swallowed, and
     * the result reached so far is returned.
     */
    private boolean fetchAndCheckLicense(Context context){
        Log.d("TAG", "fetching and checking License ");
        boolean isInitialized = false;
        try {
            String license = AirsnapFace.Factory.fetchLivenessLicense();
            isInitialized = checkLicense(context, license);
            Log.d("TAG", "is initialized with fetched license :  " +isInitialized);
            if (isInitialized)
                Utils.saveFile(context.getFilesDir()+ File.separator + "phoenix_l_license", license.getBytes());

        }catch (Exception ignored){}
        return isInitialized;
    }

    /**
     * The stored file is tried before the supplied string. The supplied string is tried, and saved
     * on success, only when the stored file is missing or fails. An empty stored file returns
     * false at once without trying the supplied string.
     */
    private boolean checkIfLicenseExistsAndValid(Context context, String idrandLiveLicense){
        boolean isInitialized = false;
        try{
            String localPath  = context.getFilesDir() + File.separator + "phoenix_l_license";
            File licenseFile = new File(localPath);
            if(licenseFile.exists()){
                byte[] data = Utils.readFileBytes(localPath);
                if(data.length == 0)
                    return false;                
                
                String license = new String(data);
                isInitialized = checkLicense(context, license);


            }

            if(!isInitialized && (idrandLiveLicense != null && !idrandLiveLicense.isEmpty())){
                isInitialized = checkLicense(context, idrandLiveLicense);
                if(isInitialized)
                    Utils.saveFile(localPath, idrandLiveLicense.getBytes());
            }
        }catch (Exception ignored){}
        return isInitialized;
    }

    /**
     * Errors from setting the license are ignored. Success is judged only by whether the decoder
     * and analyser can be created afterwards. A successful Blueprint replaces both fields.
     */
    private boolean checkLicense(Context context, String license){
        try {
            License.setLicense(license);
        } catch (Exception ignored) {}
        Log.d("TAG", "Liveness SDK Release info : " + ReleaseInfo.getReleaseInfo());
        try (
                // Create Blueprint object
                Blueprint blueprint = AndroidSupport.createBlueprint(context)) {

            // Create ImageDecoder object via Blueprint
            decoder = blueprint.createImageDecoder();

            // Create FaceAnalyzer object via Blueprint
            analyzer = blueprint.createFaceAnalyzer();

            return decoder != null && analyzer != null;
        }catch (Exception ex){Log.d("TAG", "liveness SDK init error :" + ex.getLocalizedMessage());}
        return false;
    }
}
