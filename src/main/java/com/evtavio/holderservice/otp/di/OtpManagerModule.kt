/*
 * Supplies OtpManager to Hilt's application-wide component, constructing it with the default base
 * URL taken from EdgeWalletSettings.
 */
package com.evtavio.holderservice.otp.di

import com.evtavio.holderservice.otp.OtpManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class OtpManagerModule {
    @Provides
    fun provideOtpManager(): OtpManager {
        return OtpManager()
    }
}
