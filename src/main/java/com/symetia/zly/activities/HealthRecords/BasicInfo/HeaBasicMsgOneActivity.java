/*
 * Shows HeaBasicMsgOneFragment via the base fragment activity; back presses go to the fragment
 * stored by setOneFragment, or to the default handler when none is stored.
 */
package com.symetia.zly.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.BasicInfo.HeaBasicMsgOneFragment;

/**
 *  基本信息录入界面
 **/
public class HeaBasicMsgOneActivity extends BaseFragmentActivity {
    /**
     * Static and shared by every instance of the activity; it starts null and nothing here clears
     * it.
     */
    private static HeaBasicMsgOneFragment oneFragment = null;
    @Override
    protected Fragment onLoadFragment() {
        // Each call builds a new fragment, and this instance is not written to the static field
        // here.
        return new HeaBasicMsgOneFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }
    public static HeaBasicMsgOneFragment getOneFragment() {
        return oneFragment;
    }

    public static void setOneFragment(HeaBasicMsgOneFragment oneFragment) {
        HeaBasicMsgOneActivity.oneFragment = oneFragment;
    }
//    重写activity的onBackPressed方法
    @Override
    public void onBackPressed() {
        if (oneFragment!=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }

}
