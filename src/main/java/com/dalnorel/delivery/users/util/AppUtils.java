/*
 * Static helpers that check email and phone text with Android's Patterns and turn a server
 * timestamp into a short display date.
 */
package com.dalnorel.delivery.users.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static final boolean isValidMobile(String phone)
    {
        // Unlike isValidEmail, there is no empty check, so Pattern.matcher throws on a null phone.
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Returns "" for null input but null when the text fails to parse. The output is day,
     * abbreviated month name in the device locale, and four-digit year. hh is the 12-hour field,
     * and the default lenient parsing still accepts an hour such as 14.
     */
    public static String dateFormatForUI(String sourceTime){
        if (sourceTime != null) {
            String outputText = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

            Date date = null;
            try {
                date = formatter.parse(sourceTime);
                outputText = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return outputText;
        }

        return "";
    }
}
