/*
 * Stores a signed-in user's details in a private SharedPreferences file and reads them back as a
 * map keyed by the same KEY_ constants. createLoginSession writes every field in one commit, and
 * getUserDetails returns all seven keys, with null for any never written. The file name is chosen
 * at construction, which lets SessionManagerEmployee keep a separate copy with the same keys.
 */
package com.garronex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

// Session of a signed-in partner; SessionManagerEmployee keeps an employee's in its own file.
public class SessionManager {

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "partnerLogin";

    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_EMP_ID = "emp_id";

    public static final String KEY_MOBILE = "emp_mobile";

    public static final String KEY_COMPANY_ID = "company_id";

    public static final String KEY_UPLINE_ID = "upline_id";

    public static final String KEY_CUST_ID = "cust_id";

    public static final String KEY_COMPANY_NAME = "company_name_on_bill";

    public static final String KEY_NAME = "empname";

    public SessionManager(Context context) {
        this(context, PREF_NAME);
    }

    /**
     * Package-private so subclasses in this package can pick their own file; sessions kept in
     * different files never overwrite each other.
     */
    SessionManager(Context context, String prefName) {
        pref = context.getSharedPreferences(prefName, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSession(String emp_id, String emp_mobile, String company_id, String upline_id, String cust_id, String company_name_on_bill, String empname) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EMP_ID, emp_id);
        editor.putString(KEY_MOBILE, emp_mobile);
        editor.putString(KEY_COMPANY_ID, company_id);
        editor.putString(KEY_UPLINE_ID, upline_id);
        editor.putString(KEY_CUST_ID, cust_id);
        editor.putString(KEY_COMPANY_NAME, company_name_on_bill);
        editor.putString(KEY_NAME, empname);
        // commit writes synchronously, so a getUserDetails call made right after sees the new
        // values.
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        for (String key : new String[]{KEY_EMP_ID, KEY_MOBILE, KEY_COMPANY_ID, KEY_UPLINE_ID, KEY_CUST_ID, KEY_COMPANY_NAME, KEY_NAME}) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
