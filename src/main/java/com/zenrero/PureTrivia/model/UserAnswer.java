/*
 * Pairs a true/false choice with a question id; both are fixed when the object is constructed.
 */
package com.zenrero.PureTrivia.model;

/**
 * The user's true/false choice for one question.
 */
public class UserAnswer {

    private boolean mUserChoice;
    private String mQuestionId;

    public UserAnswer(boolean userChoice, String questionId) {
        this.mUserChoice = userChoice;
        this.mQuestionId = questionId;
    }
}
