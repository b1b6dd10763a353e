// Stand-in for firebase-auth's Kotlin entry point Firebase.auth (firebase-auth is not served by the registry): one in-memory instance.
package com.google.firebase.auth

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

fun Firebase.auth(app: FirebaseApp): FirebaseAuth = FirebaseAuth.instance
