/*
 * Static helpers that convert dp to pixels, read the device's Android ID and hash strings to
 * lowercase MD5 hex. None of them keep state between calls, and failures are logged or swallowed
 * instead of thrown.
 */
package dalleren.adsum.radiofms.config;

import android.app.Activity;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonFunctions {

    public static int dpToPx(int dp, Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
        return Math.round(dp * displayMetrics.density);
    }

    public static String getDeviceUID(Activity activity) {

        String deviceUid = "";
        try {
            // Any exception here is logged, and the method falls through to return the initial
            // deviceUid.
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            Logger.debugE(ex.toString());
            if (ex.getMessage() == null) {
                Logger.debugE(" getDeviceUID : ");
            } else {
                Logger.debugE(" getDeviceUID : " + ex.getMessage());
            }
        }
        return deviceUid;
    }

    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on it.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion,
                // and the loop left-pads single digits so 10 becomes 0a. The 16-byte digest
                // therefore always yields 32 characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
