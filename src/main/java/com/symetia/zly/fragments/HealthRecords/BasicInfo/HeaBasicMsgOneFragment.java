/*
 * First basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgOneActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgOneActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面
 */
public class HeaBasicMsgOneFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        HeaBasicMsgOneActivity.setOneFragment(on ? this : null);
    }
}
