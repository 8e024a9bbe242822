package com.cytalio.cacmobileapp;

/**
 * Report-an-issue form: the contact form of Gmail with its own title, greeting and subject.
 */
public class Issue extends Gmail {

    public Issue() {
        heading = "Report an Issue";
        welcome = "Tell us what went wrong: what you did, what you expected and what happened. Thank you!";
        subject = "App issue reported by ";
    }
}
