/*
 * Binds the signing screen's views to fields of the activity and routes clicks on six views to its
 * single onViewClicked handler, then undoes all of it in unbind. The constructor looks up each
 * view by resource id in the given source view, and a required lookup fails at once, naming the
 * field in the message, if the layout lacks the id or the view has another type. Views that also
 * take clicks are kept in private fields here so unbind can detach their listeners. The
 * constructor must run before unbind, which expects every stored view to be non-null.
 */
package com.drabenex.module.signing;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabenex.R;
import com.drabenex.base.BaseActivity_ViewBinding;
import com.drabenex.view.PhoneEditText;

public class SigningActivity_ViewBinding<T extends SigningActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These hold the clickable views only so unbind can clear their listeners; the activity's
     * fields for the same views are cleared separately.
     */
    private View etPeriodsView;
    private View tvExampleIDView;
    private View tvExampleBankCardView;
    private View commitView;
    private View bankLayoutView;
    private View periodsLayoutView;

    @UiThread
    public SigningActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
        target.etID = Utils.findRequiredViewAsType(source, R.id.etID, "field 'etID'", EditText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", PhoneEditText.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.ivBankIcon, "field 'ivBankIcon'", ImageView.class);
        target.etBankName = Utils.findRequiredViewAsType(source, R.id.etBankName, "field 'etBankName'", TextView.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tvBankNumber, "field 'tvBankNumber'", TextView.class);
        target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.etBankNumber, "field 'etBankNumber'", EditText.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
        target.tvPeriods = Utils.findRequiredViewAsType(source, R.id.tvPeriods, "field 'tvPeriods'", TextView.class);
        // Clickable views use a two-step lookup: the plain View is found once and then cast for
        // the field, so the field and the listener share one instance.
        View view = Utils.findRequiredView(source, R.id.etPeriods, "field 'etPeriods' and method 'onViewClicked'");
        target.etPeriods = Utils.castView(view, R.id.etPeriods, "field 'etPeriods'", TextView.class);
        etPeriodsView = view;
        // The debouncing listener drops a second tap that arrives in quick succession, so a double
        // tap does not run onViewClicked twice. Each listener captures the final target, which is
        // why unbind has to remove them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvExampleID, tvExampleBankCard, commit and bank_layout follow the same pattern, and all
        // of them call the same onViewClicked, so the activity must tell them apart from the view
        // it receives.
        view = Utils.findRequiredView(source, R.id.tvExampleID, "field 'tvExampleID' and method 'onViewClicked'");
        target.tvExampleID = Utils.castView(view, R.id.tvExampleID, "field 'tvExampleID'", TextView.class);
        tvExampleIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIDFront = Utils.findRequiredViewAsType(source, R.id.ivIDFront, "field 'ivIDFront'", ImageView.class);
        target.flIDFront = Utils.findRequiredViewAsType(source, R.id.flIDFront, "field 'flIDFront'", FrameLayout.class);
        target.ivIDBack = Utils.findRequiredViewAsType(source, R.id.ivIDBack, "field 'ivIDBack'", ImageView.class);
        target.flIDBack = Utils.findRequiredViewAsType(source, R.id.flIDBack, "field 'flIDBack'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tvExampleBankCard, "field 'tvExampleBankCard' and method 'onViewClicked'");
        target.tvExampleBankCard = Utils.castView(view, R.id.tvExampleBankCard, "field 'tvExampleBankCard'", TextView.class);
        tvExampleBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBankFront = Utils.findRequiredViewAsType(source, R.id.ivBankFront, "field 'ivBankFront'", ImageView.class);
        target.flBankFront = Utils.findRequiredViewAsType(source, R.id.flBankFront, "field 'flBankFront'", FrameLayout.class);
        target.ivBankBack = Utils.findRequiredViewAsType(source, R.id.ivBankBack, "field 'ivBankBack'", ImageView.class);
        target.flBankBack = Utils.findRequiredViewAsType(source, R.id.flBankBack, "field 'flBankBack'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ScrollView.class);
        // The resource id bank_layout differs from the field name mBankLayout, and the description
        // string names the field so a failed lookup points at the Java side.
        view = Utils.findRequiredView(source, R.id.bank_layout, "field 'mBankLayout' and method 'onViewClicked'");
        target.mBankLayout = Utils.castView(view, R.id.bank_layout, "field 'mBankLayout'", RelativeLayout.class);
        bankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // periods_layout has no activity field and only gets a click listener, so its view is held
        // only in periodsLayoutView.
        view = Utils.findRequiredView(source, R.id.periods_layout, "method 'onViewClicked'");
        periodsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target before calling the base unbind, so the clears below use this local copy
        // whatever the base does with the field.
        T target = this.target;

        super.unbind();
        target.tvName = null;
        target.etName = null;
        target.tvID = null;
        target.etID = null;
        target.tvMobile = null;
        target.etMobile = null;
        target.tvBankName = null;
        target.ivBankIcon = null;
        target.etBankName = null;
        target.tvBankNumber = null;
        target.etBankNumber = null;
        target.tvAmount = null;
        target.etAmount = null;
        target.tvPeriods = null;
        target.etPeriods = null;
        target.tvExampleID = null;
        target.ivIDFront = null;
        target.flIDFront = null;
        target.ivIDBack = null;
        target.flIDBack = null;
        target.tvExampleBankCard = null;
        target.ivBankFront = null;
        target.flBankFront = null;
        target.ivBankBack = null;
        target.flBankBack = null;
        target.commit = null;
        target.body = null;
        target.mBankLayout = null;

        // Removing the listeners drops the link from each view back to the activity through the
        // captured target. These fields are nulled here, so unbind can run only once per binding.
        etPeriodsView.setOnClickListener(null);
        etPeriodsView = null;
        tvExampleIDView.setOnClickListener(null);
        tvExampleIDView = null;
        tvExampleBankCardView.setOnClickListener(null);
        tvExampleBankCardView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        bankLayoutView.setOnClickListener(null);
        bankLayoutView = null;
        periodsLayoutView.setOnClickListener(null);
        periodsLayoutView = null;
    }
}
