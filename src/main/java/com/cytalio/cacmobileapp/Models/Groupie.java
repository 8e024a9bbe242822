package com.cytalio.cacmobileapp.Models;

import com.google.firebase.database.ServerValue;

/**
 * A message of a group chat, under "Groupie/<postKey>", with the fields of a Comment.
 */
public class Groupie extends Comment {

    public Groupie() {
    }

    public Groupie(String cId, String content, String uid, String uimg, String uname, String imageUrl, String receiver) {
        setcId(cId);
        setContent(content);
        setUid(uid);
        setUimg(uimg);
        setUname(uname);
        setImageUrl(imageUrl);
        setReceiver(receiver);
        // The database replaces this marker with the server time when the object is written.
        setTimestamp(ServerValue.TIMESTAMP);
    }
}
