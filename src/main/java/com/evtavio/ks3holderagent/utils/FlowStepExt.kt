package com.evtavio.ks3holderagent.utils

import com.evtavio.common.navigation.Routes
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.login.FailAttemptStep
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep

/**
 * The auth screen that shows a flow step. Steps that a screen already on show handles itself (failures, a
 * wrong code, success of the step it submitted) map to null, and the back stack stays as it is.
 */
fun FlowStep.toRoute(): Routes.Auth? = when (this) {
    is AccountRegistrationStep.ProvideUserData -> Routes.Auth.CreateAccountRoute
    is AccountRegistrationStep.VerifyPhone -> Routes.Auth.VerifyPhoneNumberRoute
    is AccountRegistrationStep.VerifyEmail -> Routes.Auth.VerifyEmailRoute
    is AccountRegistrationStep.SetupBiometric -> Routes.Auth.SetupBiometric
    is AccountRegistrationStep.SelfieCapturingInfo -> Routes.Auth.FaceInstructions
    is AccountRegistrationStep.SelfieCapturing -> Routes.Auth.RegistrationFaceCapture
    is AccountRegistrationStep.FingerprintsCapturingInfo -> Routes.Auth.FingerprintInstructions
    is AccountRegistrationStep.FingerprintsCapturing -> Routes.Auth.RegistrationFingerprintCapture
    is AccountRegistrationStep.RegisteringAccount -> Routes.Auth.AccountReady
    is AccountRegistrationStep.FailAttemptStep -> Routes.Auth.AppOTPLocked
    is WalletSetUpStep.StartSetup -> Routes.Auth.SetupWallet
    is WalletSetUpStep.DeviceSecurityCheck, is WalletSetUpStep.SecurityCheckSuccess -> Routes.Auth.DeviceSecurityCheck
    is WalletSetUpStep.CreatingSecureKeys, is WalletSetUpStep.SecureKeysCreated -> Routes.Auth.CreatingSecureKeys
    is WalletSetUpStep.IssuingCertificates -> Routes.Auth.SecuringWallet
    is WalletSetUpStep.RequestPID -> Routes.Auth.RequestIdentity
    is WalletSetUpStep.SuccessWithPID -> Routes.Auth.WalletReady(withPid = true)
    is WalletSetUpStep.SuccessWithoutPID -> Routes.Auth.WalletReady(withPid = false)
    is SignInStep.SignIn -> Routes.Auth.SignIn
    is SignInStep.VerifyPhone -> Routes.Auth.VerifyPhoneNumberRoute
    is SignInStep.FailAttemptStep -> Routes.Auth.AppOTPLocked
    is LoginPasscodeStep.LoginWithPasscode -> Routes.Auth.LogInWithPassphrase
    is FaceVerificationStep.CaptureFace, is FingerprintVerificationStep.CaptureFingerprints -> Routes.Auth.LogInWithBiometrics
    is FailAttemptStep -> Routes.Auth.AppLocked
    is WalletTransferStep.WalletTransferStart -> Routes.Auth.WalletTransferStart
    is WalletTransferStep.CheckingCloudWallet -> Routes.Auth.WalletTransferChecking
    is WalletTransferStep.TransferringProgress -> Routes.Auth.WalletTransferProgress
    is WalletTransferStep.WalletTransferSuccess, is WalletTransferStep.SuccessWithoutPID -> Routes.Auth.WalletTransferSuccess
    else -> null
}
