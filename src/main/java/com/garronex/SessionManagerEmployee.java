/*
 * Reuses SessionManager's keys and methods but stores them in the employeeLogin file.
 */
package com.garronex;

import android.content.Context;

public class SessionManagerEmployee extends SessionManager {

    private static final String PREF_NAME = "employeeLogin";

    public SessionManagerEmployee(Context context) {
        super(context, PREF_NAME);
    }
}
