package com.cytalio.cacmobileapp.Models;

import com.google.firebase.database.ServerValue;

/**
 * A message of a group chat, under "Groupie/<postKey>". Same fields as Comment.
 */
public class Groupie {

    private String cId;
    private String content;
    private String uid;
    private String uimg;
    private String uname;
    private String imageUrl;
    private String receiver;
    private Object timestamp;

    public Groupie() {
    }

    public Groupie(String cId, String content, String uid, String uimg, String uname, String imageUrl, String receiver) {
        this.cId = cId;
        this.content = content;
        this.uid = uid;
        this.uimg = uimg;
        this.uname = uname;
        this.imageUrl = imageUrl;
        this.receiver = receiver;
        // The database replaces this marker with the server time when the object is written.
        this.timestamp = ServerValue.TIMESTAMP;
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
