/*
 * Callback that receives the question list after a load succeeds.
 */
package com.zenrero.PureTrivia.data;

import com.zenrero.PureTrivia.model.Question;

import java.util.ArrayList;

public interface QuestionListAsyncResponse {

    void processFinished (ArrayList<Question> questionArrayList);
}
