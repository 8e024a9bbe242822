/*
 * Plain data holder for one chat member's profile, filled and saved by the database through its
 * public getters and setters. Every field except blocked is free text: likes, for example, is a
 * String, so code that treats it as a number must parse it and handle text that is not a number.
 * The object has no logic; it carries whatever was stored.
 */
package com.cytalio.cacmobileapp.Models;

/**
 * A chat member under "Users_Chat/<uid>". imageURL2 is the photo URL or "default"; imageURL
 * holds the location text.
 */
public class User {

    private String id;
    private String username;
    private String description;
    /**
     * Holds the location text despite its name; read it as text, not as an address to load.
     */
    private String imageURL;
    /**
     * Compare against "default" before loading it as an image, because that value is not a URL.
     */
    private String imageURL2;
    private String phone;
    private String likes;
    private String facebook;
    private String favHymn;
    private String occupation;
    private String attending;
    /**
     * A member whose stored record lacks this field reads back as not blocked, since a boolean
     * field defaults to false.
     */
    private boolean blocked;

    /**
     * The database calls this no-argument constructor before it sets the fields from the stored
     * record.
     */
    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageURL2() {
        return imageURL2;
    }

    public void setImageURL2(String imageURL2) {
        this.imageURL2 = imageURL2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getFavHymn() {
        return favHymn;
    }

    public void setFavHymn(String favHymn) {
        this.favHymn = favHymn;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getAttending() {
        return attending;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
