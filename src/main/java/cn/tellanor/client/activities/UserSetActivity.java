/*
 * Shows the user pages in a ViewPager with a title indicator and lets remote or gamepad keys page
 * through them or close the screen. onCreate counts entries in UserConfig up to 4 before building
 * the views, and onResume asks each attached page fragment to refresh.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.tellanor.client.adapters.UserFragmentAdapter;
import cn.tellanor.client.fragments.ConversionCenterFragment;
import cn.tellanor.client.fragments.SetFragment;
import cn.tellanor.client.fragments.UserCenterFragment;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.widgets.UserTitleIndicator;
import cn.tellanor.shafa36.R;

/***
 * 此类用于 个人中心 和 我的钱包界面切换的 碎片集合
 */
public class UserSetActivity extends BaseFragmentActivity {
	private ViewPager           viewPager;              //页卡内容
	private UserFragmentAdapter pagerAdapter;           //页卡适配器
	private UserTitleIndicator  titleIndicator;         //顶部滑动条bar
	private UserConfig          userConfig;             //用户设置实例
	
	private void initViews() {
		viewPager = (ViewPager) this.findViewById(R.id.vPager);
		// ViewPager raises a limit below 1 to its default of 1, so neighbouring pages are still
		// kept.
		viewPager.setOffscreenPageLimit(0);
		pagerAdapter = new UserFragmentAdapter(this,this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setFocusable(true);
		titleIndicator = (UserTitleIndicator) findViewById(R.id.indicator);
		titleIndicator.setViewPager(viewPager);
		// The "toconver" extra opens the second page directly.
		if(this.getIntent().getBooleanExtra("toconver", false)){
			viewPager.setCurrentItem(1);
		}
		viewPager.requestFocus();
	}


	@Override
	public void refreshView() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_userset);
		this.userConfig = UserConfig.getInstance(this);
		// The count grows by one per creation and stops once it reaches 4.
		if(this.userConfig.getEnterCount()<4){
			this.userConfig.setEnterCount(this.userConfig.getEnterCount()+1);
		}
		this.initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		int key = KeyMapper.getKeyCode(event);
		int user_keyCode = KeyMapper.keyMap.get(key);
		// These four mapped values are consumed on key down, so only onKeyUp acts on them.
		if (user_keyCode == 32768
				|| user_keyCode == 8192
				|| user_keyCode == 256
				|| user_keyCode == 512) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		int key = KeyMapper.getKeyCode(event);
		int user_keyCode = KeyMapper.keyMap.get(key);
		if (user_keyCode == 256 && event.getAction() ==KeyEvent.ACTION_UP) {
			// Paging clamps at both ends: on page 0 the previous key stays on 0, and with three
			// pages the next key on page 2 stays on 2.
			viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem()-1, 0));
		} else if (user_keyCode == 512
				&& event.getAction() == KeyEvent.ACTION_UP) {
			viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem()+ 1,viewPager.getAdapter().getCount() - 1));
		} else if (user_keyCode == 8192
				|| user_keyCode == 32) {
			this.finish();
			this.overridePendingTransition(R.anim.slide_up_in2,R.anim.slide_down_out2);
		} else if (user_keyCode == 2
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			// Down closes the screen only when the pager itself holds focus, not a view inside a
			// page, and the key still goes on to the default handling.
			if (viewPager.isFocused()) {
				this.overridePendingTransition(R.anim.slide_up_in2,R.anim.slide_down_out2);
				this.finish();
			}
			return super.onKeyUp(keyCode, event);
		}else if (user_keyCode == 32768) {
			return true;
		} else{
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		//更新个人中心、我的钱包、设置界面的数据
		try {
			// If any lookup or refresh throws, the remaining refreshes are skipped and the stack
			// trace is printed; super.onResume still runs afterwards.
			UserFragmentAdapter adapter = (UserFragmentAdapter) viewPager.getAdapter();
			ConversionCenterFragment conversionFragment = adapter.getmConversionCenterFragment();
			// Only fragments currently added are refreshed.
			if (conversionFragment.isAdded()) {
				conversionFragment.refresh();
			}
			UserCenterFragment userCenterFragment = adapter.getmUserCenterFragment();
			if (userCenterFragment.isAdded()) {
				userCenterFragment.refresh();
			}
			
			SetFragment setFragment = adapter.getmSetFragment();
			if (setFragment.isAdded()) {
				setFragment.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onResume();
	}
}
