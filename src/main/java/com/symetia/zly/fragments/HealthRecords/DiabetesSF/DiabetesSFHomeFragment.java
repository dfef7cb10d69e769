/*
 * Diabetes follow-up home screen; it extends the plain HealthRecordFragment, so it takes no back
 * presses.
 */
package com.symetia.zly.fragments.HealthRecords.DiabetesSF;

import com.symetia.zly.fragments.HealthRecords.HealthRecordFragment;

/**
 * 糖尿病随访首页
 */
public class DiabetesSFHomeFragment extends HealthRecordFragment {

    @Override
    protected String screenName() {
        return "糖尿病随访首页";
    }
}
