/*
 * Holds a reply's Success and Message strings, readable through getters only.
 */
package com.garronex;

public class RegistrationResponse {
    private String Success,Message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
