/*
 * Binds each data-store interface to its implementation as an application-wide singleton, so every
 * injection site gets the same instance. InMemoryDataStoreImpl depends on this to share its flags
 * across the app, since its state lives only in that object's fields.
 */
package com.evtavio.datastore.di

import com.evtavio.datastore.InMemoryDataStore
import com.evtavio.datastore.InMemoryDataStoreImpl
import com.evtavio.datastore.LocalDataStore
import com.evtavio.datastore.LocalDataStoreImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataStoreModule {

    @Binds
    @Singleton
    abstract fun provideLocalDataStore(localDataStoreImpl: LocalDataStoreImpl): LocalDataStore

    @Binds
    @Singleton
    abstract fun provideInMemoryDataStore(inMemoryDataStoreImpl: InMemoryDataStoreImpl): InMemoryDataStore
}
