/*
 * Single-method callback; implementers decide what stopNotification does.
 */
package com.alraro.bengalinews;

public interface NotificationListener {
    void stopNotification();
}
