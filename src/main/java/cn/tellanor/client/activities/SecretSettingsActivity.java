/*
 * Shows a settings fragment in the content area and turns gamepad buttons into ordinary keys for
 * it. Both key down and key up go through handleKey, and keys outside the gamepad button ranges
 * fall through to PreferenceActivity.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import cn.tellanor.client.utils.DebugLog;

public class SecretSettingsActivity extends PreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
						.replace(android.R.id.content, 
						new SecretSettingsFragment()).commit();
		// Stored in a public static field, so it can be read without a reference to this activity.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	public static InputMethodManager inputMethodManager = null;
	
	private boolean handleKey(KeyEvent event){
		boolean isSucessed = true;
		int keyCode = KeyMapper.getKeyCode(event);
		int action = event.getAction();

		DebugLog.log("SettingsActivity.handleKey", "onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode());
		
		// 只处理手柄按键
		if((KeyEvent.KEYCODE_BUTTON_A <= keyCode && keyCode <= KeyEvent.KEYCODE_BUTTON_MODE) 
				|| (KeyEvent.KEYCODE_BUTTON_1 <= keyCode && keyCode <= KeyEvent.KEYCODE_BUTTON_16)){
			
			// Any key in the two button ranges is consumed, even when its mapped value is neither
			// 4096 nor 8192.
			int userKeyCode = KeyMapper.keyMap.get(keyCode);
			// Mapped 4096 becomes Enter and 8192 becomes Back, keeping the original down or up
			// action, so the settings list sees a full press.
			if (userKeyCode == 4096) {
			if (action == KeyEvent.ACTION_DOWN) {
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			} else if (action == KeyEvent.ACTION_UP) {
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			}
		} else if (userKeyCode == 8192) {
			if (action == KeyEvent.ACTION_DOWN) {
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else if (action == KeyEvent.ACTION_UP) {
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		}
		}else{
			isSucessed = false;
		}
		
		return isSucessed;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return this.handleKey(event) || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return this.handleKey(event)|| super.onKeyUp(keyCode, event);
	}
}
