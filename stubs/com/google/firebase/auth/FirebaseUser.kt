// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth is not served by the registry): no ID tokens without the service.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, val email: String?) {
    val isAnonymous: Boolean get() = email == null

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(null))

    fun reload(): Task<Void> = Tasks.forResult(null)
}
