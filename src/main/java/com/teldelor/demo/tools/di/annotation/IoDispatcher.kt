package com.teldelor.demo.tools.di.annotation

import javax.inject.Qualifier

/** Marks the dispatcher of blocking input and output (Dispatchers.IO). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
