/*
 * Builds the home screen: a banner carousel, a scrolling statistics ticker, and three service
 * sections whose titles, button labels and visibility come from a server configuration. On view
 * creation it finds the views and wires the banner adapter to the shared mDatas list. It then
 * fires three requests through HomePresenter, and each result comes back through a
 * HomeViewListener callback that updates the views. Button taps launch the signing or payment
 * screens with a type extra that tells the two variants apart. Lifecycle hooks start and stop the
 * ticker and carousel.
 */
package com.drabenex.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.base.BaseFragment;
import com.drabenex.bean.ConfigBean;
import com.drabenex.bean.ContractTotalBean;
import com.drabenex.bean.HomeBannersBean;
import com.drabenex.module.payment.PaymentActivity;
import com.drabenex.module.signing.SigningActivity;
import com.drabenex.view.AutoScrollTextView;
import com.drabenex.view.viewpager.XViewPager;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements HomeViewListener, View.OnClickListener {
    XViewPager xViewPager;
    //自定义TextView广告栏
    AutoScrollTextView tvPrompt;
    //    适配器
    HomeBannerAdapter bannerAdapter;
    //banner数据
    ArrayList<HomeBannersBean.HomeBannerBean> mDatas = new ArrayList<>();
    HomePresenter presenter;
    //代管签约
    TextView tvWithholdingSign;
    //代管扣款
    TextView tvWithholdingDeductions;
    //协议签约
    TextView tvAgreementSign;
    //协议扣款
    TextView tvAgreementDeductions;
    //合同签订
    TextView tvContractSign;
    TextView tvTitle1;
    TextView tvTitle2;
    TextView tvTitle3;
    //代管签约根布局
    RelativeLayout withholdLayout;
    //协议签约根布局
    RelativeLayout agreementLayout;
    //合同签订
    RelativeLayout ContractLayout;
    /**
     * Ticker lines for tvPrompt, rebuilt on each statistics result. onStart treats a non-empty
     * list as the sign that statistics have arrived.
     */
    private ArrayList<String> mList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Views must be found before the adapter is built, because the adapter is handed
        // xViewPager.
        initView(view);
        presenter = new HomePresenter(this);
//        适配器
        bannerAdapter = new HomeBannerAdapter(xViewPager, mDatas);
        xViewPager.setAdapter(bannerAdapter);


        // Requests are sent only after the presenter and adapter exist, so any callback finds both
        // ready.
        onInitData();
        return view;
    }


    /**
     * Called from onCreateView. It sends the configuration and banner requests through the
     * fragment's presenter. The statistics request goes through a second presenter built on this
     * same fragment, so all three answers still come back here.
     */
    @Override
    protected void onInitData() {
//        获取代扣配置、协议配置、合同配置
        presenter.appConfig();
//        轮播图
        presenter.initData();
        //    成交统计，显示在滚动文字中
        new HomePresenter(this).contractTotal();
    }

    //    成交统计回调
    @Override
    public void contractTotalSuccess(ContractTotalBean.contractBean bean) {
        // Clearing first keeps exactly two entries even when statistics arrive more than once. For
        // example, realMoney 1200 and amount 35 give "当前成交量 : 1200元" and "当前交易笔数 : 35笔".
        mList.clear();
        mList.add("当前成交量 : " + bean.realMoney + "元");
        mList.add("当前交易笔数 : " + bean.amount + "笔");
        if (tvPrompt != null) {
            // The first line is shown at once; then the full list is handed to the ticker and
            // scrolling starts.
            tvPrompt.setText(mList.get(0));
            tvPrompt.setList(mList);
            tvPrompt.startScroll();
        }
    }

    @Override
    public void initDataSuccess(ArrayList<HomeBannersBean.HomeBannerBean> banners) {
        // Clearing and refilling in place, instead of assigning a new list, is what lets the
        // adapter see the change.
        mDatas.clear();
        mDatas.addAll(banners);
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void appConfigSuccess(ArrayList<ConfigBean.ItemBean> data) {
        // If any section view is missing, the whole configuration is skipped, so no section is
        // left half updated.
        if (withholdLayout == null || tvTitle1 == null || tvWithholdingSign == null || tvWithholdingDeductions == null || agreementLayout == null || tvTitle2 == null || tvAgreementSign == null || tvAgreementDeductions == null || ContractLayout == null || tvTitle3 == null || tvContractSign == null
                )
            return;
        // Items are matched to sections by position only: index 0 drives withholdLayout, 1 drives
        // agreementLayout and 2 drives ContractLayout. Extra items are ignored, and a shorter list
        // leaves the later sections as laid out.
        for (int i = 0; i < data.size(); i++) {
            ConfigBean.ItemBean itemBean = data.get(i);
            switch (i) {
//                代管签约
                case 0:
                    if (itemBean.ishidden) {
                        withholdLayout.setVisibility(View.GONE);
                    } else {
                        withholdLayout.setVisibility(View.VISIBLE);
                    }
                    tvTitle1.setText(itemBean.name);
                    tvWithholdingSign.setText(itemBean.btn1Name);
                    tvWithholdingDeductions.setText(itemBean.btn2Name);
                    break;
//                协议签约
                case 1:
                    if (itemBean.ishidden) {
                        agreementLayout.setVisibility(View.GONE);
                    } else {
                        agreementLayout.setVisibility(View.VISIBLE);
                    }
                    tvTitle2.setText(itemBean.name);
                    tvAgreementSign.setText(itemBean.btn1Name);
                    tvAgreementDeductions.setText(itemBean.btn2Name);
                    break;
//                合同签订
                case 2:
                    if (itemBean.ishidden) {
                        ContractLayout.setVisibility(View.GONE);
                    } else {
                        ContractLayout.setVisibility(View.VISIBLE);
                    }
                    tvTitle3.setText(itemBean.name);
                    tvContractSign.setText(itemBean.btn1Name);
                    // The contract section has a single button, so btn2Name is not used here.
                    break;
            }
        }
    }

    //初始化
    private void initView(View view) {
        xViewPager = (XViewPager) view.findViewById(R.id.xViewPager);
        tvPrompt = (AutoScrollTextView) view.findViewById(R.id.tvPrompt);
        //        代管签约
        tvWithholdingSign = (TextView) view.findViewById(R.id.tvWithholdingSign);
//        代管扣款
        tvWithholdingDeductions = (TextView) view.findViewById(R.id.tvWithholdingDeductions);
//        协议签约
        tvAgreementSign = (TextView) view.findViewById(R.id.tvAgreementSign);
//        协议扣款
        tvAgreementDeductions = (TextView) view.findViewById(R.id.tvAgreementDeductions);
//        合同签订
        tvContractSign = (TextView) view.findViewById(R.id.tvContractSign);
//      标题
        tvTitle1 = (TextView) view.findViewById(R.id.tvTitle_1);
        tvTitle2 = (TextView) view.findViewById(R.id.tvTitle_2);
        tvTitle3 = (TextView) view.findViewById(R.id.tvTitle_3);
//        根布局
        withholdLayout = (RelativeLayout) view.findViewById(R.id.withhold_layout);
        agreementLayout = (RelativeLayout) view.findViewById(R.id.agreement_layout);
        ContractLayout = (RelativeLayout) view.findViewById(R.id.Contract_layout);

//        代管签约
        tvWithholdingSign.setOnClickListener(this);
//        代管扣款
        tvWithholdingDeductions.setOnClickListener(this);
        //        协议签约
        tvAgreementSign.setOnClickListener(this);
//        协议扣款
        tvAgreementDeductions.setOnClickListener(this);
//        合同签订
        tvContractSign.setOnClickListener(this);


    }

    @Override
    public void onStart() {
        // Restarts the ticker only once statistics have filled mList, and refreshes the banner
        // pages whenever the fragment starts again.
        super.onStart();
        if (tvPrompt != null) {
            if (mList.size() > 0) {
                tvPrompt.startScroll();
            }
        }
        if (null != bannerAdapter) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker and pauses the carousel while the fragment is out of the foreground;
        // onStart restarts the ticker.
        tvPrompt.stopScroll();
        xViewPager.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Repeats the onPause stop when the view is torn down.
        tvPrompt.stopScroll();
        xViewPager.pause();
    }

    //    控件的点击事件监听
    @Override
    public void onClick(View view) {
        // The type extra tells SigningActivity and PaymentActivity which variant to show: 1 for
        // the withholding buttons and 2 for the agreement buttons.
        switch (view.getId()) {
//            点击代管签约，跳转到代管签约页面
            case R.id.tvWithholdingSign: {
                Intent intent = new Intent(getContext(), SigningActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
//            点击代管扣款，跳转到代管扣款页面
            case R.id.tvWithholdingDeductions: {
                Intent intent = new Intent(getContext(), PaymentActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
//            点击协议签约，跳转到协议签约页面
            case R.id.tvAgreementSign: {
                Intent intent = new Intent(getContext(), SigningActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }
//            点击协议扣款，跳转到协议扣款页面
            case R.id.tvAgreementDeductions: {
                Intent intent = new Intent(getContext(), PaymentActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }

        }
    }
}
