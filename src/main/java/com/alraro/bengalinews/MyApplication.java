/*
 * Initializes Firebase once when the process starts, before any activity or fragment runs.
 */
package com.alraro.bengalinews;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);


    }


}
