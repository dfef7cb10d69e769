/*
 * Wraps DrugQingKuangFragment in the base fragment activity; back presses reach onDownK once a
 * fragment has been passed to the static setter, otherwise back acts normally.
 */
package com.symetia.zly.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.HealthRecords.DiabetesSF.DrugQingKuangFragment;

/**
 *  糖尿病随访下药物使用情况
 **/
public class DrugQingKuangActivity extends BaseFragmentActivity {
    /**
     * Static and shared across instances; it starts null and is cleared only by setFragment(null).
     */
    private static DrugQingKuangFragment oneFragment = null;
    @Override
    protected Fragment onLoadFragment() {
        return new DrugQingKuangFragment();
    }


    @Override
    protected void onInitView() {
        super.onInitView();
    }
    public static DrugQingKuangFragment getFragment() {
        return oneFragment;
    }

    public static void setFragment(DrugQingKuangFragment fragment) {
        DrugQingKuangActivity.oneFragment = fragment;
    }
    /**
     *  重写Activity的onBackPressed方法，当返回键被按下是跳转到activity的fragment的onDownK方法
     */
    @Override
    public void onBackPressed() {
        // Tested on each press, so changes made through setFragment apply immediately.
        if (oneFragment !=null){
            oneFragment.onDownK();
        }else super.onBackPressed();
    }

}
