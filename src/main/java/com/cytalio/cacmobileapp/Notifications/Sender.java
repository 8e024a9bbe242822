package com.cytalio.cacmobileapp.Notifications;

/**
 * Body of a push request: the payload and the device token it goes to.
 */
public class Sender {

    public Data data;
    public String to;

    public Sender(Data data, String to) {
        this.data = data;
        this.to = to;
    }
}
