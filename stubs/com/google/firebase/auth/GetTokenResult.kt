// Stand-in for Firebase Authentication's GetTokenResult (firebase-auth is not served by the registry).
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
