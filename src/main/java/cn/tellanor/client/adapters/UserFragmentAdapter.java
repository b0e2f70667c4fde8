/*
 * Pager adapter for the user page's three tabs. The three fragments are created once, with the
 * adapter, and the same instances are always returned. The getters hand those same instances to
 * callers. Titles come from the user_page_titles array by position.
 */
package cn.tellanor.client.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.tellanor.client.fragments.ConversionCenterFragment;
import cn.tellanor.client.fragments.SetFragment;
import cn.tellanor.client.fragments.UserCenterFragment;
import cn.tellanor.shafa36.R;

/**
 * 用户页的页卡：0 个人中心，1 兑换中心，2 设置
 */
public class UserFragmentAdapter extends FragmentPagerAdapter {

	private String[] titles;
	/**
	 * Created eagerly, so a fragment exists before its page is ever shown.
	 */
	private UserCenterFragment mUserCenterFragment = new UserCenterFragment();
	private ConversionCenterFragment mConversionCenterFragment = new ConversionCenterFragment();
	private SetFragment mSetFragment = new SetFragment();

	public UserFragmentAdapter(FragmentActivity activity, FragmentManager fm) {
		super(fm);
		titles = activity.getResources().getStringArray(R.array.user_page_titles);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 yields the settings page.
		return position == 0 ? mUserCenterFragment : position == 1 ? mConversionCenterFragment : mSetFragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// user_page_titles needs at least three entries, or this index fails.
		return titles[position];
	}

	public UserCenterFragment getmUserCenterFragment() {
		return mUserCenterFragment;
	}

	public ConversionCenterFragment getmConversionCenterFragment() {
		return mConversionCenterFragment;
	}

	public SetFragment getmSetFragment() {
		return mSetFragment;
	}
}
