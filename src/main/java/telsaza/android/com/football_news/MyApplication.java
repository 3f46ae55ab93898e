/*
 * Sets up process-wide state when the app starts: it stores the application context, configures
 * the Fresco image pipeline and opens the shared database handler. Activities reach these through
 * the static members, so each one is valid only after onCreate has run.
 */
package telsaza.android.com.football_news;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.db.DatabaseHandler;
import telsaza.android.com.football_news.utility.LollipopBitmapMemoryCacheParamsSupplier;

public class MyApplication extends MultiDexApplication {
	public static int feed_position = 0;
	private static MyApplication sInstance;
	/**
	 * Single database handler shared by every screen, created in onCreate; it is null until then.
	 */
	public static DatabaseHandler db;
	public MainActivity mainActivity;
	private static Context context = null;

	public MyApplication() {
	}

	/**
	 * Depends on sInstance, which is assigned in onCreate, so calling this earlier fails with a
	 * NullPointerException.
	 */
	public static Context getAppContext() {
		return MyApplication.sInstance.getApplicationContext();
	}

	/**
	 * Throws an Error instead of returning null when onCreate has not stored the context yet.
	 */
	public static Context getContext() {
		if (context == null) {
			throw new Error("App was not successfully created");
		}
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = MyApplication.this.getApplicationContext();
		initFresco();
		MultiDex.install(this);
		sInstance = this;
		db = new DatabaseHandler(this);
	}

	/**
	 * Fresco is given downsampling and a bitmap memory cache supplier built from the
	 * ActivityManager.
	 */
	private void initFresco() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this.getApplicationContext())
				.setDownsampleEnabled(true)
				.setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(am))
				.build();

		Fresco.initialize(this.getApplicationContext(), config);
	}
}
