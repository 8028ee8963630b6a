/*
 * Application subclass that sets up process-wide state at startup. The constructor registers share
 * platform keys. attachBaseContext installs multidex before onCreate runs. onCreate then stores
 * the application context and the static instance and opens the greenDAO database and session. It
 * also starts the network state service if it is not already running and registers WifiBraodCast
 * for the action.wifi broadcast, which onTerminate unregisters. Other code reaches the context,
 * the instance and the DaoSession through the static getters, which return null until onCreate has
 * run.
 */
package com.telsavo.dlcm.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.telsavo.dlcm.database.DaoMaster;
import com.telsavo.dlcm.database.DaoSession;
import com.telsavo.dlcm.utils.LogUtils;
import com.telsavo.dlcm.utils.NetworkStateService;
import com.telsavo.dlcm.utils.ServiceUtil;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends MultiDexApplication {

    private static Context mcontext;//获取全局的context

    private static String jsonResult;

    public static final String ACTION_UPDATEUI = "action.wifi";

    public static MyApplication instances;

    private Database db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.OpenHelper mHelper;


    WifiBraodCast wifiBraodCast;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static field so getContextObject works for code outside any component, using
        // the application context rather than an activity.
        mcontext = getApplicationContext();
        LogUtils.setTAG(getPackageName());
        instances = this;
        setDatabase();
        Config.DEBUG = true;
        UMShareAPI.get(this);
        //判断当前服务是否运行可用
        if (!ServiceUtil.isWorked(this, "com.telsavo.dlcm.utils.NetworkStateService")) {
            // Runs only when the service, looked up by its full class name, is not reported as
            // running, so it is not started a second time.
            Intent i = new Intent(this, NetworkStateService.class);
            startService(i);
        }
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Must equal the action WifiBraodCast checks, or its onReceive ignores the intent; both
        // constants are "action.wifi".
        filter.addAction(ACTION_UPDATEUI);
        wifiBraodCast = new WifiBraodCast();
        getBaseContext().registerReceiver(wifiBraodCast, filter);

    }

    public MyApplication() {
        {
            // The constructor runs before onCreate, so these keys are in place before
            // UMShareAPI.get is called.
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");


            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");


        }
    }

    public static MyApplication getInstances() {
        return instances;
    }

    /**
     * 获取全局的Context
     */
    public static Context getContextObject() {
        return mcontext;
    }

    /**
     * 数据库
     **/
    private void setDatabase() {
        // 通过DaoMaster的内部类OpenHelper，你可以得到一个便利的SQLiteOpenHelper对象。
        // Its onUpgrade drops nothing (unlike DevOpenHelper), so stored rows survive a schema upgrade.
        mHelper = new DaoMaster.OpenHelper(this, "notes-db", null) {
        };

        db = mHelper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        // The second argument makes table creation skip tables that already exist, so existing
        // data is kept on later launches.
        mDaoMaster.createAllTables(db, true);
        mDaoSession = mDaoMaster.newSession();

    }

    /**
     * Returns the single session made in setDatabase, or null if onCreate has not run yet.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //多Dex配置
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 解除注册
        unregisterReceiver(wifiBraodCast);
        Log.e("TAG", "unregister broadcast....");

    }

}
