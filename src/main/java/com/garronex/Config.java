/*
 * Holds two public static string constants for use across the package.
 */
package com.garronex;

public class Config {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public static final String SHARED_PREF = "ah_firebase";
}
