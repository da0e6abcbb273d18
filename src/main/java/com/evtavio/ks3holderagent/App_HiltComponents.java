/*
 * Builds the dependency-injection graph as a tree of nested components: SingletonC is the root,
 * ActivityRetainedC and ServiceC hang under it, ActivityC and ViewModelC hang under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC.
 * Each parent installs a small builder module whose subcomponents attribute makes the child's
 * Builder injectable in the parent, and a @Binds line exposes that Builder as the Hilt builder
 * type. Hilt's component managers reach those builders through the entry-point interfaces each
 * component implements. A child can only be created from a live parent instance, so the order of
 * creation always follows the tree from the root down.
 */
package com.evtavio.ks3holderagent;

import com.evtavio.auth.presentation.changepassword.ChangePasswordViewModel_HiltModules;
import com.evtavio.auth.presentation.login.LogInViewModel_HiltModules;
import com.evtavio.auth.presentation.login.locked.AppLockedViewModel_HiltModules;
import com.evtavio.auth.presentation.login.locked.otp.AppOTPLockedViewModel_HiltModules;
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsViewModel_HiltModules;
import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceViewModel_HiltModules;
import com.evtavio.auth.presentation.login.withbiometrics.fingerprints.LogInWithFingerprintsViewModel_HiltModules;
import com.evtavio.auth.presentation.login.withpassphrase.LogInWithPassphraseViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.accountready.AccountReadyViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFaceCaptureViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.biometricinstructions.FaceSetupInstructionsViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.biometricinstructions.FingerprintSetupInstructionsViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.biometricinstructions.SetUpBiometricScreenViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel_HiltModules;
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel_HiltModules;
import com.evtavio.auth.presentation.signin.SignInViewModel_HiltModules;
import com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckViewModel_HiltModules;
import com.evtavio.auth.presentation.walletsetup.requestidentity.RequestIdentityViewModel_HiltModules;
import com.evtavio.auth.presentation.walletsetup.securingwallet.SecuringWalletViewModel_HiltModules;
import com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel_HiltModules;
import com.evtavio.auth.presentation.walletsetup.walletready.WalletReadyViewModel_HiltModules;
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel_HiltModules;
import com.evtavio.auth.presentation.wallettransfer.progress.WalletTransferProgressViewModel_HiltModules;
import com.evtavio.auth.presentation.wallettransfer.start.WalletTransferViewModel_HiltModules;
import com.evtavio.auth.presentation.wallettransfer.success.WalletTransferSuccessViewModel_HiltModules;
import com.evtavio.common.di.DispatcherModule;
import com.evtavio.credentials.di.CredentialsRepositoryModule;
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel_HiltModules;
import com.evtavio.credentials.presentation.credentials.pid.FullScreenPIDViewModel_HiltModules;
import com.evtavio.credentials.presentation.credentials.sort.FiltersSortingViewModel_HiltModules;
import com.evtavio.credentials.presentation.details.CredentialDetailsViewModel_HiltModules;
import com.evtavio.credentials.presentation.invalid_credentials.InvalidCredentialsViewModel_HiltModules;
import com.evtavio.credentials.presentation.request.RequestCredentialViewModel_HiltModules;
import com.evtavio.credentials.presentation.request.offers.OfferedCredentialsViewModel_HiltModules;
import com.evtavio.credentials.presentation.sd.SelectiveDisclosureViewModel_HiltModules;
import com.evtavio.datastore.di.DataStoreModule;
import com.evtavio.holderservice.di.AuthModule;
import com.evtavio.holderservice.otp.di.OtpManagerModule;
import com.evtavio.holderservice.sso.barcode.network.di.NetworkModule;
import com.evtavio.interactions.presentation.chat.ChatViewModel_HiltModules;
import com.evtavio.interactions.presentation.connection.AddNewConnectionViewModel_HiltModules;
import com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberViewModel_HiltModules;
import com.evtavio.interactions.presentation.connection.phone_email.AddNewConnectionPhoneOrEmailViewModel_HiltModules;
import com.evtavio.interactions.presentation.connection.qr.AddNewConnectionQRViewModel_HiltModules;
import com.evtavio.interactions.presentation.connection.qrscan.BarcodeReaderViewModel_HiltModules;
import com.evtavio.interactions.presentation.cryptoscan.CryptoReaderViewModel_HiltModules;
import com.evtavio.interactions.presentation.facecapture.FaceCaptureViewModel_HiltModules;
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureViewModel_HiltModules;
import com.evtavio.interactions.presentation.interactions.InteractionsViewModel_HiltModules;
import com.evtavio.interactions.presentation.pid.issuers.PidIssuersViewModel_HiltModules;
import com.evtavio.interactions.presentation.verification.face.FaceVerificationViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.customfields.CustomFormViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.demographicsupdate.DemographicsUpdateViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.idscanning.IDScanningViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.payment.WorkflowPaymentViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.payment.result.WorkflowPaymentResultViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.sendingsteps.SendingSubmittedStepsViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.shareidentity.ShareIdentityViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit.SignAndSubmitViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.signdocument.signdocument.SignDocumentViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.success.InformationSubmittedViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.verification.face.WorkflowFaceVerificationViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.verification.fingerprint.WorkflowFingerprintVerificationViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.verification.passphrase.WorkflowPassphraseVerificationViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.webview.WebViewActivity_GeneratedInjector;
import com.evtavio.interactions.presentation.workflow.webview.screen.WebViewViewModel_HiltModules;
import com.evtavio.interactions.presentation.workflow.webview.sheet.WorkflowWebViewViewModel_HiltModules;
import com.evtavio.ks3holderagent.di.ApplicationModule;
import com.evtavio.ks3holderagent.navigation.HomeNavigationViewModel_HiltModules;
import com.evtavio.money.presentation.money.MoneyViewModel_HiltModules;
import com.evtavio.more.di.MoreModule;
import com.evtavio.more.presentation.about.AboutViewModel_HiltModules;
import com.evtavio.more.presentation.account.MyAccountViewViewModel_HiltModules;
import com.evtavio.more.presentation.account.delete.DeleteAccountConfirmViewModel_HiltModules;
import com.evtavio.more.presentation.account.delete.DeleteAccountResultViewModel_HiltModules;
import com.evtavio.more.presentation.crypto.scan.CryptographScanFlowViewModel_HiltModules;
import com.evtavio.more.presentation.face.verification.SSOFaceVerificationViewModel_HiltModules;
import com.evtavio.more.presentation.logout.LogoutViewModel_HiltModules;
import com.evtavio.more.presentation.more.MoreViewModel_HiltModules;
import com.evtavio.more.presentation.profile.ProfileViewModel_HiltModules;
import com.evtavio.more.presentation.settings.SettingsViewModel_HiltModules;
import com.evtavio.more.presentation.sso.SSOFlowViewModel_HiltModules;
import com.evtavio.ui.components.selection.SettingSelectionViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holder class only: every component and builder module is a nested static type, and the class
 * itself carries no state.
 */
