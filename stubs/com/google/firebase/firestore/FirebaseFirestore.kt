// Stand-in for Cloud Firestore (firebase-firestore is not served by the registry): writes are dropped, nothing reaches the network.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseFirestore internal constructor() {
    fun collection(collectionPath: String): CollectionReference = CollectionReference()
}

class CollectionReference internal constructor() {
    fun document(documentPath: String): DocumentReference = DocumentReference()
}

class DocumentReference internal constructor() {
    fun set(data: Any): Task<Void> = Tasks.forResult(null)
}

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore()
