/*
 * Sends debug messages to the Android log with Constants.APP_VERSION as the tag. Each method then
 * passes its message to addRecordToLog, which logs it again at error level under a fixed tag, so
 * every message appears under two tags.
 */
package dalleren.adsum.radiofms.config;

import android.os.Environment;
import android.util.Log;

import java.util.logging.FileHandler;

public final class Logger {

  public static FileHandler logger;
  static boolean isExternalStorageAvailable = false;
  static boolean isExternalStorageWriteable = false;
  /**
   * This is read once when the class initializes, so later storage changes are not seen.
   */
  static String state = Environment.getExternalStorageState();
  private static String filename = "temp";
  private static String tag = "Radio FMs";

  public static void debugE(String name, String message) {
    Log.e(Constants.APP_VERSION, name + ":" + message);
    // Here the name and message are joined without the colon that the Log.e line uses.
    addRecordToLog(Constants.APP_VERSION + name + message);

  }

    public static void debugE(String message) {
    Log.e(Constants.APP_VERSION, message);
    addRecordToLog(Constants.APP_VERSION + message);

  }

    public static void debugE(String message, boolean abc) {
    String tag = Thread.currentThread().getStackTrace()[2].getClassName();
    tag = tag.substring(tag.lastIndexOf(".") + 1) + "." + Thread.currentThread().getStackTrace()[2].getMethodName() +
        "():-->" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "--->";
        String tempMessage = tag + message;
    Log.e(Constants.APP_VERSION, tempMessage);
    addRecordToLog(Constants.APP_VERSION + tempMessage);

  }

    public static void debugV(String message) {
        Log.v(Constants.APP_VERSION, message);

        addRecordToLog(Constants.APP_VERSION + message);
  }

    public static void debugV(String message, String message1) {
        Log.v(Constants.APP_VERSION, message + ":" + message1);

        addRecordToLog(Constants.APP_VERSION + message + ":" + message1);
  }

  /**
   * Logs the given message on logger.
   *
   * @param message : Actual message which needs to be logged.
   */

  public static void addRecordToLog(String message) {

        // This uses the static tag rather than APP_VERSION, even for verbose callers.
        Log.e(tag, message);

        return;
  }
}
