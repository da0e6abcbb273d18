/*
 * Both methods report only through their callbacks, and any exception raised during setup is
 * wrapped in a KS3Exception and sent to onFail. Availability requires strong-class biometrics that
 * are ready to use. The authentication prompt runs its callbacks on the context's main executor.
 */
package jalveno;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import com.evtavio.ks3common.error.KS3Exception;
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricAuthType;
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsAuthCallback;
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsSupportCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Device biometrics through the platform BiometricManager and BiometricPrompt: which kinds the
 * device has and enrols, and a prompt that reports its outcome to the caller's callback.
 */
public final class BiometricPlaceholder {

    public void checkIfAvailableDeviceBiometrics(Context context, DeviceBiometricsSupportCallback callback) {
        try {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            // A missing BiometricManager, or any result other than BIOMETRIC_SUCCESS for strong
            // biometrics, counts as unavailable; this includes no enrolment and no hardware.
            if (manager == null || manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    != BiometricManager.BIOMETRIC_SUCCESS) {
                callback.onUnavailable();
                return;
            }
            PackageManager pm = context.getPackageManager();
            List<DeviceBiometricAuthType> types = new ArrayList<>();
            // The list comes from declared hardware features, not from enrolment, so it may be
            // empty or name an unenrolled kind even when strong biometrics are available.
            if (pm.hasSystemFeature(PackageManager.FEATURE_FACE)) types.add(DeviceBiometricAuthType.FACE);
            if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) types.add(DeviceBiometricAuthType.FINGERPRINT);
            callback.onAvailable(types);
        } catch (Exception e) {
            KS3Exception error = new KS3Exception("Device biometrics check failed", null, e, null, null, null);
            callback.onFail(error);
        }
    }

    public void requestAuthentication(Context activityContext, String title, String subtitle, String description,
                                      String negativeButtonText, DeviceBiometricsAuthCallback callback) {
        try {
            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activityContext).setTitle(title);
            if (subtitle != null) builder.setSubtitle(subtitle);
            if (description != null) builder.setDescription(description);
            // A null label becomes an empty string. Tapping the button calls onError with the
            // label as the message, not a separate cancel callback.
            builder.setNegativeButton(negativeButtonText != null ? negativeButtonText : "", activityContext.getMainExecutor(),
                    (dialog, which) -> callback.onError(negativeButtonText != null ? negativeButtonText : ""));
            builder.build().authenticate(new CancellationSignal(), activityContext.getMainExecutor(),
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onSuccess();
                        }

                        // Single unrecognised attempts are not forwarded; only a terminal error,
                        // such as the user cancelling or a lockout, reaches the callback.
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onError(String.valueOf(errString));
                        }
                    });
        } catch (Exception e) {
            callback.onFail(new KS3Exception("Device biometrics authentication failed", null, e, null, null, null));
        }
    }
}
