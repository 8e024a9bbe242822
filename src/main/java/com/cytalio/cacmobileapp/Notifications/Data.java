package com.cytalio.cacmobileapp.Notifications;

/**
 * The "data" part of a chat push message; its field names are the keys the receiving app reads.
 */
public class Data {

    private String user;
    private int icon;
    private String body;
    private String title;
    private String receiver;
    private String type;

    public Data(String user, int icon, String body, String title, String receiver, String type) {
        this.user = user;
        this.icon = icon;
        this.body = body;
        this.title = title;
        this.receiver = receiver;
        this.type = type;
    }
}
