/*
 * Hosts DiabetesSFHomeFragment through the base fragment activity, with no static fragment field
 * and no back-key override, so back keeps its default behaviour.
 */
package com.symetia.zly.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.DiabetesSF.DiabetesSFHomeFragment;

/**
 *  糖尿病随访首页activity
 **/

public class DiabetesSFHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new DiabetesSFHomeFragment();
    }


    @Override
    protected void onInitView() {
        super.onInitView();
    }



}
