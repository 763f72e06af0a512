/*
 * Carries a user id and feedback text set by the caller; it has setters only, with no getters to
 * read them back.
 */
package com.alrilia.repair.module.feedback.bean;

/**
 * Feedback request.
 */
public class FeedbackRequestBean {

    private String userId;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
