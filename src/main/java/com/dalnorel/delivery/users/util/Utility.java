/*
 * Static date and time converters built on SimpleDateFormat. Each one parses the input with one
 * pattern and formats it with another. They return null for null or unparsable input, except
 * convertTheDateToFormat, which returns its input unchanged when parsing fails.
 */
package com.dalnorel.delivery.users.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utility {

    public static String getFormatedDate(String date) {
        String dateNew = null;
        if (date != null) {
            try {
                Date newdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date);
                // Output is dd MMM yyyy, with the month as an abbreviated name in the device
                // locale.
                dateNew = new SimpleDateFormat("dd MMM yyyy").format(newdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return dateNew;
    }

    public static String getDateWithoutMonthName(String date) {
        String dateNew = null;
        if (date != null) {
            try {
                Date newdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date);
                // Same input pattern as getFormatedDate, but the output is all digits in
                // dd/MM/yyyy.
                dateNew = new SimpleDateFormat("dd/MM/yyyy").format(newdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return dateNew;
    }

    public static String getTimeFormatForAPI(String time) {
        String timeNew = null;
        if (time != null) {
            try {
                // Converts a 12-hour display time to 24-hour time for the API: "2:05 PM" becomes
                // "14:05". The AM/PM marker is parsed in the default locale, so the input must use
                // that locale's markers.
                Date newdate = new SimpleDateFormat("h:mm a").parse(time);
                timeNew = new SimpleDateFormat("HH:mm").format(newdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return timeNew;
    }

    public static String getTimeToShow(String time) {
        String timeNew = null;
        if (time != null) {
            try {
                // The reverse direction: "14:05:00" becomes "2:05 PM".
                Date newdate = new SimpleDateFormat("HH:mm:ss").parse(time);
                timeNew = new SimpleDateFormat("h:mm a").format(newdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return timeNew;
    }

    public static String convertTheDateToFormat(String dateString, String format, String newFormat) {
        String date = dateString;
        SimpleDateFormat spf = new SimpleDateFormat(format, Locale.US);
        // The input is parsed as UTC but formatted with the default zone and locale, so the output
        // moves into the device's time zone. 23:30 UTC in a UTC+2 zone formats as 01:30 on the
        // next day.
        spf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date newDate = null;
        try {
            newDate = spf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, newDate stays null and the original string is returned.
        if (newDate != null) {
            spf = new SimpleDateFormat(newFormat);
            date = spf.format(newDate);
        }

        return date;
    }
}
