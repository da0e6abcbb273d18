package com.evtavio.more.di

import dagger.Module

/**
 * Empty Dagger module; it contributes no bindings of its own.
 */
@Module
class MoreModule