public final class App_HiltComponents {
  /**
   * The private constructor prevents instances, since nothing here is meant to be used except
   * through its nested types.
   */
  private App_HiltComponents() {
  }

  /**
   * Installed in FragmentC, so a fragment-level graph is the parent of ViewWithFragmentC, and
   * views that need fragment bindings are built from it.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity graph, so every fragment
   * graph sees its host activity's bindings.
   */
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder as FragmentComponentBuilder; FragmentComponentManager reaches it
     * through the FragmentComponentBuilderEntryPoint implemented by ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is created per view from an activity graph, without access to
   * any fragment bindings.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC.Builder; ViewComponentManager fetches it through the
     * ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so view-model graphs are built beside the
   * activity graph and can only see retained and singleton bindings, not the activity instance
   * itself.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder; HiltViewModelFactory needs this
     * builder to create a fresh ViewModelC each time it constructs a view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is a child of the retained graph and is
   * rebuilt per activity instance while its parent can outlive it.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC.Builder; ActivityComponentManager gets it through
     * the ActivityComponentBuilderEntryPoint on ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC the first level below the application
   * graph.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as ActivityRetainedComponentBuilder, which the
     * retained-component manager reads through the builder entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get their own branch directly under the application
   * graph, separate from any activity.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder, obtained by ServiceComponentManager
     * through the ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Root application graph, created once from the application context that
   * ApplicationContextModule supplies; everything else is built from it through
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule. It carries both the jakarta and
   * javax Singleton annotations, so bindings scoped with either one are held as one instance for
   * the life of this component. The feature modules listed here contribute application-wide
   * bindings, and App_GeneratedInjector lets the application object itself receive field
   * injection. FragmentGetContextFixEntryPoint lets fragment code read that flag, whose value
   * comes from the module listed here.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          AuthModule.class,
          CredentialsRepositoryModule.class,
          DataStoreModule.class,
          DispatcherModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MoreModule.class,
          NetworkModule.class,
          OtpManagerModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Leaf of the fragment branch with no modules of its own, so a view built here sees only what
   * FragmentC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder type that ViewWithFragmentCBuilderModule binds; it must extend the Hilt builder
     * interface for that binding to type-check.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level graph, child of ActivityC through FragmentCBuilderModule and parent of
   * ViewWithFragmentC through the module listed here. FragmentEntryPoint gives
   * DefaultViewModelFactories access to this graph when a fragment asks for its default view-model
   * factory, so fragment view models go through the same key and map lookup as activity ones.
   */
  @Subcomponent(
      modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder that FragmentCBuilderModule exposes as FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-view graph directly under ActivityC with no modules and no children, for views that are
   * not tied to a fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder exposed by ViewCBuilderModule as ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Graph created once per view-model instance. Each BindsModule listed here adds one view model
   * to the map that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. The map alone
   * is not enough: the factory first checks the key set held by ActivityRetainedC and only uses
   * this graph for classes found there, so each view model needs its BindsModule here and its
   * matching KeyModule below. For example, SettingsViewModel is found in the key set, a new
   * ViewModelC is built, and its map entry yields the instance. A class missing from the key set
   * falls back to the default factory.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AccountReadyViewModel_HiltModules.BindsModule.class,
          AddNewConnectionNFIDNumberViewModel_HiltModules.BindsModule.class,
          AddNewConnectionPhoneOrEmailViewModel_HiltModules.BindsModule.class,
          AddNewConnectionQRViewModel_HiltModules.BindsModule.class,
          AddNewConnectionViewModel_HiltModules.BindsModule.class,
          AppLockedViewModel_HiltModules.BindsModule.class,
          AppOTPLockedViewModel_HiltModules.BindsModule.class,
          BarcodeReaderViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CreateAccountViewModel_HiltModules.BindsModule.class,
          CredentialDetailsViewModel_HiltModules.BindsModule.class,
          CredentialsViewModel_HiltModules.BindsModule.class,
          CryptoReaderViewModel_HiltModules.BindsModule.class,
          CryptographScanFlowViewModel_HiltModules.BindsModule.class,
          CustomFormViewModel_HiltModules.BindsModule.class,
          DeleteAccountConfirmViewModel_HiltModules.BindsModule.class,
          DeleteAccountResultViewModel_HiltModules.BindsModule.class,
          DemographicsUpdateViewModel_HiltModules.BindsModule.class,
          DeviceSecurityCheckViewModel_HiltModules.BindsModule.class,
          DocumentScanViewModel_HiltModules.BindsModule.class,
          DrawSignatureViewModel_HiltModules.BindsModule.class,
          FaceCaptureViewModel_HiltModules.BindsModule.class,
          FaceSetupInstructionsViewModel_HiltModules.BindsModule.class,
          FaceVerificationViewModel_HiltModules.BindsModule.class,
          FiltersSortingViewModel_HiltModules.BindsModule.class,
          FingerCaptureViewModel_HiltModules.BindsModule.class,
          FingerprintSetupInstructionsViewModel_HiltModules.BindsModule.class,
          FullScreenPIDViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeNavigationViewModel_HiltModules.BindsModule.class,
          IDScanningViewModel_HiltModules.BindsModule.class,
          InformationSubmittedViewModel_HiltModules.BindsModule.class,
          InteractionsViewModel_HiltModules.BindsModule.class,
          InvalidCredentialsViewModel_HiltModules.BindsModule.class,
          LogInViewModel_HiltModules.BindsModule.class,
          LogInWithBiometricsViewModel_HiltModules.BindsModule.class,
          LogInWithFaceViewModel_HiltModules.BindsModule.class,
          LogInWithFingerprintsViewModel_HiltModules.BindsModule.class,
          LogInWithPassphraseViewModel_HiltModules.BindsModule.class,
          LogoutViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MoneyViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          MyAccountViewViewModel_HiltModules.BindsModule.class,
          OfferedCredentialsViewModel_HiltModules.BindsModule.class,
          PidIssuersViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegistrationFaceCaptureViewModel_HiltModules.BindsModule.class,
          RegistrationFingerprintCaptureViewModel_HiltModules.BindsModule.class,
          RequestCredentialViewModel_HiltModules.BindsModule.class,
          RequestIdentityViewModel_HiltModules.BindsModule.class,
          SSOFaceVerificationViewModel_HiltModules.BindsModule.class,
          SSOFlowViewModel_HiltModules.BindsModule.class,
          SecuringWalletViewModel_HiltModules.BindsModule.class,
          SelectiveDisclosureViewModel_HiltModules.BindsModule.class,
          SendingSubmittedStepsViewModel_HiltModules.BindsModule.class,
          SetUpBiometricScreenViewModel_HiltModules.BindsModule.class,
          SettingSelectionViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SetupWalletViewModel_HiltModules.BindsModule.class,
          ShareIdentityViewModel_HiltModules.BindsModule.class,
          SignAndSubmitViewModel_HiltModules.BindsModule.class,
          SignDocumentViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          VerifyPhoneNumberViewModel_HiltModules.BindsModule.class,
          WalletReadyViewModel_HiltModules.BindsModule.class,
          WalletTransferCheckingViewModel_HiltModules.BindsModule.class,
          WalletTransferProgressViewModel_HiltModules.BindsModule.class,
          WalletTransferSuccessViewModel_HiltModules.BindsModule.class,
          WalletTransferViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class,
          WorkflowFaceVerificationViewModel_HiltModules.BindsModule.class,
          WorkflowFingerprintVerificationViewModel_HiltModules.BindsModule.class,
          WorkflowPassphraseVerificationViewModel_HiltModules.BindsModule.class,
          WorkflowPaymentResultViewModel_HiltModules.BindsModule.class,
          WorkflowPaymentViewModel_HiltModules.BindsModule.class,
          WorkflowViewModel_HiltModules.BindsModule.class,
          WorkflowWebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder bound by ViewModelCBuilderModule; HiltViewModelFactory calls it for every Hilt view
    // model it creates, so instances never share this graph.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity graph built from ActivityRetainedC, and parent of FragmentC and ViewC through the
   * two builder modules. Only WebViewActivity and MainActivity get field injection from it,
   * through their injector interfaces. ActivityEntryPoint and ActivityCreatorEntryPoint are how
   * the view-model factory reaches the key set and the ViewModelC builder held by the parent. The
   * two builder entry points let the managers create fragment and view graphs beneath it.
   */
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements WebViewActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder exposed by ActivityCBuilderModule as ActivityComponentBuilder; each new activity
    // instance gets a new ActivityC from it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Graph kept under ActivityRetainedScoped, so scoped bindings here live across activity
   * re-creation while each ActivityC below is rebuilt. Each KeyModule adds one class to the set of
   * view models that HiltViewModelFactory may build through ViewModelC, and it pairs with a
   * BindsModule in that component; a key without its BindsModule leaves the map lookup with no
   * entry. The lifecycle module feeds ActivityRetainedLifecycleEntryPoint, and the saved-state
   * module gives view models a SavedStateHandle. The two builder modules make ActivityC and
   * ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AccountReadyViewModel_HiltModules.KeyModule.class,
          AddNewConnectionNFIDNumberViewModel_HiltModules.KeyModule.class,
          AddNewConnectionPhoneOrEmailViewModel_HiltModules.KeyModule.class,
          AddNewConnectionQRViewModel_HiltModules.KeyModule.class,
          AddNewConnectionViewModel_HiltModules.KeyModule.class,
          AppLockedViewModel_HiltModules.KeyModule.class,
          AppOTPLockedViewModel_HiltModules.KeyModule.class,
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          BarcodeReaderViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CreateAccountViewModel_HiltModules.KeyModule.class,
          CredentialDetailsViewModel_HiltModules.KeyModule.class,
          CredentialsViewModel_HiltModules.KeyModule.class,
          CryptoReaderViewModel_HiltModules.KeyModule.class,
          CryptographScanFlowViewModel_HiltModules.KeyModule.class,
          CustomFormViewModel_HiltModules.KeyModule.class,
          DeleteAccountConfirmViewModel_HiltModules.KeyModule.class,
          DeleteAccountResultViewModel_HiltModules.KeyModule.class,
          DemographicsUpdateViewModel_HiltModules.KeyModule.class,
          DeviceSecurityCheckViewModel_HiltModules.KeyModule.class,
          DocumentScanViewModel_HiltModules.KeyModule.class,
          DrawSignatureViewModel_HiltModules.KeyModule.class,
          FaceCaptureViewModel_HiltModules.KeyModule.class,
          FaceSetupInstructionsViewModel_HiltModules.KeyModule.class,
          FaceVerificationViewModel_HiltModules.KeyModule.class,
          FiltersSortingViewModel_HiltModules.KeyModule.class,
          FingerCaptureViewModel_HiltModules.KeyModule.class,
          FingerprintSetupInstructionsViewModel_HiltModules.KeyModule.class,
          FullScreenPIDViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeNavigationViewModel_HiltModules.KeyModule.class,
          IDScanningViewModel_HiltModules.KeyModule.class,
          InformationSubmittedViewModel_HiltModules.KeyModule.class,
          InteractionsViewModel_HiltModules.KeyModule.class,
          InvalidCredentialsViewModel_HiltModules.KeyModule.class,
          LogInViewModel_HiltModules.KeyModule.class,
          LogInWithBiometricsViewModel_HiltModules.KeyModule.class,
          LogInWithFaceViewModel_HiltModules.KeyModule.class,
          LogInWithFingerprintsViewModel_HiltModules.KeyModule.class,
          LogInWithPassphraseViewModel_HiltModules.KeyModule.class,
          LogoutViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MoneyViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          MyAccountViewViewModel_HiltModules.KeyModule.class,
          OfferedCredentialsViewModel_HiltModules.KeyModule.class,
          PidIssuersViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegistrationFaceCaptureViewModel_HiltModules.KeyModule.class,
          RegistrationFingerprintCaptureViewModel_HiltModules.KeyModule.class,
          RequestCredentialViewModel_HiltModules.KeyModule.class,
          RequestIdentityViewModel_HiltModules.KeyModule.class,
          SSOFaceVerificationViewModel_HiltModules.KeyModule.class,
          SSOFlowViewModel_HiltModules.KeyModule.class,
          SecuringWalletViewModel_HiltModules.KeyModule.class,
          SelectiveDisclosureViewModel_HiltModules.KeyModule.class,
          SendingSubmittedStepsViewModel_HiltModules.KeyModule.class,
          SetUpBiometricScreenViewModel_HiltModules.KeyModule.class,
          SettingSelectionViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SetupWalletViewModel_HiltModules.KeyModule.class,
          ShareIdentityViewModel_HiltModules.KeyModule.class,
          SignAndSubmitViewModel_HiltModules.KeyModule.class,
          SignDocumentViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          VerifyPhoneNumberViewModel_HiltModules.KeyModule.class,
          WalletReadyViewModel_HiltModules.KeyModule.class,
          WalletTransferCheckingViewModel_HiltModules.KeyModule.class,
          WalletTransferProgressViewModel_HiltModules.KeyModule.class,
          WalletTransferSuccessViewModel_HiltModules.KeyModule.class,
          WalletTransferViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class,
          WorkflowFaceVerificationViewModel_HiltModules.KeyModule.class,
          WorkflowFingerprintVerificationViewModel_HiltModules.KeyModule.class,
          WorkflowPassphraseVerificationViewModel_HiltModules.KeyModule.class,
          WorkflowPaymentResultViewModel_HiltModules.KeyModule.class,
          WorkflowPaymentViewModel_HiltModules.KeyModule.class,
          WorkflowViewModel_HiltModules.KeyModule.class,
          WorkflowWebViewViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder exposed by ActivityRetainedCBuilderModule; the retained-component manager uses it to
    // create this graph before any ActivityC can exist.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service graph directly under SingletonC with no modules; with no injector interface on it, no
   * service receives field injection from this graph.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Builder that ServiceCBuilderModule exposes as ServiceComponentBuilder, for
     * ServiceComponentManager to create one ServiceC per service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
