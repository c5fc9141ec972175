/*
 * Stand-in for the StartApp ad SDK (not served by any package registry). An ad service is not
 * rebuilt: this stand-in never delivers an ad.
 */
package com.startapp.sdk.adsbase;

/**
 * An ad that was, or was not, received.
 */
public class Ad {
}
