/*
 * Hosts a HeaBasicMsgFiveFragment in the base fragment activity and lets a fragment registered
 * through the static setter take over the back key.
 */
package com.symetia.zly.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.BasicInfo.HeaBasicMsgFiveFragment;

/**
 *  基本信息录入界面5
 **/
public class HeaBasicMsgFiveActivity extends BaseFragmentActivity {
    /**
     * Static, so one value is shared across instances of this activity; only setFragment assigns
     * it.
     */
    private static HeaBasicMsgFiveFragment oneFragment = null;
    @Override
    protected Fragment onLoadFragment() {
        return new HeaBasicMsgFiveFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }
    public static HeaBasicMsgFiveFragment getFragment() {
        return oneFragment;
    }

    public static void setFragment(HeaBasicMsgFiveFragment fragment) {
        HeaBasicMsgFiveActivity.oneFragment = fragment;
    }
//    重写activity的onBackPressed方法
    @Override
    public void onBackPressed() {
        // With a fragment stored, the activity does not run the default back action; setting null
        // restores it.
        if (oneFragment!=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }

}
