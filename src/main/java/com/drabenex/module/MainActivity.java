/*
 * Sets up the main screen. The layout is inflated and bound, and a ViewSwapper adapter builds one
 * fragment per tab position. The bottom navigation is then tied to the swapper before the starting
 * tab is chosen from the intent.
 */
package com.drabenex.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabenex.R;
import com.drabenex.base.BaseActivity;
import com.drabenex.module.home.HomeFragment;
import com.drabenex.module.me.MeFragment;
import com.drabenex.module.order.OrderFragment;
import com.drabenex.util.Constants;

import org.telvevo.bnv.view.AdaptableBottomNavigationView;
import org.telvevo.bnv.view.ViewSwapper;

/**
 * The three tabs, Home, Orders and Me; the extra home_indx picks the tab shown first.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.viewSwapper)
    ViewSwapper viewSwapper;
    @BindView(R.id.bottomNavigationView)
    AdaptableBottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        viewSwapper.setAdapter(new ViewSwapper.ViewSwapperAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0, and any index other than 1 or 2, falls to the default and gives
                // HomeFragment; each call builds a new fragment.
                switch (position) {
                    case 1:
                        return new OrderFragment();
                    case 2:
                        return new MeFragment();
                    default:
                        return new HomeFragment();
                }
            }
        });
        bottomNavigationView.setupWithViewSwapper(viewSwapper);
        // Runs after setupWithViewSwapper, so the navigation view already has the swapper when the
        // position is set; with no extra, the default 0 selects the first tab.
        bottomNavigationView.setSelectedPosition(getIntent().getIntExtra(Constants.HOME_INDX, 0));
    }
}
