package com.symetia.zly.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * An activity that shows the fragment of onLoadFragment as its whole content, then calls
 * onInitView.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract Fragment onLoadFragment();

    protected void onInitView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, onLoadFragment()).commitNow();
        }
        onInitView();
    }
}
