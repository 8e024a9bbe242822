/*
 * Plain data holder for one comment, which the realtime database fills and saves through its
 * public getters and setters. Groupie extends it, setting every field here in its constructor, so
 * a field added or renamed here also changes what group chat messages store.
 */
package com.cytalio.cacmobileapp.Models;

/**
 * A comment on a post, under "Comment/<postKey>". timestamp is the server time in milliseconds
 * (a Long when read).
 */
public class Comment {

    private String cId;
    private String content;
    private String uid;
    private String uimg;
    private String uname;
    private String imageUrl;
    private String receiver;
    /**
     * Object rather than Long, because Groupie stores the ServerValue.TIMESTAMP marker here before
     * writing, and the database then puts the real time in its place.
     */
    private Object timestamp;

    /**
     * Used by the database when it reads comments, and by Groupie's constructors through their
     * implicit super() call.
     */
    public Comment() {
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
}
