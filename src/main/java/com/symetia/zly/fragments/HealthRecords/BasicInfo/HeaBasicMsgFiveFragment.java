/*
 * Fifth basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgFiveActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgFiveActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面5
 */
public class HeaBasicMsgFiveFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面5";
    }

    @Override
    protected void register(boolean on) {
        // Set by onInitView's register(true); onDownK's register(false) passes null before the
        // activity finishes.
        HeaBasicMsgFiveActivity.setFragment(on ? this : null);
    }
}
