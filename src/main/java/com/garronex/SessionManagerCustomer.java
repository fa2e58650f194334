/*
 * Keeps a signed-in customer's details in its own private preferences file, customerLogin, so they
 * sit beside partner and employee sessions without clashing. Six values are written in one commit
 * and read back into a map whose keys are the KEY_ constants, with null for anything never stored;
 * unlike SessionManager there is no cust_id.
 */
package com.garronex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagerCustomer {

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "customerLogin";

    private static final String IS_LOGIN = "IsCustomerLoggedIn";

    public static final String KEY_CUSTOMER_ID = "customer_id";

    public static final String KEY_MOBILE = "mobileno";

    public static final String KEY_COMPANY_ID = "company_id";

    public static final String KEY_UPLINE_ID = "upline_id";

    public static final String KEY_COMPANY_NAME = "company_name_on_bill";

    public static final String KEY_NAME = "customer_name";

    public SessionManagerCustomer(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Calling this again overwrites every key, so a later call fully replaces the session rather
     * than merging with it.
     */
    public void createLoginSession(String customer_id, String mobileno, String company_id, String upline_id, String company_name_on_bill, String customer_name) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_CUSTOMER_ID, customer_id);
        editor.putString(KEY_MOBILE, mobileno);
        editor.putString(KEY_COMPANY_ID, company_id);
        editor.putString(KEY_UPLINE_ID, upline_id);
        editor.putString(KEY_COMPANY_NAME, company_name_on_bill);
        editor.putString(KEY_NAME, customer_name);
        // commit is synchronous, so a following getUserDetails sees these values.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        for (String key : new String[]{KEY_CUSTOMER_ID, KEY_MOBILE, KEY_COMPANY_ID, KEY_UPLINE_ID, KEY_COMPANY_NAME, KEY_NAME}) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
