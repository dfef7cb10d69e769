/*
 * Sixth basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgSixActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgSixActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面6
 */
public class HeaBasicMsgSixFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面6";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        HeaBasicMsgSixActivity.setFragment(on ? this : null);
    }
}
