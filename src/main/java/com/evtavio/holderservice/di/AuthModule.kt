/*
 * Registers a Hilt binding in the application-wide component, so every injection of
 * BiometricCaptureRepository receives the same BiometricCaptureRepositoryImpl instance, kept for
 * the life of that component.
 */
package com.evtavio.holderservice.di

import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.holderservice.repositories.BiometricCaptureRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {

    @Binds
    @Singleton
    abstract fun provideFaceCaptureRepository(
        faceCaptureRepositoryImpl: BiometricCaptureRepositoryImpl
    ): BiometricCaptureRepository
}
