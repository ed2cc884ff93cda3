/*
 * Loads true/false questions from the Firestore "tfQuestions" collection, limited to one category,
 * and turns each document into a Question. The list returned by getQuestions is empty when it
 * returns and only fills in later, when the query succeeds. The list then goes to the caller's
 * QuestionListAsyncResponse. If the query fails, only an error is logged and the callback is never
 * called.
 */
package com.zenrero.PureTrivia.data;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zenrero.PureTrivia.model.Question;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class QuestionBank {
    private static final String TAG = "QuestionBank";

    /**
     * Both Firestore handles are set up when the object is built, so each QuestionBank holds its
     * own reference to the collection.
     */
    private FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
    private CollectionReference collectionReference = mFirestore.collection("tfQuestions");

    // The returned list is filled asynchronously once the query succeeds, then handed to callBack.
    public List<Question> getQuestions (final QuestionListAsyncResponse callBack) {
        // Each call fills a list of its own.
        final ArrayList<Question> questionArrayList = new ArrayList<>();

        // The category is hard-coded, so only documents whose "category" field is exactly "Godly
        // Character" come back.
        collectionReference
                    .whereEqualTo("category", "Godly Character")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if(!queryDocumentSnapshots.isEmpty())
                        {

                            // toObject relies on Question's empty constructor and setters,
                            // matching document fields to its property names.
                            for( QueryDocumentSnapshot doc: queryDocumentSnapshots)
                            {
                                //Object will create a new question object
                                Question question = doc.toObject(Question.class);

                                //Add this object to our structure
                                questionArrayList.add(question);

                                // This logs once per document with a running count, so three
                                // documents log 1, 2 and 3.
                                Log.d(TAG, "We found " + questionArrayList.size() + " T/F question(s).");

                            }

                        }
                        else
                        {
                            Log.d(TAG, "No questions found.");
                        }
                        // This is reached for empty and non-empty results alike, so the caller may
                        // get an empty list.
                        callBack.processFinished(questionArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // No callback is made here, so a caller waiting on processFinished never
                        // hears of the failure.
                        Log.e(TAG, "Loading questions failed.", e);
                    }
                });

        // Nothing has been added yet at this point, because both listeners run later.
        return questionArrayList;
    }
}
