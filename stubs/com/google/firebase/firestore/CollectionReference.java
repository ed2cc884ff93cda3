// Stand-in for Firestore's CollectionReference: a Query over all of the collection's in-memory documents.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference() {
        super(new ArrayList<Map<String, Object>>(), null, null, null);
    }

    /** Puts one document, a map of its fields, into the collection. */
    public void add(Map<String, Object> data) {
        // The document is stored at once and no Task is returned, whereas Firestore's add returns
        // a Task.
        documents.add(new HashMap<>(data));
    }
}
