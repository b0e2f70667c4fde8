/*
 * First step of recharging: reads a whole-number amount, stores it in
 * RechargeableActivity.currentEntity and switches the host activity to tab 1, where the detail
 * step reads it. The host must be a RechargeableActivity, since getActivity() is cast to it.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.entity.RechargeableEntity;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.shafa36.R;

/**
 * 充值第一步：输入金额
 */
public class RechargeFragment extends Fragment {
	private EditText inputView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge, container, false);
		inputView = view.findViewById(R.id.recharge_input);
		view.findViewById(R.id.recharge_confirm).setOnClickListener(v -> confirm());
		return view;
	}

	/**
	 * The trimmed text must parse as an int. " 50 " becomes 50, and a minus sign is accepted.
	 * Empty text, "abc" or a value beyond int range shows a toast and leaves the current entity
	 * unchanged.
	 */
	private void confirm() {
		RechargeableEntity entity = new RechargeableEntity();
		try {
			entity.setRmb(Integer.parseInt(inputView.getText().toString().trim()));
		} catch (NumberFormatException e) {
			ToastHelper.makeText(getActivity(), R.string.view_rmb_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		RechargeableActivity.currentEntity = entity;
		((RechargeableActivity) getActivity()).showTab(1);
	}

	/**
	 * Null until onCreateView has run.
	 */
	public EditText getInputView() {
		return inputView;
	}
}
