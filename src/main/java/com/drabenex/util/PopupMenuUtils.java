/*
 * Shows popup windows over an activity: a verification-code entry with a resend countdown, a
 * gender picker and an example image. Each popup dims the activity window when shown and restores
 * it through PopupDismissListener when dismissed. The verification popup, TimeCount and the
 * dismiss listener share the static resend label and timer. Because of that, showVerify must set
 * the label before the timer ticks. Dismissing any popup that uses this listener cancels the
 * countdown and clears the label.
 */
package com.drabenex.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.view.PasswordInputView;

/**
 * @Describe 展示popWindow工具类
 */
public class PopupMenuUtils {
    /**
     * Shared with TimeCount, which updates this label on every tick, and cleared to null by
     * PopupDismissListener.
     */
    private static TextView tv_again_get;
    /**
     * Only one countdown is tracked. A new showVerify call replaces the reference without
     * cancelling the earlier timer.
     */
    private static TimeCount time;

    /**
     * 显示验证码框
     *
     * @param activity
     * @param phoneNum         手机号
     * @param verifyCodeResult 输入完之后的回调
     */
    public static void showVerify(final Activity activity, final String phoneNum, final VerifyCodeCallback verifyCodeResult) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_verify_code, null);
        //已发送至
        TextView send_to = view.findViewById(R.id.send_to);
        //60秒后重发
        tv_again_get = view.findViewById(R.id.tv_again_get);
        View view_layout = view.findViewById(R.id.view_layout);
        //验证码框
        final PasswordInputView pwdInputView = view.findViewById(R.id.pwdInputView);
        final PopupWindow mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No callback is passed, so on dismiss this only restores the window alpha and stops the
        // countdown.
        mPopupWindow.setOnDismissListener(new PopupDismissListener(activity, null));
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupMenuUtils.setBackgroundAlpha(activity, 0.5f);
        pwdInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once the typed length reaches the input's fixed length. The input is
                // disabled before dismissing so further edits cannot call verifyCode twice.
                if (pwdInputView.getPasswordLength() == s.length()) {
                    pwdInputView.setEnabled(false);
                    mPopupWindow.dismiss();
                    verifyCodeResult.verifyCode(s.toString());
                }
            }
        });
        //重新获取验证码
        tv_again_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first cancels the countdown through PopupDismissListener before the
                // caller requests a new code.
                mPopupWindow.dismiss();
                verifyCodeResult.againVerify();
            }
        });
        // 点空白处不可取消
        view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        send_to.setText(TextUtils.isEmpty(phoneNum) ? "短信已发送，请填写" : "已发送至：" + phoneNum);
        // The 60-second countdown, ticking every second, starts only when a phone number is shown.
        // Without a number, the resend label is hidden and no timer runs.
        if (!TextUtils.isEmpty(phoneNum)) {
            time = new TimeCount(60000, 1000);//构造CountDownTimer对象
            time.start();
        } else {
            tv_again_get.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * @param view
     * @param activity
     * @param checkId
     * @param popupCallback 点击回调
     * @Describe 弹出性别选择
     */
    public static void popupGenderMenu(View view, Activity activity, int checkId, final PopupCallback popupCallback) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.menu_select_gender_popupwindow_2, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group_gender);
        // A checkId of 0 means nothing is preselected. Any other value must be the id of a
        // RadioButton in this layout.
        if (checkId != 0) {
//            伪rg点击事件，点击即dismiss
            RadioButton radioButton = (RadioButton) contentView.findViewById(checkId);
            radioButton.setChecked(true);
            // Clicking the button that is already checked does not change the group's checked
            // state, so this click listener is the only thing that closes the popup in that case.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The popup is dismissed before the callback, so the caller's onDismiss runs
                // before onResult.
                popupWindow.dismiss();
                RadioButton radioButton = (RadioButton) contentView.findViewById(checkedId);
                popupCallback.onResult(radioButton.getText().toString(), checkedId);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Unlike the other popups, this one passes popupCallback, so the caller's onDismiss is
        // invoked.
        popupWindow.setOnDismissListener(new PopupDismissListener(activity, popupCallback));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        PopupMenuUtils.setBackgroundAlpha(activity, 0.5f);
    }

    public interface PopupCallback {
        void onResult(String genderTitle, int genderId);

        void onDismiss();
    }

    public interface OnRightButtonClick {
        void rightButtonClick();
    }

    public static class PopupDismissListener implements PopupWindow.OnDismissListener {
        private Activity activity;
        private PopupCallback popupCallback;

        public PopupDismissListener(Activity activity, PopupCallback popupCallback) {
            this.activity = activity;
            this.popupCallback = popupCallback;
        }

        @Override
        public void onDismiss() {
            // The activity alpha is restored before the callback and the timer are handled.
            if (activity != null) {
                PopupMenuUtils.setBackgroundAlpha(activity, 1f);
            }
            if (popupCallback != null) {
                popupCallback.onDismiss();
            }
            // Runs for every popup that uses this listener, so dismissing any of them also stops a
            // running verification countdown.
            if (time != null) {
                time.cancel();
            }
            tv_again_get = null;
        }
    }

    public static void showAuthExample(Activity activity, int sfz) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.auth_example_pop_layout, null);
        View closeView = contentView.findViewById(R.id.close);
        ImageView example = contentView.findViewById(R.id.example);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupDismissListener(activity, null));
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setBackgroundAlpha(activity, 0.5f);

        // sfz is used as a drawable resource id for the example image.
        example.setImageResource(sfz);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 设置背景遮罩效果
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
//        如果背景透明度为1，表示取消遮罩
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    //倒计时
    static class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the label becomes clickable again with the resend text.
            tv_again_get.setText("重新获取验证码");
            tv_again_get.setClickable(true);
            tv_again_get.setTextColor(Color.parseColor("#e43d30"));
            time.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_again_get.setTextColor(Color.parseColor("#B6B6D8"));
            tv_again_get.setClickable(false);
            // Shows whole seconds left; for example, 45000 ms remaining shows "(45) 秒后可重新发送" and
            // the label stays unclickable.
            tv_again_get.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }

}
