/*
 * Sets up shared services when Android creates the application: a static handle to itself, a login
 * manager, session state, the image loader, DanmuSettings and the push agent, with Volley and
 * analytics debug output turned off. attachBaseContext runs first and publishes the instance, so
 * the static accessors work from then on. onCreate then calls initServices, which creates the
 * login manager only in the main process and starts the other services in every process.
 */
package com.pridatra.videolivehd;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.state.SessionState;

import com.android.volley.VolleyLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pridatra.videolivehd.account.LoginManager;
import com.pridatra.videolivehd.util.DanmuSettings;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class LiveHDApplication extends Application {

    private LoginManager loginManager = null;
    private PushAgent pushAgent = null;
    private static LiveHDApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, which Android calls before onCreate, so getInstance already works while
        // initServices runs.
        instance = this;
    }

    public static LiveHDApplication getInstance() {
        return instance;
    }

    /**
     * Returns null in any process other than the main one, and before onCreate has run, because
     * loginManager is only assigned inside initServices.
     */
    public static LoginManager getLoginManager () {
        return getInstance().loginManager;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        initServices();

    }

    private void initServices() {

        // Only in application main process

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The main process is the running process whose pid matches ours and whose name equals the
        // package name, compared ignoring case. Other processes of the app have different names
        // and so get no login manager.
        if (mActivityManager.getRunningAppProcesses() != null && mActivityManager.getRunningAppProcesses().size() > 0){
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
            {
                if (appProcess.pid == pid && appProcess.processName.compareToIgnoreCase(getPackageName()) == 0)
                {
                    loginManager = new LoginManager(this);
                }
            }
        }

        SessionState.initialize(this);
        initImageLoader(this);
        VolleyLog.DEBUG = false;
        DanmuSettings.init(this.getApplicationContext());

        initPush();

        MobclickAgent.setDebugMode(false);
        VolleyLog.DEBUG = false;
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this.getApplicationContext());
        pushAgent.enable();
        pushAgent.onAppStart();
        pushAgent.setDebugMode(false);
    }


    /**
     * Static so it can be called with any context. It configures the shared ImageLoader singleton,
     * and thread priority 3 sits below the normal Java priority of 5.
     */
    public static void initImageLoader(Context context) {
        // Build the image loader configuration
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        // Keeps only one decoded size of each image in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());

        // LIFO loads the most recently requested images before older pending ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

}
