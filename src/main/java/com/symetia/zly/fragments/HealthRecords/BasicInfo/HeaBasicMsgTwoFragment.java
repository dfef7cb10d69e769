/*
 * Second basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgTwoActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgTwoActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面2
 */
public class HeaBasicMsgTwoFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面2";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        HeaBasicMsgTwoActivity.setFragment(on ? this : null);
    }
}
