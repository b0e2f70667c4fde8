/*
 * Profile page showing the stored user name and the sum of coin and bonus coin, read from
 * UserManager's preferences each time refresh runs. Without a stored name, the default_user_name
 * string is shown.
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
 * 个人中心：用户名和金币
 */
public class UserCenterFragment extends Fragment {
	private TextView nameView, coinView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_center, container, false);
		nameView = view.findViewById(R.id.center_user_name);
		coinView = view.findViewById(R.id.center_user_coin);
		refresh();
		return view;
	}

	public void refresh() {
		UserManager um = UserManager.getInstance(getActivity());
		nameView.setText(um.getUserName());
		// Same sum as the recharge result page, e.g. 30 plus 5 shows 35.
		coinView.setText(getString(R.string.view_coin, um.getCoin() + um.getBonusCoin()));
	}
}
