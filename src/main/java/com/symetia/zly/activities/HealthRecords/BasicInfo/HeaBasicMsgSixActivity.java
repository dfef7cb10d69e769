/*
 * Hosts HeaBasicMsgSixFragment through the base fragment activity and routes the back key to the
 * statically stored fragment while one is set.
 */
package com.symetia.zly.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.BasicInfo.HeaBasicMsgSixFragment;

/**
 *  基本信息录入界面6
 **/
public class HeaBasicMsgSixActivity extends BaseFragmentActivity {
    /**
     * Static field shared across activity instances; it is assigned only via setFragment.
     */
    private static HeaBasicMsgSixFragment oneFragment = null;
    @Override
    protected Fragment onLoadFragment() {
        return new HeaBasicMsgSixFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }
    public static HeaBasicMsgSixFragment getFragment() {
        return oneFragment;
    }

    public static void setFragment(HeaBasicMsgSixFragment fragment) {
        HeaBasicMsgSixActivity.oneFragment = fragment;
    }
//    重写activity的onBackPressed方法
    @Override
    public void onBackPressed() {
        // Checked on each back press, so calling setFragment(null) switches back to the default
        // behaviour at once.
        if (oneFragment!=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }

}
