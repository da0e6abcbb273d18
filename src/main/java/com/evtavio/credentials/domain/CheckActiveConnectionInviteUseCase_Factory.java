/*
 * Supplies CheckActiveConnectionInviteUseCase instances to Dagger by resolving a
 * CredentialsRepository from its Provider on each get and handing it to the use case's
 * constructor.
 */
package com.evtavio.credentials.domain;

import com.evtavio.credentials.data.CredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckActiveConnectionInviteUseCase_Factory implements Factory<CheckActiveConnectionInviteUseCase> {
  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private CheckActiveConnectionInviteUseCase_Factory(
      Provider<CredentialsRepository> credentialsRepositoryProvider) {
    // The provider itself is kept rather than its value, so looking up the repository waits until
    // get runs.
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
  }

  @Override
  public CheckActiveConnectionInviteUseCase get() {
    return newInstance(credentialsRepositoryProvider.get());
  }

  public static CheckActiveConnectionInviteUseCase_Factory create(
      Provider<CredentialsRepository> credentialsRepositoryProvider) {
    return new CheckActiveConnectionInviteUseCase_Factory(credentialsRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already holds, skipping the
   * provider; get delegates here, so both paths construct it the same way.
   */
  public static CheckActiveConnectionInviteUseCase newInstance(
      CredentialsRepository credentialsRepository) {
    return new CheckActiveConnectionInviteUseCase(credentialsRepository);
  }
}
