package com.rennobex.NewCode.servercalls;

import android.content.Context;

import com.rennobex.database.DataBase;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.MaterialOpenController;
import com.rennobex.utility.MeterialUtility;

/**
 * The material opener under the name the module list uses; the opening itself is
 * MaterialOpenController's.
 */
public class DownloadFile extends MaterialOpenController {

    public DownloadFile(Context mContext, MixPanelManager mixPanelManager, DataBase dataBase) {
        super(mContext, mixPanelManager, dataBase);
    }

    public void openMaterial(MeterialUtility meterialUtility, boolean isOpen, boolean isFlowingCourse) {
        openMaterial(meterialUtility, isOpen, isFlowingCourse, false, false);
    }
}
