/*
 * Start screen: BaseFragmentActivity fills the whole content with the work-order list fragment.
 */
package com.symetia.zly.activities;

import android.support.v4.app.Fragment;

import com.symetia.zly.base.BaseFragmentActivity;
import com.symetia.zly.fragments.service.ServiceListFragment;

/**
 *  启动界面：工单列表
 **/
public class MainActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        // Not called when the activity restores saved state.
        return new ServiceListFragment();
    }
}
