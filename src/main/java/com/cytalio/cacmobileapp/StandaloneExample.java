package com.cytalio.cacmobileapp;

/**
 * Shows the bundled page named by the "crisis" extra; the screen is History's.
 */
public class StandaloneExample extends History {
}
