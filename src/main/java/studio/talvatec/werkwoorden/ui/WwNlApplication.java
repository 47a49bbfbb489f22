/*
 * Application subclass that loads AsyncTask, keeps itself in a static field for app-wide Context
 * access, and creates the database helper at startup.
 */
package studio.talvatec.werkwoorden.ui;

import android.app.Application;
import android.content.Context;

import com.talvatec.werkwoorden.data.WwNlDatabaseHelper;

public class WwNlApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
	public void onCreate() {
		try {
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {} // load the AsyncTask class before anything else uses it
		super.onCreate();
        instance = this;
        WwNlDatabaseHelper.getInstance(this);
	}

}
