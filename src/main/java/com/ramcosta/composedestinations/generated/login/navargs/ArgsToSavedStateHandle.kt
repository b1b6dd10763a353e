/*
 * Writes nav-args objects into a SavedStateHandle. Each extension stores its single field with the
 * matching nav type and returns the handle. If no handle is passed, it creates a new one.
 */
package com.ramcosta.composedestinations.generated.login.navargs

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.generated.login.destinations.EmailConfirmationScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.login.navtype.loginSignUpTypeEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType

fun EmailConfirmationScreenDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle {
		
	stringNavType.put(handle, "email"
	, 
	    email   
	)


    return handle
}
fun LoginSignUpScreenDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle {
		
	// Uses the same key and nav type as LoginSignUpScreenDestination.argsFrom(savedStateHandle),
	// so that call reads this value back.
	loginSignUpTypeEnumNavType.put(handle, "loginSignUpType"
	, 
	    loginSignUpType 
	)


    return handle
}
