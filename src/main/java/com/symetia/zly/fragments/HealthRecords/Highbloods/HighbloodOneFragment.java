/*
 * First hypertension follow-up screen; BackHealthRecordFragment drives its registration with
 * HighbloodOneActivity.
 */
package com.symetia.zly.fragments.HealthRecords.Highbloods;

import com.symetia.zly.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 高血压随访第一个界面
 */
public class HighbloodOneFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "高血压随访第一个界面";
    }

    @Override
    protected void register(boolean on) {
        // Stored once the view is set up; onDownK passes null before closing the activity.
        HighbloodOneActivity.setFragment(on ? this : null);
    }
}
