/*
 * Last step of recharging: shows the total of coin and bonus coin read from the stored user
 * preferences. refresh can be called again to reread them.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellanor.client.utils.UserManager;
import cn.tellanor.shafa36.R;

/**
 * 充值第三步：支付结果和金币
 */
public class RechargeResultFragment extends Fragment {
	private TextView coinView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge_result, container, false);
		coinView = view.findViewById(R.id.result_coin);
		refresh();
		return view;
	}

	public void refresh() {
		UserManager um = UserManager.getInstance(getActivity());
		// The two counts are added, e.g. 100 coins and 20 bonus coins show 120.
		coinView.setText(getString(R.string.view_coin, um.getCoin() + um.getBonusCoin()));
	}
}
