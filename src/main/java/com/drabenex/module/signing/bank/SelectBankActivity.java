/*
 * Shows a vertical list of banks fetched through SelectBankPresenter and returns the tapped bank's
 * codeName to the caller as the result. The adapter is built over the activity's own data list, so
 * results are copied into that list in place and the adapter is then notified.
 */
package com.drabenex.module.signing.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.bean.SigningListBean;
import com.drabenex.util.Constants;
import com.drabenex.view.XToolBar;
import com.drabenex.view.recycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity implements SelectBankViewListener, SelectBankAdapter.onItemClickListener<SigningListBean.SigningItemBean> {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private List<SigningListBean.SigningItemBean> data = new ArrayList<>();
    private SelectBankAdapter mAdapter;
    SelectBankPresenter mSelectBankPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        ButterKnife.bind(this);
        XToolBar toolBar = (XToolBar) findViewById(R.id.toolBar);
        Intent intent = getIntent();
        if(intent!=null){
            // An int extra named data equal to 1 picks the first title. Any other value, including
            // the default -1 when the extra is absent, picks the second.
            toolBar.setLeftText(intent.getIntExtra("data", -1) == 1 ? "代扣签约" : "协议签约");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectBankAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mSelectBankPresenter = new SelectBankPresenter(this);
        onInitData();
    }


    @Override
    protected void onInitData() {
        // The list is always requested with codeType 1, whatever the intent carried.
        mSelectBankPresenter.getList(1);
    }

    @Override
    public void getListSuccess(ArrayList<SigningListBean.SigningItemBean> list) {
        // The adapter holds this same list object, so it is cleared and refilled rather than
        // replaced. Assigning a new list would leave the adapter showing the old one.
        data.clear();
        data.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, SigningListBean.SigningItemBean signingItemBean) {
        // Reuses the launching intent, so the string codeName overwrites the int data extra that
        // was read in onCreate.
        Intent intent = getIntent();
        intent.putExtra("data", signingItemBean.codeName);
        // result code for the selected bank
        setResult(Constants.SUCCESS, intent);
        finish();
    }
}
