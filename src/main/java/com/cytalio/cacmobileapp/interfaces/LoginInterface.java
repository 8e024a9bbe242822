package com.cytalio.cacmobileapp.interfaces;

/**
 * Login outcomes arrive here; errors and notices both go through ShowMessage, told apart by
 * isSuccess.
 */
public interface LoginInterface {
    void LoginSuccess(String userName, String userId, String userType, String phone);
    void ShowMessage(String message, Boolean isSuccess);
    void ShowProgress(boolean toShow);
}
