/*
 * Hilt binding that supplies CredentialsRepositoryImpl wherever CredentialsRepository is injected,
 * as one shared instance within the singleton component.
 */
package com.evtavio.credentials.di

import com.evtavio.credentials.data.CredentialsRepository
import com.evtavio.credentials.data.CredentialsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CredentialsRepositoryModule {

    @Binds
    @Singleton
    abstract fun provideCredentialsRepository(
        credentialsRepositoryImpl: CredentialsRepositoryImpl
    ): CredentialsRepository
}
