/*
 * Hosts a recharge flow in one container that holds one of three fragments at a time, chosen by
 * showTab: the recharge list (tab 0), the detail (tab 1) and the result (tab 2). initView runs
 * once from onCreate, clears the static selected entity, registers a receiver for the pay-success
 * broadcast and opens tab 0; onDestroy unregisters that receiver. queryOrderStatus posts an
 * order-status request to the base URL and hands the reply to OrderStatusCallback. Back-style keys
 * step back through the tabs or close the activity, and a few other mapped keys are swallowed.
 */
package cn.tellanor.client.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.tellanor.client.entity.RechargeableEntity;
import cn.tellanor.client.fragments.RechargeDetailFragment;
import cn.tellanor.client.fragments.RechargeFragment;
import cn.tellanor.client.fragments.RechargeResultFragment;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpPostTask;
import cn.tellanor.client.utils.ViewUtils;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.shafa36.R;

import net.tsz.afinal.http.AjaxParams;

public class RechargeableActivity extends BaseFragmentActivity {
	private int                  currentTab      = 0;                          //tab的标示
	private FragmentTransaction  transaction;                                  //事务
	private RechargeFragment  rechargeFragment;                              //充值fragment
	private RechargeDetailFragment   detailFragment;
	private RechargeResultFragment   resultFragment;

	private PaySuccessReceiver payReceiver;   //接收支付成功广播
	/**
	 * Public and static, so it is shared across instances; initView sets it back to null each time
	 * the activity is created.
	 */
	public static RechargeableEntity currentEntity;// 记录当前被选中的充值项

	/**
	 * 键盘事件的处理方法
	 * @param keyCode 键码
	 * @param event 按键事件
	 * @return true 处理过了，false 没处理过
	 */
	private boolean handleKey(int keyCode, KeyEvent event) {
		int key = KeyMapper.getKeyCode(event);
		int user_keyCode = KeyMapper.keyMap.get(key);
		boolean isSucess = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| user_keyCode == 8192
				|| user_keyCode == 32){
			// On tab 0 with an input view, a back press that closes the soft keyboard does only
			// that; the screen finishes on key up only when there was no keyboard to hide.
			if(currentTab == 0 && this.rechargeFragment!=null && this.rechargeFragment.getInputView()!=null){
				if(!ViewUtils.hideSoftInput(this, this.rechargeFragment.getInputView().getWindowToken())){
					if (event.getAction() == KeyEvent.ACTION_UP) {
						this.finish();
						isSucess = true;
					} else {
						isSucess = true;
					}
				}else{
					isSucess = true;
				}
			}else{
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// From the detail tab, back returns to the list instead of closing the
					// activity.
					if(currentTab == 1){
						this.showTab(0);
					}else{
						this.finish();
					}
				}
				isSucess = true;
			}
		}else if (user_keyCode == 256
				|| user_keyCode == 512
				|| user_keyCode == 1048576
				|| user_keyCode == 2097152) {
					isSucess = true;
		}
		return isSucess;
	}

	@Override
	public void refreshView() {
		
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		BottomVirtualKeyView virtualKeyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
		virtualKeyView.setLBVisibility(false);
		virtualKeyView.setRBVisibility(false);
		currentEntity = null;
		payReceiver = new PaySuccessReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.tellanor.paysuccess");
		this.registerReceiver(payReceiver, filter);
		this.showTab(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_rechargeable);
		this.initView();
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(payReceiver);
		super.onDestroy();
	}
	/**
	 * 切换到指定tab
	 * @param fragmentIndex
	 */
	public void showTab(int fragmentIndex) {
		Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.rechargeable_layout);
		// currentTab changes before the transaction is committed, so handleKey sees the new tab at
		// once.
		this.currentTab = fragmentIndex;
		transaction = this.getSupportFragmentManager().beginTransaction();
		switch (fragmentIndex) {
		// Each fragment is created on first use and kept in its field, so later visits to a tab
		// put the same instance back into the container.
		case 0:
			if (this.rechargeFragment == null) 
				rechargeFragment = new RechargeFragment();
			fragment = rechargeFragment;
			break;
		case 1:
			if (this.detailFragment == null) 
				detailFragment = new RechargeDetailFragment();
			fragment = detailFragment;
			break;
		case 2:
			if (this.resultFragment == null) 
				resultFragment = new RechargeResultFragment();
			fragment = resultFragment;
			break;
		// For any other index, the fragment found in the container is used as the replacement.
		default:
			break;
		}
		transaction.replace(R.id.rechargeable_layout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}
	
	/**
	 * 查找订单接口
	 */
	public void queryOrderStatus(boolean confirm){
		AjaxParams postParams = new AjaxParams();
		postParams.put("m", "payment");
		postParams.put("a", "get_order_status");
		new HttpPostTask(this, ConStantUrl.getInstance(this).getBaseUrl(), postParams, true, new OrderStatusCallback(this)).execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		return this.handleKey(keyCode, event)||super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		return this.handleKey(keyCode, event)||super.onKeyUp(keyCode, event);
	}
}
