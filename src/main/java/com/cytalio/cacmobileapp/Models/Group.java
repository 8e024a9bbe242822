/*
 * Plain data holder for a group entry, filled and saved by the database through its public getters
 * and setters. Post extends it and adds lesson and timeStamp, so every field here is also part of
 * each stored post.
 */
package com.cytalio.cacmobileapp.Models;

/**
 * A group of the "Groups" node. audio holds the group's category name (e.g. "youth").
 */
public class Group {

    private String title;
    private String description;
    private String picture;
    private String userPhoto;
    private String postKey;
    private String type;
    /**
     * Holds the category name despite its field name; renaming the getter or setter would change
     * the key under which it is stored and read.
     */
    private String audio;

    /**
     * Needed by the database to create the object before it calls the setters, and by Post's
     * constructor.
     */
    public Group() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPostKey() {
        return postKey;
    }

    public void setPostKey(String postKey) {
        this.postKey = postKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
