package com.garronex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class VendorLoginSession {

    // Shared Preferences reference
    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "vendorLof=gin";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsVendorLoggedIn";

    // Vendor name (make variable public to access from outside)
    public static final String KEY_vendor_NAME = "vendor_name";

    // Vendor mobile number (make variable public to access from outside)
    public static final String KEY_mobileNo_vendor = "vandor_mobile";

    // Vendor id (make variable public to access from outside)
    public static final String KEY_vendorID = "vendor_id";

    public static final String KEY_UplineID_vendor = "upline_id_vendor";


    public static final String KEY_ComapnyID_vendor = "company_id_vendor";

    public static final String KEY_COMPANY_NAME_vendor = "company_name_on_bill";


    // Constructor
    public VendorLoginSession(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void createLoginSession(String vendor_id,String vandor_mobile, String company_id, String upline_id_vendor, String company_name_on_bill,String vendor_name) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_vendorID, vendor_id);

        editor.putString(KEY_ComapnyID_vendor, company_id);

        editor.putString(KEY_mobileNo_vendor, vandor_mobile);

        editor.putString(KEY_UplineID_vendor, upline_id_vendor);

        editor.putString(KEY_COMPANY_NAME_vendor, company_name_on_bill);

        editor.putString(KEY_vendor_NAME, vendor_name);

        // commit changes
        editor.commit();
    }


    /**
     * Check login method will check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Login.class);
            i.putExtra("tag", "V");
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }


    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        // vendor id
        user.put(KEY_vendorID, pref.getString(KEY_vendorID, null));

        user.put(KEY_ComapnyID_vendor, pref.getString(KEY_ComapnyID_vendor, null));

        // mobile number
        user.put(KEY_mobileNo_vendor, pref.getString(KEY_mobileNo_vendor, null));

        user.put(KEY_UplineID_vendor, pref.getString(KEY_UplineID_vendor, null));

        user.put(KEY_COMPANY_NAME_vendor, pref.getString(KEY_COMPANY_NAME_vendor, null));

        user.put(KEY_vendor_NAME, pref.getString(KEY_vendor_NAME, null));

        // return user
        return user;
    }


    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, Login.class);
        i.putExtra("tag", "V");
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }


    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

}
