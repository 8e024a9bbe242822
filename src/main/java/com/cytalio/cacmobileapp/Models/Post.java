package com.cytalio.cacmobileapp.Models;

/**
 * A post of the "Posts" and "Videos" nodes: the fields of a Group, plus lesson (the video HTML or URL)
 * and timeStamp (the server time in milliseconds, a Long when read).
 */
public class Post extends Group {

    private String lesson;
    private Object timeStamp;

    public Post() {
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Object timeStamp) {
        this.timeStamp = timeStamp;
    }
}
