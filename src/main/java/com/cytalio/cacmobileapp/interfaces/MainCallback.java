package com.cytalio.cacmobileapp.interfaces;

public interface MainCallback {
    void OnExtraCharge(int amount);
    /**
     * Passes both old and new quantities so listeners can work out the change themselves.
     */
    void OnQuantityChanges(int position, int oldValue, int newValue, int amount);
}
