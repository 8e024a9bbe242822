package com.cytalio.billing;

/*
 * Stand-in for the payment service that takes the booklet purchases (the in-app / card payment
 * provider behind InAppBillingActivity2). That service is not rebuilt here. This stand-in takes
 * each charge and answers it as not paid, so a purchase never unlocks a booklet; the app has no
 * way to change that answer.
 */
public final class BillingService {

    /** Receives the service's answer to one charge. */
    public interface ChargeListener {
        void onChargeAnswered(boolean paid, String message);
    }

    // The service's answer to every charge. Nothing in the app sets it.
    private static boolean paid = false;

    private BillingService() {
    }

    /** Charges for one product (a booklet's preference key) and answers through the listener. */
    public static void charge(String product, ChargeListener listener) {
        if (product == null || product.isEmpty()) {
            listener.onChargeAnswered(false, "No product was given, so nothing was charged.");
        } else if (paid) {
            listener.onChargeAnswered(true, "The payment for " + product + " was received.");
        } else {
            listener.onChargeAnswered(false, "The payment for " + product + " was not completed.");
        }
    }
}
