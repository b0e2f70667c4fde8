/*
 * Supplies one or two pager pages. Index 0 is always the MySaveFragment. Index 1 is a
 * SaveMarketFragment that is created only when WelcomeActivity.isMarketHidden is false at
 * construction time. Both fragments are built once with the given package name, and getItem
 * returns these same instances.
 */
package cn.tellanor.client.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.tellanor.client.fragments.MySaveFragment;
import cn.tellanor.client.fragments.SaveMarketFragment;
import cn.tellanor.client.activities.WelcomeActivity;

public class SavePagerAdpater extends FragmentStatePagerAdapter{
	
	private MySaveFragment mMySaveFragment;
	
	private SaveMarketFragment mSaveMarketFragment;
	
	public SavePagerAdpater(FragmentManager fm, String packageName) {
		super(fm);
		mMySaveFragment = new MySaveFragment(packageName);
		// When the flag is set, the market fragment stays null.
		if (!WelcomeActivity.isMarketHidden)
			mSaveMarketFragment = new SaveMarketFragment(packageName);
	}

	@Override
	public int getCount() {
		// Reads the static flag on every call rather than the state chosen in the constructor.
		return WelcomeActivity.isMarketHidden ? 1:2;
	}

	@Override
	public Fragment getItem(int index) {
		// Any index other than 0 returns the market field, which may be null.
		return index == 0 ? mMySaveFragment:mSaveMarketFragment;
	}

	public MySaveFragment getmMySaveFragment() {
		return mMySaveFragment;
	}

	public SaveMarketFragment getmSaveMarketFragment() {
		return mSaveMarketFragment;
	}

	/**
	 * Replaces the instance that getItem returns from then on.
	 */
	public void setmMySaveFragment(MySaveFragment mMySaveFragment) {
		this.mMySaveFragment = mMySaveFragment;
	}

	public void setmSaveMarketFragment(SaveMarketFragment mSaveMarketFragment) {
		this.mSaveMarketFragment = mSaveMarketFragment;
	}


}
