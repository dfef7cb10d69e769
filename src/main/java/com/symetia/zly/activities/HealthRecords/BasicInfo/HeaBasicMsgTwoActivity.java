/*
 * Hosts HeaBasicMsgTwoFragment via the base fragment activity; a fragment handed to the static
 * setter receives back presses through onDownK while it is set.
 */
package com.symetia.zly.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.BasicInfo.HeaBasicMsgTwoFragment;

/**
 *  基本信息录入界面2
 **/
public class HeaBasicMsgTwoActivity extends BaseFragmentActivity {
    /**
     * Static, so its value outlives any single instance of this activity unless reset through
     * setFragment.
     */
    private static HeaBasicMsgTwoFragment oneFragment = null;

    @Override
    protected Fragment onLoadFragment() {
        return new HeaBasicMsgTwoFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    public static HeaBasicMsgTwoFragment getFragment() {
        return oneFragment;
    }

    public static void setFragment(HeaBasicMsgTwoFragment fragment) {
        HeaBasicMsgTwoActivity.oneFragment = fragment;
    }

    //    重写activity的onBackPressed方法
    @Override
    public void onBackPressed() {
        // Only a null field lets back run the default action.
        if (oneFragment!=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }


}
