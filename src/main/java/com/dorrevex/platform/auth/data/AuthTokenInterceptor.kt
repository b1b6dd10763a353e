/*
 * OkHttp interceptor that adds a Bearer token from the current Firebase user to each outgoing
 * request, except the email sign-in call.
 */
package com.dorrevex.platform.auth.data

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.data.api.WebsiteApi
import com.dorrevex.platform.auth.utils.getUserTokenOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private val firebaseAuth: FirebaseAuth,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The match is a substring test on the encoded path, so any path containing the endpoint
        // passes through without a token.
        if (originalRequest.url.encodedPath.contains(WebsiteApi.ENDPOINT_SIGN_IN_EMAIL)) {
            return chain.proceed(originalRequest)
        }

        // Blocks the calling network thread until the token lookup finishes; with no user or no
        // token, the request goes out unchanged.
        val token = runBlocking {
            firebaseAuth.currentUser?.getUserTokenOrNull()
        } ?: return chain.proceed(originalRequest)

        return chain.proceed(
            request = originalRequest.newBuilder()
                .addHeader(
                    "Authorization",
                    "Bearer $token",
                ).build()
        )
    }
}
