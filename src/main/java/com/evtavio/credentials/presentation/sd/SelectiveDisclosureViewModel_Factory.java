/*
 * Supplies SelectiveDisclosureViewModel instances to Dagger. create stores three providers: one
 * for the claims-from-attestation use case, one for the claim-toggling use case and one for the
 * app-settings use case. Each get reads all three providers and passes the values to newInstance,
 * which calls the view model constructor with them.
 */
package com.evtavio.credentials.presentation.sd;

import com.evtavio.auth.domain.GetAppSettingsUseCase;
import com.evtavio.credentials.domain.GetClaimsFromAttestationUseCase;
import com.evtavio.credentials.domain.ToggleSelectedClaimsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectiveDisclosureViewModel_Factory implements Factory<SelectiveDisclosureViewModel> {
  /**
   * The three provider fields are final and set once in the constructor. They are read again on
   * every get, so one factory can build many view models.
   */
  private final Provider<GetClaimsFromAttestationUseCase> getClaimsFromAttestationUseCaseProvider;

  private final Provider<ToggleSelectedClaimsUseCase> toggleSelectedClaimsUseCaseProvider;

  private final Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider;

  /**
   * The constructor is private, so factories are obtained only through create.
   */
  private SelectiveDisclosureViewModel_Factory(
      Provider<GetClaimsFromAttestationUseCase> getClaimsFromAttestationUseCaseProvider,
      Provider<ToggleSelectedClaimsUseCase> toggleSelectedClaimsUseCaseProvider,
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider) {
    this.getClaimsFromAttestationUseCaseProvider = getClaimsFromAttestationUseCaseProvider;
    this.toggleSelectedClaimsUseCaseProvider = toggleSelectedClaimsUseCaseProvider;
    this.getAppSettingsUseCaseProvider = getAppSettingsUseCaseProvider;
  }

  @Override
  public SelectiveDisclosureViewModel get() {
    // The providers are read left to right in the constructor's parameter order: claims, then
    // toggle, then settings. Swapping two of them would either fail to compile or pass the wrong
    // use case.
    return newInstance(getClaimsFromAttestationUseCaseProvider.get(), toggleSelectedClaimsUseCaseProvider.get(), getAppSettingsUseCaseProvider.get());
  }

  public static SelectiveDisclosureViewModel_Factory create(
      Provider<GetClaimsFromAttestationUseCase> getClaimsFromAttestationUseCaseProvider,
      Provider<ToggleSelectedClaimsUseCase> toggleSelectedClaimsUseCaseProvider,
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider) {
    return new SelectiveDisclosureViewModel_Factory(getClaimsFromAttestationUseCaseProvider, toggleSelectedClaimsUseCaseProvider, getAppSettingsUseCaseProvider);
  }

  /**
   * This lets tests or other wiring build the view model from ready-made use cases without
   * providers.
   */
  public static SelectiveDisclosureViewModel newInstance(
      GetClaimsFromAttestationUseCase getClaimsFromAttestationUseCase,
      ToggleSelectedClaimsUseCase toggleSelectedClaimsUseCase,
      GetAppSettingsUseCase getAppSettingsUseCase) {
    return new SelectiveDisclosureViewModel(getClaimsFromAttestationUseCase, toggleSelectedClaimsUseCase, getAppSettingsUseCase);
  }
}
