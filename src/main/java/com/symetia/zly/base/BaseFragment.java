/*
 * Gives fragments a fixed setup order: onCreateView inflates the layout that onViewRes names and
 * fills every @InjectView field up the class chain, then onViewCreated runs onArguments before
 * onInitView, so both hooks can use the injected views. goLoginActivity clears the stored token
 * before opening the sign-in screen.
 */
package com.symetia.zly.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symetia.zly.App;
import com.symetia.zly.activities.LoginActivity;
import com.symetia.zly.annotation.InjectView;

import java.lang.reflect.Field;

/**
 * A fragment that inflates the layout of onViewRes, fills its @InjectView fields, then calls
 * onArguments and onInitView.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int onViewRes(Bundle savedInstanceState);

    protected void onArguments(Bundle savedInstanceState) {
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(onViewRes(savedInstanceState), container, false);
        // Walks from the runtime class up to, but not including, BaseFragment, because
        // getDeclaredFields sees only one class's own fields; a subclass of a subclass gets its
        // parents' fields filled too.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        // An id absent from the layout leaves the field null, with no error.
                        field.set(this, view.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onArguments(savedInstanceState);
        onInitView(view, savedInstanceState);
    }

    /** Forgets the login user and opens the sign-in screen. */
    protected void goLoginActivity(Activity activity, int type) {
        App.getInstance().setLoginUser(null);
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("type", type));
    }
}
