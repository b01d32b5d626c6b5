/*
 * Plain public holder for a named notification's context, request, response and error flag.
 */
package com.rennobex.utility;

import android.content.Context;

public class NotificationModel {
    public String notificationName;
    public Context context;
    public Object requestObj;
    public Object responseObj;
    public boolean isError;
}
