// Stand-in for Firestore's Query: the documents of a collection that meet every whereEqualTo condition.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final List<Map<String, Object>> documents;
    private final Query parent;
    private final String field;
    private final Object value;

    Query(List<Map<String, Object>> documents, Query parent, String field, Object value) {
        this.documents = documents;
        this.parent = parent;
        this.field = field;
        this.value = value;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(documents, this, field, value);
    }

    private boolean matches(Map<String, Object> document) {
        return parent == null || parent.matches(document) && Objects.equals(document.get(field), value);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map<String, Object> document : documents) {
            if (matches(document)) {
                found.add(new QueryDocumentSnapshot(document));
            }
        }
        // The returned task is already complete here. Firestore's get reads the database and
        // completes later, and it may fail.
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
