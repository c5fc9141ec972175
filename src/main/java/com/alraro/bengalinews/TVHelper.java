/*
 * Lazily creates one shared holder, reached through getSharedInstance, whose setters store the
 * update flags, version and package name.
 */
package com.alraro.bengalinews;

/**
 * Holds the version block of the Hindi live config that HindiFragment parses.
 */
public class TVHelper {

    private static TVHelper sharedInstance;

    private boolean appUpdate;
    private boolean forceUpdate;
    private String version;
    private String packagename;
    private boolean stopStartAppAd;

    /**
     * Synchronized so that two threads calling it first cannot build two instances.
     */
    public static synchronized TVHelper getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TVHelper();
        }
        return sharedInstance;
    }

    public void setAppUpdate(boolean appUpdate) {
        this.appUpdate = appUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean isStopStartAppAd() {
        return stopStartAppAd;
    }
}
