/*
 * Backs a RecyclerView of banks. Each row is a padded TextView built in code and bound to the
 * bank's codeName. A click passes the holder's current adapter position and the bound bank to the
 * listener set through setOnItemClickListener. The adapter holds the given list itself rather than
 * a copy, so changes to that list need the usual notify calls.
 */
package com.drabenex.module.signing.bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.bean.SigningListBean;
import com.drabenex.util.Dimension;

import java.util.List;

/**
 * One row per bank showing its codeName; a tap reports the row's position and bank.
 */
class SelectBankAdapter extends RecyclerView.Adapter<SelectBankAdapter.BankViewHolder> {
    private final List<SigningListBean.SigningItemBean> data;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private onItemClickListener<SigningListBean.SigningItemBean> onItemClickListener;

    SelectBankAdapter(List<SigningListBean.SigningItemBean> data) {
        this.data = data;
    }

    void setOnItemClickListener(onItemClickListener<SigningListBean.SigningItemBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16 dp converted to pixels for the screen's density, applied on all four sides.
        int padding = Dimension.dipToPx(parent.getContext(), 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextAppearance(parent.getContext(), R.style.s18_c333333);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BankViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, int position) {
        // The listener is set again on each bind, replacing the one left from the row's previous
        // item.
        final SigningListBean.SigningItemBean bank = data.get(position);
        holder.name.setText(bank.codeName);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding; it can be RecyclerView.NO_POSITION while a change is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), bank);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    interface onItemClickListener<M> {
        void onItemClick(int position, M item);
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        BankViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
