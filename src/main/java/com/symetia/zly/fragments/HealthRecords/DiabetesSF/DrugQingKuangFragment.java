/*
 * Drug-use screen of the diabetes follow-up; BackHealthRecordFragment drives its registration with
 * DrugQingKuangActivity.
 */
package com.symetia.zly.fragments.HealthRecords.DiabetesSF;

import com.symetia.zly.activities.HealthRecords.DiabetesSF.DrugQingKuangActivity;
import com.symetia.zly.fragments.HealthRecords.BackHealthRecordFragment;

/**
 * 糖尿病随访下药物使用情况
 */
public class DrugQingKuangFragment extends BackHealthRecordFragment {

    @Override
    protected String screenName() {
        return "糖尿病随访下药物使用情况";
    }

    @Override
    protected void register(boolean on) {
        // Set by onInitView's register(true); onDownK's register(false) passes null before the
        // activity finishes.
        DrugQingKuangActivity.setFragment(on ? this : null);
    }
}
