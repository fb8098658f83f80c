/*
 * Wraps one private SharedPreferences file holding first-run flags for launch, vendor and
 * customer, plus a stored reference code. The constructor opens the file and creates one editor
 * that lasts as long as the object. Every setter writes through that editor and calls commit,
 * which writes synchronously, so the value is on disk when the setter returns.
 */
package com.dalnorel.delivery.users.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared pref file name and keys
    private static final String PREF_NAME = "shopSearchApp";
    /**
     * The three first-time keys read as true by default, so a fresh install reports first time
     * until a setter stores false.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_VENDOR = "IsFirstTimeVendor";
    private static final String IS_FIRST_TIME_CUSTOMER = "IsFirstTimeCustomer";


    public AppPreferences(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeVendor() {
        return pref.getBoolean(IS_FIRST_TIME_VENDOR, true);
    }

    public void setFirstTimeVendor(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_VENDOR, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeCustomer() {
        return pref.getBoolean(IS_FIRST_TIME_CUSTOMER, true);
    }

    public void setFirstTimeCustomer(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_CUSTOMER, isFirstTime);
        editor.commit();
    }


    // for Reference Code
    public void setReferenceCode(String value){
        editor.putString("reference_code", value);
        editor.commit();
    }

    /**
     * Returns null when no reference code was ever saved.
     */
    public String getReferenceCode(){
        return pref.getString("reference_code",null);
    }
}
