/*
 * Maps one record under "users" for DataSnapshot.getValue(User.class). LoginFragment reads email,
 * password, name and phone from it; the record's type child has no field here and is read
 * separately.
 */
package com.cytalio.cacmobileapp.model;

/**
 * A booklet-store account under "users/<key>". id is not stored; it is set from the record key.
 */
public class User {

    /**
     * Not part of the stored record; it stays null unless code sets it from the record key.
     */
    private String id;
    private String name;
    private String email;
    private String phone;
    private String fcm;
    /**
     * LoginFragment compares this with the trimmed password the user typed.
     */
    private String password;

    /**
     * The no-arg constructor lets Firebase create the object before setting its fields.
     */
    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
