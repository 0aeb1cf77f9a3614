// Stand-in for Cloud Firestore: a local document store read from firestore_documents.json or the file named by -Dfirestore.documents.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** The JSON file holds {"collection": {"document": {"field": value}}}; it is read at each get(). */
class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    internal fun read(collectionPath: String, documentId: String): Map<String, Any?>? {
        val path = System.getProperty("firestore.documents")
        val text = if (path != null) File(path).readText()
            else FirebaseFirestore::class.java.getResourceAsStream("firestore_documents.json")!!.bufferedReader().use { it.readText() }
        val document = JSONObject(text).optJSONObject(collectionPath)?.optJSONObject(documentId) ?: return null
        @Suppress("UNCHECKED_CAST")
        return plain(document) as Map<String, Any?>
    }

    /** Firestore's types: objects as maps, arrays as ArrayList, whole numbers as Long. */
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWithTo(HashMap()) { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { plain(value.get(it)) }
        is Int -> value.toLong()
        else -> value
    }

    companion object {
        private val instance = FirebaseFirestore()

        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(val path: String) {
    fun document(documentPath: String) = DocumentReference(path, documentPath)
}

class DocumentReference internal constructor(private val collectionPath: String, val id: String) {
    /** Completes at once; its listeners run on the main looper. */
    fun get(): Task<DocumentSnapshot> = try {
        Tasks.forResult(DocumentSnapshot(id, FirebaseFirestore.getInstance().read(collectionPath, id)))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class DocumentSnapshot(val id: String, private val data: Map<String, Any?>?) {
    fun exists() = data != null
    fun contains(field: String) = data?.containsKey(field) == true
    operator fun get(field: String): Any? = data?.get(field)
}
