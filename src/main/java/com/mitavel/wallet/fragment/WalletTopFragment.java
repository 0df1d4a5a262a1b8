/*
 * Shows one currency's icon, name, balance and value as a header card, using values read from the
 * fragment's arguments. The card at position 0 uses a background image and white text and hides
 * the value line, while other positions show the value with a valuation label. Picasso loads the
 * cover image and falls back to the app logo on error.
 */
package com.mitavel.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavel.wallet.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletTopFragment extends Fragment {
    String cover, currency, balance, value;
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_wallet_top, null);

        TextView tvCurrency = view.findViewById(R.id.tv_currency);
        TextView tvBalance = view.findViewById(R.id.tv_balance);
        TextView tvValue = view.findViewById(R.id.tv_value);
        LinearLayout layout = view.findViewById(R.id.layout);
        TextView hint = view.findViewById(R.id.tv_hint);
        CircleImageView ivCover = view.findViewById(R.id.iv_cover1);

        // Expects arguments holding an integer "position" and string "cover", "currency",
        // "balance" and "value" entries.
        position = (int) getArguments().get("position");
        cover = (String) getArguments().get("cover");
        currency = (String) getArguments().get("currency");
        balance = (String) getArguments().get("balance");
        value = (String) getArguments().get("value");

        // Position 0 gets the highlighted styling; every other position keeps the layout's default
        // colours.
        if (position == 0) {
            layout.setBackgroundResource(R.mipmap.bg_fragment_top);
            hint.setTextColor(getResources().getColor(R.color.white));
            tvCurrency.setTextColor(getResources().getColor(R.color.white));
            tvBalance.setTextColor(getResources().getColor(R.color.white));
            tvValue.setTextColor(getResources().getColor(R.color.white));
            tvValue.setText("可用资产 " + value);
            // The text is set first and then hidden, so at position 0 the value line never
            // appears.
            tvValue.setVisibility(View.GONE);
        } else {
            tvValue.setText("资产估值" + value);
        }

        Picasso.get().load(cover).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(ivCover);
        tvCurrency.setText(currency);
        tvBalance.setText(balance);

        return view;
    }
}
