package com.ramcosta.composedestinations.generated.login.navtype

import com.dorrevex.platform.auth.presentation.LoginSignUpType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

/**
 * Lets LoginSignUpType values be passed as navigation arguments.
 */
public val loginSignUpTypeEnumNavType: DestinationsEnumNavType<LoginSignUpType> =
    DestinationsEnumNavType(LoginSignUpType::class.java)

public fun getLoginSignUpTypeEnumNavType(): DestinationsEnumNavType<LoginSignUpType> = loginSignUpTypeEnumNavType
