package com.cytalio.cacmobileapp.interfaces;

/**
 * Login outcomes arrive here; errors and notices both go through ShowMessage, told apart by
 * isError.
 */
public interface LoginInterface {
    void LoginSuccess(String userID, String userType, String token, String userName);
    void ShowMessage(String message, Boolean isError);
    void ShowProgress(boolean toShow);
}
