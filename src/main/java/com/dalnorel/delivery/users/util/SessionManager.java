/*
 * Stores the login session in a private SharedPreferences file: a login flag, the user serialised
 * to JSON with Gson, and a language code. Instances are cheap to create for each call, as the
 * fragments do, and they all read the same file. init and getInstance also keep one shared
 * instance built on the application context. createLoginSession must run before getUserModel
 * returns a usable user. logoutUser and clear both reset the login keys, and logoutUser also
 * restarts HomeActivity in a new task.
 */
package com.dalnorel.delivery.users.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.model.UserModel;

public class SessionManager {

    /**
     * instance stays null until init runs, and getInstance returns it without creating one.
     */
    private static SessionManager instance;

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "DalnoRelPref";

    // All Shared Preferences Keys
    public static final String KEY_USER = "user";

    public static final String KEY_LANGUAGE = "language";

    //Boolean value for login and logout
    private static final String IS_LOGIN = "IsLoggedIn";


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public static void init(Context context) {
        if (instance == null) {
            // The shared instance keeps the application context rather than the caller's context.
            // Once instance is set, later init calls are ignored whatever context they pass.
            context = context.getApplicationContext();
            instance = new SessionManager(context);
        }
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Create login session
     */
    public void createLoginSession(UserModel userModel) {

        Gson gson = new Gson();

        // The whole UserModel is saved as one JSON string under KEY_USER.
        String jsonString = gson.toJson(userModel);

        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USER, jsonString);
        // commit writes the login flag and the user together, synchronously.
        editor.commit();
    }

    /*
     * Return UserModel object
     */
    public UserModel getUserModel() {

        Gson gson = new Gson();

        String jsonString = pref.getString(KEY_USER, "");

        // Each call parses KEY_USER again and returns a new object, so changes to it are not
        // stored unless createLoginSession runs again.
        UserModel userModel = gson.fromJson(jsonString, UserModel.class);

        return userModel;
    }

    /**
     * Return the stored login status
     */

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setLanguage(String language){
        editor.putString(KEY_LANGUAGE, language);
        editor.commit();
    }

    public String getLanguage(){
        // Falls back to "en-gb" until setLanguage stores a value.
        String language = pref.getString(KEY_LANGUAGE, "en-gb");
        return language;
    }
    /**
     * Clear session details
     */
    public void logoutUser() {
        // Storing login value as FALSE
        editor.putBoolean(IS_LOGIN, false);
        // Putting null for a SharedPreferences string removes that key.
        editor.putString(KEY_USER, null);
        editor.commit();

        // After logout redirect user to start Activity
        Intent i = new Intent(_context, HomeActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags added just above, leaving NEW_TASK and CLEAR_TASK.
        // HomeActivity starts in a fresh task with the earlier activities cleared, and NEW_TASK
        // lets startActivity work from a non-Activity context such as the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Staring Activity
        _context.startActivity(i);
    }

    /**
     * Resets the same keys as logoutUser but opens no screen.
     */
    public void clear() {
        editor.putString(KEY_USER, null);
        editor.putBoolean(IS_LOGIN, false);
        editor.commit();
    }
}
