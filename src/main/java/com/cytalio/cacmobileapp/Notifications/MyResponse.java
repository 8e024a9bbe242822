package com.cytalio.cacmobileapp.Notifications;

/**
 * Reply of the push server; success is the number of messages accepted.
 */
public class MyResponse {

    public int success;
}
