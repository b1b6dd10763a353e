/*
 * Koin module that supplies a fresh EmailValidatorImpl, bound as EmailValidator, each time one is
 * injected.
 */
package com.dorrevex.platform.utils.validation

import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

object ValidationModule {
    fun get(): Module = module {
        factoryOf(::EmailValidatorImpl) { bind<EmailValidator>() }
    }
}
