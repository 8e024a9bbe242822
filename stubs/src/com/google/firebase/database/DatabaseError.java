// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError): the in-process database
// has no server to refuse a request, so errors only carry a message.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
