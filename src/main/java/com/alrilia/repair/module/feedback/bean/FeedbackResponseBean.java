/*
 * Holds the numeric status of a feedback reply; an int defaults to 0, so a status that is never
 * set reads as success.
 */
package com.alrilia.repair.module.feedback.bean;

/**
 * Feedback response.
 */
public class FeedbackResponseBean {

    /** 0 means success. */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
