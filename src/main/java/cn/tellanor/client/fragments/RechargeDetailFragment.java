/*
 * Second step of recharging: shows the amount chosen in the first step and, on the pay button,
 * posts a create-order request and shows the returned order id. The amount comes from the static
 * RechargeableActivity.currentEntity, so that field must be set before this view is created or
 * refreshed. The request runs in HttpPostTask with a loading dialog, and showOrder runs on the UI
 * thread when it finishes.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpPostTask;
import cn.tellanor.shafa36.R;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值第二步：确认金额并下单
 */
public class RechargeDetailFragment extends Fragment {
	private TextView amountView, orderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge_detail, container, false);
		amountView = view.findViewById(R.id.detail_amount);
		orderView = view.findViewById(R.id.detail_order);
		view.findViewById(R.id.detail_pay).setOnClickListener(v -> pay());
		refresh();
		return view;
	}

	/**
	 * Clears the order line so an order id from an earlier amount is not left beside a new amount.
	 */
	public void refresh() {
		amountView.setText(getString(R.string.view_amount, RechargeableActivity.currentEntity.getRmb()));
		orderView.setText("");
	}

	private void pay() {
		AjaxParams params = new AjaxParams();
		params.put("m", "payment");
		params.put("a", "create_order");
		params.put("rmb", String.valueOf(RechargeableActivity.currentEntity.getRmb()));
		new HttpPostTask(getActivity(), ConStantUrl.getInstance(getActivity()).getBaseUrl(), params, true,
				this::showOrder).execute();
	}

	/**
	 * Empty text or the literal "null" gives error 998. A missing ret, order_id or msg key throws
	 * and gives 997. Any ret other than 0 shows the server's own code and message.
	 */
	private void showOrder(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			new ErrorDialog(getActivity(), 998);
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getInt("ret") == 0) {
				orderView.setText(getString(R.string.view_order, obj.getString("order_id")));
			} else {
				new ErrorDialog(getActivity(), obj.getInt("ret"), obj.getString("msg"));
			}
		} catch (JSONException e) {
			new ErrorDialog(getActivity(), 997);
		}
	}
}
