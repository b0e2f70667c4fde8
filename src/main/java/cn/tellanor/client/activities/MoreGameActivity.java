/*
 * Shows a download button and a back button that a remote or gamepad can drive. The download
 * button passes a link built from the base URL, the channel id and the screen size to ShareHelper,
 * which reports back through the ShareListener methods. Both key down and key up go through
 * handleKey first, and only keys it leaves unhandled reach the default activity handling. On small
 * screens the download button is hidden and other backgrounds are used.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ScreenUtils;
import cn.tellanor.client.utils.ShareHelper;
import cn.tellanor.client.utils.ShareListener;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.shafa36.R;

/**
 * 更多游戏选项界面
 */
public class MoreGameActivity extends BaseActivity implements View.OnClickListener,ShareListener {
	private Button   downButton,
	                 backButton;   //下载按钮，返回按钮

	private ShareHelper shareHelper;

	private RelativeLayout rootLayout;
	private ImageView maskImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_moregame);
		this.downButton= (Button) this.findViewById(R.id.more_game_down_btn);
		this.downButton.setOnClickListener(this);
		// Down and right from the download button lead to the back button, and up and left lead
		// back again, so a directional pad moves between the two.
		this.downButton.setNextFocusDownId(R.id.more_game_back_btn);
		this.downButton.setNextFocusRightId(R.id.more_game_back_btn);
		this.downButton.requestFocus();
		this.backButton= (Button) this.findViewById(R.id.more_game_back_btn);
		this.backButton.setNextFocusUpId(R.id.more_game_down_btn);
		this.backButton.setNextFocusLeftId(R.id.more_game_down_btn);
		this.backButton.setOnClickListener(this);

		this.shareHelper = new ShareHelper(this, this);

		rootLayout = (RelativeLayout) this.findViewById(R.id.more_root_layout);
		maskImage = (ImageView) this.findViewById(R.id.moregame_mask_img);
		if(ScreenUtils.isSmallScreen(this)){
			downButton.setVisibility(View.GONE);
			rootLayout.setBackgroundResource(R.drawable.more_game_bk21);
			maskImage.setImageResource(R.drawable.more_game_bk22);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The query string is the download_client_url resource formatted with the channel id first
		// and the screen size second, appended after "?" to the base URL.
		case R.id.more_game_down_btn:
			//下载游戏
			this.shareHelper.share(ConStantUrl.getInstance(this).getBaseUrl()+"?"+String.format(this.getString(R.string.download_client_url),UserConfig.getInstance(this).getChannelId(),ScreenUtils.getScreenSize(this)));
			break;
		case R.id.more_game_back_btn:
			//返回
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 游戏下载分享
	 */
	@Override
	public void onShareResult(String channelName, int resultCode) {

	}

	@Override
	public void onShareStart() {

	}

	@Override
	public void onShareCancel() {

	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		return this.handleKey(keyCode, event)||super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		return this.handleKey(keyCode, event)||super.onKeyUp(keyCode, event);
	}

	/**
	 * 处理按键事件
	 * @param keyCode 键码
	 * @param event 按键事件
	 * @return true 按键被处理,false按键没有被处理
	 */
	private boolean handleKey(int keyCode, KeyEvent event) {
		// handleKey is called for both key down and key up, so back finishes on whichever action
		// arrives first.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			return true;
		}
		int key = KeyMapper.getKeyCode(event);//获取键值
		int userDefine = KeyMapper.keyMap.get(key);//获取用户定义键值
		switch(userDefine){
		// Mapped values 32 and 8192 are consumed on both actions but finish only on key up, so the
		// matching key down never reaches other handling.
		case 32:
		case 8192:
			if(event.getAction()==KeyEvent.ACTION_UP){
				this.finish();
			}
			return true;
		case 32768:
			return true;
		// Mapped 4096 is re-sent as a DPAD center key with the same action, so the focused button
		// sees a full press and release.
		case 4096:
			this.dispatchKeyEvent(new KeyEvent(event.getAction(),KeyEvent.KEYCODE_DPAD_CENTER));//转换为确认键,对获取焦点的view起效
			return true;
		}
		return false;
	}
}
