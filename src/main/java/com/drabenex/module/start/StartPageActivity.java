/*
 * Splash screen that waits two seconds and then opens the login screen when the application holds
 * no access token, or the main screen when it has one. On Android 6.0 and later, any of the
 * phone-state and storage-write permissions not yet granted are requested first. The delayed jump
 * is scheduled only when that request returns.
 */
package com.drabenex.module.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.MainActivity;
import com.drabenex.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class StartPageActivity extends BaseActivity {
    private final int REQUEST_PHONE_PERMISSIONS = 0;    //请求手机权限

    private static final int DELAY_TIME = 2000;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system sets this flag when a launch only brings an existing task forward, so this
        // instance closes without showing the splash or routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else{
            setContentView(R.layout.activity_startpage);
            List<String> permissionsList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Both permissions are already granted, so no dialog appears and the delay starts
                // at once.
                if (permissionsList.size() == 0) {
                    delayJump();
                } else {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
                }
            } else {
                delayJump();
            }
        }
    }

    private void delayJump() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent();
                String accessToken = SHApplication.instance.getAccessToken();
                // A null token counts as empty here, so it also leads to login.
                if (TextUtils.isEmpty(accessToken)){
                    mainIntent.setClass(StartPageActivity.this, LoginActivity.class);
                }else{
                    mainIntent.setClass(StartPageActivity.this, MainActivity.class);
                }
                startActivity(mainIntent);
                // Finishing keeps the splash out of the back stack.
                StartPageActivity.this.finish();
            }
        }, DELAY_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending jump so that a destroyed splash never starts the next screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            // The grant results are not examined, so a denial still proceeds after the delay.
            delayJump();
        }
    }

}
