/*
 * Holds one true/false trivia question with its correct answer, feedback text and category labels.
 * Firestore fills it through the empty constructor and the setters, so the property names must
 * match the document fields. These names are questionId, question, answerTrue, feedback, category
 * and subCategory.
 */
package com.zenrero.PureTrivia.model;

public class Question{

    private String mQuestionId;
    private String mQuestion;
    private boolean answerTrue;
    private String mFeedback;
    private String mCategory;
    private String mSubCategory;




    /**
     * Firestore needs this no-argument constructor to create the object before it calls the
     * setters.
     */
    public Question() {

    }

    /**
     * The question text comes before the id here, so callers must pass the arguments in that
     * order.
     */
    public Question(String mQuestion, String mQuestionId, boolean answerTrue, String mFeedback, String mCategory, String mSubCategory) {
        this.mQuestion = mQuestion;
        this.mQuestionId = mQuestionId;
        this.answerTrue = answerTrue;
        this.mFeedback = mFeedback;
        this.mCategory = mCategory;
        this.mSubCategory = mSubCategory;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    public boolean isAnswerTrue() {
        return answerTrue;
    }

    public void setAnswerTrue(boolean answerTrue) {
        this.answerTrue = answerTrue;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getSubCategory() {
        return mSubCategory;
    }

    public void setSubCategory(String mSubCategory) {
        this.mSubCategory = mSubCategory;
    }

    public String getFeedback() {
        return mFeedback;
    }

    public void setFeedback(String mFeedback) {
        this.mFeedback = mFeedback;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    /**
     * Only the question text and the answer are printed; the id, feedback and categories are left
     * out.
     */
    @Override
    public String toString() {
        return "Question{" +
                "mQuestion='" + mQuestion + '\'' +
                ", answerTrue=" + answerTrue +
                '}';
    }
}
