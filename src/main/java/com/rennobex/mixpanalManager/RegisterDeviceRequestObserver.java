/*
 * Process-wide java.util.Observable that forwards any object passed to raiseNotification to every
 * registered observer; the instance is created on the first getSharedInstance call.
 */
package com.rennobex.mixpanalManager;

import java.util.Observable;

public class RegisterDeviceRequestObserver extends Observable {

    private static RegisterDeviceRequestObserver instance = null;

    public static RegisterDeviceRequestObserver getSharedInstance() {
        if (instance == null) {
            instance = new RegisterDeviceRequestObserver();
        }
        return instance;
    }

    public void raiseNotification(Object object) {
        // notifyObservers does nothing unless the changed flag is set, so setChanged must come
        // first.
        setChanged();
        notifyObservers(object);
    }

}
