/*
 * Application subclass that stores itself in a static field in onCreate, so code without a Context
 * can reach the application context, and holds one settable Context shared through that instance.
 */
package ir.belletro.shopapp.network;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static MyApplication instance;
    private Context backContext = null;

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has run.
        return instance.getApplicationContext();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getBackContext() {
        return backContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setBackContext(Context backContext) {
        this.backContext = backContext;
    }
}
