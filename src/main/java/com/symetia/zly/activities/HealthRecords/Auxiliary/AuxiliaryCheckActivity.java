/*
 * Shows an AuxiliaryCheckFragment through the base fragment activity and hands back presses to
 * whichever fragment was stored via the static setter, falling back to normal back handling when
 * none is stored.
 */
package com.symetia.zly.activities.HealthRecords.Auxiliary;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.Auxiliary.AuxiliaryCheckFragment;

/**
 *  辅助检查
 */
public class AuxiliaryCheckActivity extends BaseFragmentActivity {
    /**
     * Shared by every instance of this activity; it stays null until setOneFragment is called, and
     * nothing here clears it.
     */
    private static AuxiliaryCheckFragment oneFragment = null;
    @Override
    protected Fragment onLoadFragment() {
        return new AuxiliaryCheckFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }
    public static AuxiliaryCheckFragment getOneFragment() {
        return oneFragment;
    }

    public static void setOneFragment(AuxiliaryCheckFragment oneFragment) {
        AuxiliaryCheckActivity.oneFragment = oneFragment;
    }


//    重写activity的onBackPressed方法
    @Override
    public void onBackPressed() {
        if (oneFragment!=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }

}
