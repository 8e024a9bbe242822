/*
 * Plain data holder for one chat message, filled and saved by the realtime database through its
 * public getters and setters. It has no logic of its own; every field starts as null, or false for
 * isseen, until it is set.
 */
package com.cytalio.cacmobileapp.Models;

/**
 * One chat message under "Chats". timestamp is the server time in milliseconds (a Long when read).
 */
public class Chat {

    private String cId;
    private String sender;
    private String receiver;
    private String message;
    private String reply;
    private String imageUrl;
    /**
     * Read and written through isIsseen and setIsseen; a message whose stored value is missing
     * keeps the Java default false.
     */
    private boolean isseen;
    /**
     * Declared as Object, so readers must cast it before doing arithmetic; it stays null when the
     * stored message has no timestamp.
     */
    private Object timestamp;

    /**
     * The database needs this no-argument constructor to create the object before it fills the
     * fields through the setters.
     */
    public Chat() {
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isIsseen() {
        return isseen;
    }

    public void setIsseen(boolean isseen) {
        this.isseen = isseen;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }
}
