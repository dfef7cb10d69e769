/*
 * Fourth basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgFourActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgFourActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面4
 */
public class HeaBasicMsgFourFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面4";
    }

    @Override
    protected void register(boolean on) {
        // Set by onInitView's register(true); onDownK's register(false) passes null before the
        // activity finishes.
        HeaBasicMsgFourActivity.setFragment(on ? this : null);
    }
}
