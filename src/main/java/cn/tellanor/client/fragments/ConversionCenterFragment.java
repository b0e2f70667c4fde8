/*
 * Card entry tab of the user page. The confirm button opens ConversionActivity with the typed text
 * as the card extra, and that activity redeems it at once. refresh clears the field, and the
 * getters expose the input views.
 */
package cn.tellanor.client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.tellanor.client.activities.ConversionActivity;
import cn.tellanor.shafa36.R;

/**
 * 兑换中心：输入充值卡号，确定后到兑换界面
 */
public class ConversionCenterFragment extends Fragment {
	private EditText inputText;
	private LinearLayout inputLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversion_center, container, false);
		inputText = view.findViewById(R.id.conversion_input);
		inputLayout = view.findViewById(R.id.conversion_input_layout);
		// The text is read when the button is tapped, not when the view is created.
		view.findViewById(R.id.conversion_confirm).setOnClickListener(v -> startActivity(new Intent(getActivity(),
				ConversionActivity.class).putExtra("card", inputText.getText().toString())));
		return view;
	}

	/** 回到本页时清空输入 */
	public void refresh() {
		// Needs onCreateView to have run, since inputText is assigned only there.
		inputText.setText("");
	}

	public EditText getInputText() {
		return inputText;
	}

	public LinearLayout getInputLayout() {
		return inputLayout;
	}
}
