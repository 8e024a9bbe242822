// Stand-in for Firebase Authentication's UserProfileChangeRequest (com.google.firebase.auth): the profile change
// passed to FirebaseUser.updateProfile. Only the members the app calls are written.
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String displayName;
    private final boolean displayNameSet;

    private UserProfileChangeRequest(Builder builder) {
        this.displayName = builder.displayName;
        this.displayNameSet = builder.displayNameSet;
    }

    String getDisplayName() {
        return displayName;
    }

    boolean isDisplayNameSet() {
        return displayNameSet;
    }

    public static class Builder {
        private String displayName;
        private boolean displayNameSet;

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
