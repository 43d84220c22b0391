/*
 * Shows the logged-in user's profile and lets them change gender and avatar, read the agreement,
 * change their password or log out. Each time the view is created, onInitData asks MePresenter for
 * the user. The reply lands in userInfo, which persists the user and fills the views through
 * initView. Gender edits go through a popup and MePresenter.updateSex. An avatar is picked,
 * compressed and shown at once, then uploaded through UploadUtil. The upload callback runs off the
 * main thread and hands the returned URL to MePresenter.updateAvatar.
 */
package com.drabenex.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.base.BaseFragment;
import com.drabenex.bean.User;
import com.drabenex.module.change.ChangePasswordActivity;
import com.drabenex.module.login.LoginActivity;
import com.drabenex.module.web.WebActivity;
import com.drabenex.util.Params;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.PrefsUtils;
import com.drabenex.util.Url;
import com.drabenex.util.image.ImageHelperGlide;
import com.drabenex.util.image.ImageSelectorHelper;
import com.drabenex.util.image.UploadUtil;
import com.drabenex.view.CircleImageView;

import java.util.List;
import java.util.Map;

import wyx.volley.ImgLoad;

public class MeFragment extends BaseFragment implements MeViewListener, UploadUtil.OnUploadProcessListener, View.OnClickListener {
    /**
     * Filled by findView, not by ButterKnife.
     */
    CircleImageView mHeadImg;
    RelativeLayout mHeadPortraitLayout;
    TextView mNameHint;
    TextView mName;
    RelativeLayout mNameLayout;
    TextView mGender;
    RelativeLayout mGenderLayout;
    TextView mPhone;
    TextView mCompany;
    RelativeLayout mAgreementLayout;
    RelativeLayout mPasswordLayout;
    Button mExit;
    private MePresenter mPresenter;
    Unbinder unbinder;
    /**
     * Null until userInfo runs; initView and genderRadioId read it.
     */
    private User.UserBean mUserBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        unbinder = ButterKnife.bind(this, view);
        // The lookups and click listeners must be in place before onInitData starts the fetch
        // whose reply fills these views.
        findView(view);
        mPresenter = new MePresenter(this);
        // Refetches the user every time the view is created.
        onInitData();
        return view;
    }

    private void findView(View view) {
        mHeadImg = (CircleImageView) view.findViewById(R.id.head_img);
        mHeadPortraitLayout = (RelativeLayout) view.findViewById(R.id.head_portrait_layout);
        mNameHint = (TextView) view.findViewById(R.id.name_hint);
        mName = (TextView) view.findViewById(R.id.name);
        mNameLayout = (RelativeLayout) view.findViewById(R.id.name_layout);
        mGender = (TextView) view.findViewById(R.id.gender);
        mGenderLayout = (RelativeLayout) view.findViewById(R.id.gender_layout);
        mPhone = (TextView) view.findViewById(R.id.phone);
        mCompany = (TextView) view.findViewById(R.id.company);
        mAgreementLayout = (RelativeLayout) view.findViewById(R.id.agreement_layout);
        mPasswordLayout = (RelativeLayout) view.findViewById(R.id.password_layout);
        mExit = (Button) view.findViewById(R.id.exit);
        mGenderLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
        mAgreementLayout.setOnClickListener(this);
        mHeadPortraitLayout.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // The token comes from the application object, where LoginActivity stored it.
        mPresenter.getUseId(SHApplication.instance.getAccessToken());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void userInfo(User user) {
        // Persists the user as JSON and on the application object, the same as LoginActivity,
        // before drawing it.
        mUserBean = user.data;
        String userStr = new Gson().toJson(user);
        PrefsUtils.getInstance().putString("user_info", userStr, true);
        SHApplication.instance.setLoginUser(user);
        initView();

    }

    private void initView() {
        // Returns without drawing if the user or any target view is missing.
        if (mUserBean == null || mName == null || mGender == null || mPhone == null || mCompany == null || mHeadImg == null) {
            return;
        }
        mName.setText(mUserBean.name);
        mGender.setText(mUserBean.sex);
        mPhone.setText(mUserBean.mobilePhone);
        mCompany.setText(mUserBean.company.companyName);
        // The avatar path is turned into a full address by Url.getImg and the host prefix; the
        // default head icon is passed for both drawable arguments.
        ImgLoad.loadImg(mHeadImg, "https://www.appserver.example" + Url.getImg(mUserBean.avatar), R.drawable.common_head_icon, R.drawable.common_head_icon);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_layout:
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;
            case R.id.agreement_layout:
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("h5_url", "https://www.appserver.example/service.html");
                startActivity(intent);
                break;
            case R.id.head_portrait_layout:
                // Without storage write permission, it registers a callback on the host
                // BaseActivity and requests the permission with code 12. The callback then opens
                // the selector with the same code. Otherwise it opens the selector directly.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity) getActivity()).setRequestPermissionsResult(mIRequestPermissionsResult);
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                } else {
                    ImageSelectorHelper.getInstance().startSelectImages(this, 1, 12);
                }
                break;
            case R.id.exit:
                logout();
                break;
            case R.id.gender_layout:
                selectGender();
                break;

        }

    }

    /**
     * Until the first popup, the selected gender comes from the loaded user; after that it comes
     * from the tag that onResult stores.
     */
    private boolean isFirst = true;

    private void selectGender() {
        int id;
        // A tag of 0 also falls back to the user's sex. For example, on first open with sex "女"
        // the female radio id is used. After the user picks another option, its id in the tag
        // preselects the next popup.
        if (isFirst || Integer.parseInt(mGender.getTag().toString()) == 0) {
            id = genderRadioId();
        } else {
            id = Integer.parseInt(mGender.getTag().toString());
        }
        isFirst = false;
        hideSoftInput();
        PopupMenuUtils.popupGenderMenu(getActivity().getWindow().getDecorView(), getActivity(), id, new PopupMenuUtils.PopupCallback() {
            @Override
            public void onResult(String genderTitle, int genderId) {
                // Sends an update only when the chosen title differs from the shown one; the tag
                // keeps the radio id for the next popup.
                if (!genderTitle.equals(mGender.getText())) {
                    mGender.setText(genderTitle);
                    mGender.setTag(genderId);
                    mPresenter.updateSex(genderTitle);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private int genderRadioId() {
        // Maps the stored sex text to a radio button id; any other value falls back to the id held
        // in the gender view's tag.
        switch (mUserBean.sex) {
            case "男":
                return R.id.radio_button_male;
            case "女":
                return R.id.radio_button_female;
            default:
                return Integer.parseInt(mGender.getTag().toString());
        }
    }






    /**
     * Handed to the host activity before a permission request; on a grant it opens the selector
     * with the request code it received.
     */
    private BaseActivity.IRequestPermissionsResult mIRequestPermissionsResult = new BaseActivity.IRequestPermissionsResult() {
        @Override
        public void onmPermissionsGranted(int requestCode, String[] permissions, int result[]) {
            ImageSelectorHelper.getInstance().startSelectImages(MeFragment.this, 1, requestCode);
        }

        @Override
        public void onPermissionsDenied(int requestCode, String[] permissions, int result[]) {
            Toast.makeText(getContext(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The first selected path is compressed, the compressed file is
        // shown at once, and then it is uploaded with the head image's view id as the upload id.
        if (resultCode == Activity.RESULT_OK) {
            List<String> imagePath = ImageSelectorHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            if (null != imagePath && imagePath.size() > 0) {
                //压缩
                String imageTemp = ImageHelperGlide.compressImageAndSave(imagePath.get(0), 400, 300, 200, 150);
                mHeadImg.setImageBitmap(BitmapFactory.decodeFile(imageTemp));
                toUploadFile(imageTemp, mHeadImg.getId());
            }
        }
    }


    /**
     * 上传文件
     */
    private void toUploadFile(String imagePath, int id) {
        // Paired with showLoading(false) in onUploadDone, which runs on success and on failure.
        showLoading(true);
        String request_url = "https://www.appserver.example/api/tool/oss/upload";
        String fileKey = "file";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        // Results come back to onUploadDone on this fragment.
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        // The upload sends no extra parameters beyond what Params.getParams adds.
        Map<String, Object> params = Params.getParams();
        uploadUtil.uploadFile(imagePath, fileKey, request_url, params, id);
    }


    /**
     * Called off the main thread, so every UI step is posted back with runOnUiThread; once the tab
     * has left its activity, the result is dropped.
     */
    @Override
    public void onUploadDone(int responseCode, final String message, int id) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
            }
        });
        // On success, the data field holds the uploaded file's URL.
        if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
            // toString keeps the JSON quotes around a string value, so "a/b.png" comes out as
            // "\"a/b.png\"" and the replace below strips it back to a/b.png.
            final String headUrl = new JsonParser().parse(message).getAsJsonObject().get("data").toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread, since the presenter starts a network request and
                    // later calls back into this fragment.
                    mPresenter.updateAvatar(headUrl.replace("\"",""));
                }
            });

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure, the upload's message is shown as a toast.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {

    }

    /**
     * Asks for confirmation. Cancel only closes the dialog. Confirm clears the stored user data,
     * finishes the host activity and opens LoginActivity.
     */
    private void logout() {
        new AlertDialog.Builder(getContext())
                .setMessage("是否退出账号？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHApplication.instance.clearUserData();
                        getActivity().finish();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }).create().show();
    }

}
