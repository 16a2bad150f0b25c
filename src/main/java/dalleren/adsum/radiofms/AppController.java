/*
 * Application subclass whose onCreate only defers to the platform default behavior.
 */
package dalleren.adsum.radiofms;

import android.app.Application;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
