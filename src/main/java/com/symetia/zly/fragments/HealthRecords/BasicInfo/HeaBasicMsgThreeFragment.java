/*
 * Third basic-info entry screen; BackHealthRecordFragment drives its registration with
 * HeaBasicMsgThreeActivity.
 */
package com.symetia.zly.fragments.HealthRecords.BasicInfo;

import com.symetia.zly.activities.HealthRecords.BasicInfo.HeaBasicMsgThreeActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 基本信息录入界面3
 */
public class HeaBasicMsgThreeFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "基本信息录入界面3";
    }

    @Override
    protected void register(boolean on) {
        // Set by onInitView's register(true); onDownK's register(false) passes null before the
        // activity finishes.
        HeaBasicMsgThreeActivity.setFragment(on ? this : null);
    }
}
