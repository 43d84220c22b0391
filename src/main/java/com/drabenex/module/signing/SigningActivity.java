/*
 * Collects a bank-card signing form and submits it. The form holds a name, ID number, mobile
 * number, bank, card number, amount, payment periods and four uploaded images. Each text change,
 * picker choice and finished upload calls isEnabled, which keeps the commit button enabled only
 * while the form is complete. Images go through a permission check, the image selector,
 * onActivityResult (compress and preview), toUploadFile, and onUploadDone, which stores the
 * returned URL under the view id saved in mId. Commit runs sign, which fills mSignBean and calls
 * the presenter. signSuccess then leads to checkUser, which either opens SignSuccessActivity or
 * shows a code dialog whose answer is sent to verify and handled in verifySuccess.
 */
package com.drabenex.module.signing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.base.BaseActivity;
import com.drabenex.base.BaseBean;
import com.drabenex.bean.SigningListBean;
import com.drabenex.module.signing.bank.SelectBankActivity;
import com.drabenex.module.signing.bank.SelectBankPresenter;
import com.drabenex.module.signing.bank.SelectBankViewListener;
import com.drabenex.util.CheckUtils;
import com.drabenex.util.Constants;
import com.drabenex.util.Params;
import com.drabenex.util.PopupMenuUtils;
import com.drabenex.util.VerifyCodeCallback;
import com.drabenex.util.image.ImageHelperGlide;
import com.drabenex.util.image.ImageSelectorHelper;
import com.drabenex.util.image.UploadUtil;
import com.drabenex.view.PhoneEditText;
import com.drabenex.view.XToolBar;
import com.drabenex.view.picker.PickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SigningActivity extends BaseActivity implements SigningViewListener,
        UploadUtil.OnUploadProcessListener , SelectBankViewListener {

    @BindView(R.id.bank_layout)
    RelativeLayout mBankLayout;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.etBankName)
    TextView etBankName;
    @BindView(R.id.etBankNumber)
    EditText etBankNumber;
    @BindView(R.id.etID)
    EditText etID;
    @BindView(R.id.etMobile)
    PhoneEditText etMobile;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPeriods)
    TextView etPeriods;
    @BindView(R.id.flBankBack)
    FrameLayout flBankBack;
    @BindView(R.id.flBankFront)
    FrameLayout flBankFront;
    @BindView(R.id.flIDBack)
    FrameLayout flIDBack;
    @BindView(R.id.flIDFront)
    FrameLayout flIDFront;
    @BindView(R.id.ivBankBack)
    ImageView ivBankBack;
    @BindView(R.id.ivBankFront)
    ImageView ivBankFront;
    @BindView(R.id.ivBankIcon)
    ImageView ivBankIcon;
    @BindView(R.id.ivIDBack)
    ImageView ivIDBack;
    @BindView(R.id.ivIDFront)
    ImageView ivIDFront;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvExampleBankCard)
    TextView tvExampleBankCard;
    @BindView(R.id.tvExampleID)
    TextView tvExampleID;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPeriods)
    TextView tvPeriods;
    @BindView(R.id.body)
    ScrollView body;
    /**
     * Request code for the bank picker; onActivityResult matches on it when the result code is
     * Constants.SUCCESS.
     */
    final int SELECT_BANK = 1;
    /**
     * Id of the view last passed to onClick. onActivityResult uses it both to find the preview
     * ImageView and as the upload key.
     */
    private int mId;
    private int mType;
    /**
     * Uploaded image URLs keyed by view id, so uploading again for the same slot replaces its
     * entry instead of adding one; isEnabled requires at least four entries.
     */
    private Map<Integer, String> mImageUrls = new HashMap<>();
    /**
     * Shared across callbacks: tradeType is set in onCreate, bankName by the bank picker, periods
     * by the period picker, and the remaining fields in sign().
     */
    private SignBean mSignBean = new SignBean();
    /**
     * Created lazily on the first list result and reused afterwards.
     */
    PickerView mPickerViewPeriods;
    /**
     * Kept from signSuccess so the code dialog opened in checkUser can pass it to verify.
     */
    private int signId;
    private SigningPresenter mPresenter;
    private SelectBankPresenter mSelectBankPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing);
        ButterKnife.bind(this);
        XToolBar toolBar = (XToolBar) findViewById(R.id.toolBar);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 when the extra is missing; the title below shows the first text only for type 1.
            mType = intent.getIntExtra("type", -1);
            mSignBean.tradeType = mType;
        }
        toolBar.setCenterText(mType == 1 ? "代扣签约" : "协议签约");
        // Every watcher gets 0, so the clearViewId branch never runs and each edit only
        // re-evaluates isEnabled.
        etName.addTextChangedListener(new MyTextWatcher(0));
        etID.addTextChangedListener(new MyTextWatcher(0));
        etMobile.addTextChangedListener(new MyTextWatcher(0));
        etBankNumber.addTextChangedListener(new MyTextWatcher(0));
        etAmount.addTextChangedListener(new MyTextWatcher(0));

        //姓名只允许输入中文
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!CheckUtils.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        etName.setFilters(new InputFilter[]{inputFilter});

        // Registered here so the permission result from onClick's request code 12 reaches the
        // callback below.
        setRequestPermissionsResult(mIRequestPermissionsResult);
        etName.requestFocus();

        mPresenter = new SigningPresenter(this);
        mSelectBankPresenter = new SelectBankPresenter(this);

    }


    @OnClick({R.id.bank_layout,R.id.periods_layout, R.id.etPeriods, R.id.tvExampleID, R.id.tvExampleBankCard, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_layout:
                Intent intent = new Intent(this, SelectBankActivity.class);
                // The trade type travels under the "data" key; the chosen bank name comes back
                // under the same key in onActivityResult.
                intent.putExtra("data", mType);
                startActivityForResult(intent, SELECT_BANK);
                break;
            case R.id.periods_layout:
            case R.id.etPeriods:
                hideSoftInput();
                // The result arrives asynchronously in getListSuccess, which opens the period
                // picker.
                mSelectBankPresenter.getList(2);
                break;
            case R.id.tvExampleID:
                //身份证示例
                PopupMenuUtils.showAuthExample(this, R.drawable.sfz);
                break;
            case R.id.tvExampleBankCard:
                //银行卡示例
                PopupMenuUtils.showAuthExample(this, R.drawable.yhk);
                break;
            case R.id.commit:
                sign();
                //提交
                break;
        }
    }

    private void sign() {
        try {
            // If either check fails, the method returns before mSignBean is touched and nothing is
            // sent.
            if (!CheckUtils.IDCardValidate(etID.getText().toString())) {
                return;
            }
            if (!CheckUtils.checkMobileNum(etMobile.getPhoneText())) {
                return;
            }
            // Assumes a logged-in user; otherwise this throws before anything is sent.
            mSignBean.adminsId = SHApplication.instance.getLoginUser().data.id;
            mSignBean.bankAccountName = etName.getText().toString();
            mSignBean.bankAccountIdNo = etID.getText().toString();
            mSignBean.bankAccountMobile = etMobile.getPhoneText();
            mSignBean.cardNo = etBankNumber.getText().toString();
            mSignBean.money = etAmount.getText().toString();

            // Values come out in HashMap key order, not the order the images were uploaded, and
            // each slot contributes exactly one URL.
            ArrayList<String> imagePath = new ArrayList<>();
            Set<Integer> set = mImageUrls.keySet();
            String value;
            for (Integer key : set) {
                value = mImageUrls.get(key);
                imagePath.add(value);
            }

            // Each URL is wrapped as its own map under "path"; for example, two uploads become
            // [{path=u1}, {path=u2}].
            ArrayList<HashMap<String, String>> array = new ArrayList<>();
            HashMap<String, String> map;
            for (String image : imagePath) {
                map = new HashMap<>();
                map.put("path", image);
                array.add(map);
            }

            mSignBean.attaches = array;
            mPresenter.sign(mSignBean);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private BaseActivity.IRequestPermissionsResult mIRequestPermissionsResult = new IRequestPermissionsResult() {
        @Override
        public void onmPermissionsGranted(int requestCode, String[] permission, int[] grantResult) {
            // Starts the selector for one image, reusing the request code that the permission was
            // requested with.
            ImageSelectorHelper.getInstance().startSelectImages(SigningActivity.this, 1, requestCode);
        }

        @Override
        public void onPermissionsDenied(int requestCode, String[] permission, int[] grantResult) {
            showToastShort(R.string.permission_denied);
        }
    };

    /**
     * onActivityResult casts findViewById(mId) to an ImageView, so this handler must receive the
     * image view itself. mId is set after the selector starts, but it is read only when the result
     * returns.
     */
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12);
        } else {
            ImageSelectorHelper.getInstance().startSelectImages(SigningActivity.this, 1, 12);
        }
        mId = view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank picker answers with Constants.SUCCESS, checked before RESULT_OK; any other
        // request code under it is ignored.
        if (resultCode == Constants.SUCCESS) {
            switch (requestCode) {
                case SELECT_BANK:
                    // The bank name is shown and also stored in mSignBean, because sign() does not
                    // read it from the view.
                    String bankName = data.getStringExtra("data");
                    etBankName.setText(bankName);
                    mSignBean.bankName = bankName;
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any request code with RESULT_OK is treated as an image-selector result, and only the
            // first returned path is used.
            List<String> imagePath = ImageSelectorHelper.getInstance().onActivityResult(
                    requestCode, resultCode, data);
            if (imagePath != null && imagePath.size() > 0) {
                // The compressed copy, not the original, is both previewed and uploaded.
                String imageTemp = ImageHelperGlide.compressImageAndSave(
                        imagePath.get(0), 400, 300, 200, 150);
                ImageView iv = (ImageView) findViewById(mId);
                iv.setImageBitmap(BitmapFactory.decodeFile(imageTemp));
                // The view id travels with the upload so onUploadDone can store the URL under the
                // right slot.
                toUploadFile(imageTemp, mId);
            }
        }
    }

    private void toUploadFile(String imageTemp, int id) {
        // The loading indicator stays up until onUploadDone hides it, on success or failure.
        showLoading(true);
        String url = "https://www.app-backend.example/api/tool/oss/upload";
        String fileKey = "file";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        // UploadUtil is a shared instance, so the listener is set again before every upload.
        uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
        Map<String, Object> params = Params.getParams();
        uploadUtil.uploadFile(imageTemp, fileKey, url, params, id);


    }

    private void isEnabled() {

        // All seven text fields must be non-empty, using the mobile field's getPhoneText, and at
        // least four images must be uploaded. For example, with every field filled but only three
        // images, commit stays disabled.
        if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etMobile.getPhoneText()) &&
                !TextUtils.isEmpty(etID.getText()) && !TextUtils.isEmpty(etBankName.getText()) && !TextUtils.isEmpty(etBankNumber.getText()) &&
                !TextUtils.isEmpty(etAmount.getText()) && !TextUtils.isEmpty(etPeriods.getText()) && mImageUrls.size() >= 4) {
            commit.setEnabled(true);
        } else {
            commit.setEnabled(false);
        }
    }

    /**
     * Upload progress is not shown, so this callback and onUploadProcess are left empty.
     */
    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * Runs on the upload thread, so every view change and the map write go through runOnUiThread.
     */
    @Override
    public void onUploadDone(int responseCode, String message, final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
            }
        });
        // On success, message is JSON whose "data" field holds the uploaded URL.
        if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(message);
            JsonElement data = jsonElement.getAsJsonObject().get("data");
            // toString on a JSON string element keeps its quotes, for example "\"a.jpg\"", which
            // is why the quotes are stripped before storing to give a.jpg.
            final String imageUrl = data.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A map write and isEnabled run together on the UI thread, so the commit
                    // button reflects the new image count at once.
                    mImageUrls.put(id, imageUrl.replace("\"", ""));
                    isEnabled();
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the raw server message is shown, and nothing is stored for this
                    // slot.
                    showToastShort(message);
                }
            });
        }
    }

    @Override
    public void getListSuccess(ArrayList<SigningListBean.SigningItemBean> arrayList) {
        ArrayList<String> items = new ArrayList<>();
        for (SigningListBean.SigningItemBean itemBean : arrayList) {
            // Appends 期 to each codeName; onOptionsSelect removes it again to read the number
            // back.
            items.add(itemBean.codeName + "期");
        }
        // The picker is built only on the first result; later calls show it again with the items
        // from that first list.
        if (mPickerViewPeriods == null) {
            mPickerViewPeriods = new PickerView.Builder(this, R.layout.picker_outpatient, mOutpatientSelectListener)
                    .setTitleText("请选择分期")
                    .setTitleColor(ContextCompat.getColor(this, R.color.c0084a4))
                    .build(PickerView.TYPE_OUTPATIENT, items);
        }
        mPickerViewPeriods.show();
    }

    private PickerView.OnOptionsSelectListener mOutpatientSelectListener = new PickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(String item) {
            // "12期" becomes 12. A codeName that is not numeric makes parseInt throw a
            // NumberFormatException.
            mSignBean.periods = Integer.parseInt(item.replace("期","")) ;
            etPeriods.setText(item);
            isEnabled();
        }
    };

    @Override
    public void signSuccess(int id) {
       signId = id;
       // Signing alone does not finish the flow; checkUser decides whether a code check is still
       // needed.
       mPresenter.checkUser(id);
    }

    @Override
    public void checkUser(BaseBean data) {
        // When rel is true, the flow goes straight to the success screen and forwards the trade
        // type.
        if (data.rel){
            Intent intent = new Intent(this,SignSuccessActivity.class);
            intent.putExtra("type",mType);
            startActivity(intent);
            this.finish();
        }else {
            // This relies on data.data's toString producing a JSON object that contains "bindId".
            String json = data.data.toString();
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
            JsonElement bindId = jsonElement.getAsJsonObject().get("bindId");

            PopupMenuUtils.showVerify(this, "", new VerifyCodeCallback() {
                @Override
                public void verifyCode(String code) {
                    // Sends the saved sign id, the bindId from this response and the entered code;
                    // the result returns in verifySuccess.
                    mPresenter.verify(signId,bindId.getAsString(),code);
                }

                // Asking for the code again does nothing here.
                @Override
                public void againVerify() {

                }
            });
        }
    }

    @Override
    public void verifySuccess(BaseBean data) {
        // The same navigation as a successful checkUser; on failure the user stays on the form and
        // can retry.
        if (data.rel){
            Intent intent = new Intent(this,SignSuccessActivity.class);
            intent.putExtra("type",mType);
            startActivity(intent);
            this.finish();
        }else {
            Toast.makeText(this,"校验失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes the commit button's state on every text change of the field it is attached to.
     */
    private class MyTextWatcher implements TextWatcher {
        private int clearViewId;

        MyTextWatcher(int clearViewId) {
            this.clearViewId = clearViewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (clearViewId != 0) {
            }
            isEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
