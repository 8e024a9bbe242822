/*
 * Holds one record's values as a plain mutable object: an int id plus nine strings, all set
 * together by the constructor, each readable and replaceable through its own getter and setter,
 * with no checks or derived values.
 */
package com.cytalio.cacmobileapp;

public class Movie {
    private int id;
    /**
     * All nine strings share one declaration, and null is accepted for any of them because neither
     * the constructor nor the setters test their input.
     */
    private String movieName, imageLink,movieShepherd,movieEmail,movieDate,moviePhone,movieContinent,movieGenre,movieMessage;
    /**
     * Parameter order differs from the field declaration order, with movieShepherd right after
     * imageLink and movieGenre before movieMessage. Since every argument after id is a String, a
     * caller that passes them in the wrong order compiles without error and silently fills the
     * wrong fields.
     */
    public Movie(int id, String movieName, String imageLink, String movieShepherd, String movieEmail, String movieDate, String moviePhone, String movieContinent, String movieGenre, String movieMessage) {
        this.id = id;
        this.movieName = movieName;
        this.imageLink = imageLink;
        this.movieShepherd = movieShepherd;
        this.movieEmail = movieEmail;
        this.movieDate = movieDate;
        this.moviePhone = moviePhone;
        this.movieContinent = movieContinent;
        this.movieGenre = movieGenre;
        this.movieMessage = movieMessage;
    }

    //setters and getters


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }


    public String getMovieGenre() {
        return movieGenre;
    }

    public void setMovieGenre(String movieGenre) {
        this.movieGenre = movieGenre;
    }

    public String getMovieShepherd() {
        return movieShepherd;
    }

    public void setMovieShepherd(String movieShepherd) {
        this.movieShepherd = movieShepherd;
    }

    public String getMovieEmail() {
        return movieEmail;
    }

    public void setMovieEmail(String movieEmail) {
        this.movieEmail = movieEmail;
    }

    public String getMoviePhone() {
        return moviePhone;
    }

    public void setMoviePhone(String moviePhone) {
        this.moviePhone = moviePhone;
    }
    public String getMovieMessage() {
        return movieMessage;
    }

    public void setMovieMessage(String movieMessage) {
        this.movieMessage = movieMessage;
    }
    public String getMovieContinent() {
        return movieContinent;
    }

    public void setMovieContinent(String movieContinent) {
        this.movieContinent = movieContinent;
    }
    public String getMovieDate() {
        return movieDate;
    }

    public void setMovieDate(String movieDate) {
        this.movieDate = movieDate;
    }
}
