// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served by the registry): users live in memory only, nothing reaches the network.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth internal constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> = signIn(FirebaseUser(UUID.randomUUID().toString(), null))

    fun signInWithEmailLink(email: String, link: String): Task<AuthResult> =
        signIn(FirebaseUser(UUID.randomUUID().toString(), email))

    fun signOut() {
        currentUser = null
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    internal companion object {
        val instance = FirebaseAuth()
    }
}
