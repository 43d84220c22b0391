/*
 * Result screen shown after a signing completes, offering two ways out. The left button returns to
 * the main screen with "home_indx" 0. The right button opens the payment screen and forwards the
 * "type" extra this screen was launched with. Both paths finish this activity, so pressing back
 * from the next screen does not return here.
 */
package com.drabenex.module.signing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.MainActivity;
import com.drabenex.module.payment.PaymentActivity;

public class SignSuccessActivity extends BaseActivity {

    @BindView(R.id.left_btn)
    Button mLeftBtn;
    @BindView(R.id.right_btn)
    Button mRightBtn;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_success_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            // When the extra is absent, mType becomes 1; with no intent at all it stays at the
            // field default of 0.
            mType = intent.getIntExtra("type",1);
        }
    }

    @OnClick({R.id.left_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_btn:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("home_indx", 0);
                startActivity(intent);
                this.finish();
                break;
            case R.id.right_btn:
                intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("type",mType);
                startActivity(intent);
                // This is the last case, so no break is needed; any other view id falls through
                // the switch and does nothing.
                this.finish();
        }
    }
}
