/*
 * Shows the registration success layout and nothing else: no presenter, no bound views and no
 * intent data.
 */
package com.drabenex.module.register;

import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;

public class RegisterSucActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success_layout);
    }
}
