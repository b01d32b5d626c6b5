package com.rennobex.Materials;

import android.support.v7.app.AppCompatActivity;

public class Material_Activity extends AppCompatActivity {
    /** When the open material (quiz, video, audio ...) was started, "yyyy-MM-dd HH:mm:ss". */
    public static String QUIZSTART_TIME = "";
}
