/*
 * Process-wide java.util.Observable that forwards any object passed to raiseNotification to every
 * registered observer; the instance is created on the first getSharedInstance call.
 */
package com.rennobex.mixpanalManager;

import java.util.Observable;

public class RegisterDeviceResponseObserver extends Observable {

    private static RegisterDeviceResponseObserver instance = null;

    public static RegisterDeviceResponseObserver getSharedInstance() {
        if (instance == null) {
            instance = new RegisterDeviceResponseObserver();
        }
        return instance;
    }

    public void raiseNotification(Object object) {
        // Without setChanged the following notifyObservers call would return without notifying
        // anyone.
        setChanged();
        notifyObservers(object);
    }

}
