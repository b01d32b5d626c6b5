package com.rennobex.CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ends a session that has lasted too long: after the organisation's AUTOLOGOUT_TIME hours since
 * pref startTime the user is logged out; after AUTOLOGOUT_TIME_WITH_REMOVE_DATA hours the user's
 * stored data is wiped as well.
 */
public class AutoLogout {

    public static void autoLogout(Context context) {
        SharedPreferences pref = context.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        String startTime = pref.getString("startTime", "");
        if (!pref.getBoolean("islogin", false) || startTime.equals("")) {
            return;
        }
        long hours;
        try {
            Date start = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(startTime);
            hours = (new Date().getTime() - start.getTime()) / (60 * 60 * 1000);
        } catch (ParseException e) {
            return;
        }
        DataBase dataBase = DataBase.getInstance(context);
        if (hours >= Long.parseLong(APIUtility.AUTOLOGOUT_TIME_WITH_REMOVE_DATA)) {
            dataBase.DeleteAllData();
        } else if (hours < Long.parseLong(APIUtility.AUTOLOGOUT_TIME)) {
            return;
        }
        dataBase.updateLoginData(pref.getString("id", ""), pref.getString("pass", ""), "");
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
        // the splash screen goes on to the login screen by itself
        if (!(context instanceof SplashScreen)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("sms_url", "");
            ((Activity) context).startActivityForResult(intent, 12);
            ((Activity) context).finish();
        }
    }
}
