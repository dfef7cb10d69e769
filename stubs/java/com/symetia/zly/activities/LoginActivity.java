package com.symetia.zly.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.symetia.zly.App;

/**
 * Stand-in for the sign-in screen and its service, which are outside this code: one field for a
 * worker's token and a button that saves it as App's login user and closes.
 */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText token = new EditText(this);
        token.setHint("token");
        Button save = new Button(this);
        save.setText("登录");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().setLoginUser(token.getText().toString().trim());
                finish();
            }
        });
        root.addView(token);
        root.addView(save);
        setContentView(root);
    }
}
