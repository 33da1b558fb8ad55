/*
 * Application class that starts the StartApp ad SDK in onCreate, after the multidex base class has
 * set itself up.
 */
package com.telnotia.kbc.Activity;

import android.support.multidex.MultiDexApplication;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MyApplication extends MultiDexApplication
{

    @Override
    public void onCreate()
    {

        super.onCreate();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);


    }
}
