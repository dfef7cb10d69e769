/*
 * Second diabetes follow-up screen; BackHealthRecordFragment drives its registration with
 * DiabetesSFTwoActivity.
 */
package com.symetia.zly.fragments.HealthRecords.DiabetesSF;

import com.symetia.zly.activities.HealthRecords.DiabetesSF.DiabetesSFTwoActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 糖尿病随访界面Two
 */
public class DiabetesSFTwoFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "糖尿病随访界面Two";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        DiabetesSFTwoActivity.setFragment(on ? this : null);
    }
}
