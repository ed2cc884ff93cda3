// Stand-in for Firestore's QueryDocumentSnapshot: one document's fields, mapped onto an object's setters.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> fields;

    QueryDocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** A new T through its no-argument constructor, each field handed to its setter ("questionId" to setQuestionId). */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.length() > 3 && name.startsWith("set") && method.getParameterCount() == 1) {
                    String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (fields.containsKey(field)) {
                        // Each value is passed on exactly as stored, with no type conversion.
                        // Firestore's mapper converts between numeric types and also fills public
                        // fields.
                        method.invoke(object, fields.get(field));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map the document to " + valueType.getName(), e);
        }
    }
}
