/*
 * Checks text input against simple format rules and opens the dialer for a phone number.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {
    public static void dialPhone(Context context, String phoneNum) {
        if (StringUtils.isEmpty(phoneNum)) {
            return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    public static boolean isValidPassword(String password) {
        if (password.equals("")) {
            return false;
        }
        // Accepts lengths from 6 to 16 characters inclusive, with no rule on which characters are
        // used.
        if (password.length() < 6) {
            return false;
        }
        if (password.length() > 16) {
            return false;
        }
        return true;
    }

    public static boolean isAlphanumeric(String text) {
        // The two lookaheads reject strings of only digits or only letters, so at least two ASCII
        // letters and digits mixed are needed: "a1" and "abc123" pass, "123456" and "abcdef" fail.
        Pattern p = Pattern.compile("(?!^[0-9]*$)(?!^[a-zA-Z]*$)^([a-zA-Z0-9]{2,})$");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    public static boolean isMobileNumber(String text) {
        // Exactly 11 digits with a leading 1; spaces or a country prefix fail the match.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(text);
        return m.matches();
    }
}
