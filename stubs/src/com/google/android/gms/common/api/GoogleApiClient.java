// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): the app only declares a
// field of this type and never uses it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
