package com.cytalio.cacmobileapp.interfaces;

public interface MainCallback {
    void OnExtraCharge(int amount);
    /**
     * The four current quantities: basic, standard, premium, heavy.
     */
    void OnQuantityChanges(int basic, int standard, int premium, int heavy);
}
