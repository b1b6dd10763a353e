// Stand-in for Cloud Firestore's FieldValue (firebase-firestore is not served by the registry).
package com.google.firebase.firestore

class FieldValue private constructor() {
    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = FieldValue()
    }
}
