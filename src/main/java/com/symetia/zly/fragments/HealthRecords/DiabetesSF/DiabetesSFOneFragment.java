/*
 * First diabetes follow-up screen; BackHealthRecordFragment drives its registration with
 * DiabetesSFOneActivity.
 */
package com.symetia.zly.fragments.HealthRecords.DiabetesSF;

import com.symetia.zly.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 糖尿病随访界面One
 */
public class DiabetesSFOneFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "糖尿病随访界面One";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        DiabetesSFOneActivity.setFragment(on ? this : null);
    }
}
