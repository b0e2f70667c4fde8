/*
 * Finds and connects to a TV-side service on the local network, then offers a gamepad screen and a
 * shop button. initViews sets up the views and animations, sizes the left column from the screen
 * width and starts a thread that runs run(). That thread rebuilds the services list from the
 * devices stored in the database for the current user and reports the outcome to ScanHandler.
 * Depending on that list, the screen shows either the re-search panel or the searching panel with
 * its radar animation and timeout timer. Choosing a device in the list connects the shared
 * TvConnection to it, and onStart refreshes the connection icon and device name.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.entity.JmDnsTypeEntity;
import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.client.utils.CommonUtils;
import cn.tellanor.client.utils.ConnectInfo;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.client.utils.DeviceDiscovery;
import cn.tellanor.client.utils.TvConnection;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.jmdns.JmDNS;

import net.tsz.afinal.FinalDb;

public class TvAssistantActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener,Runnable {
	private TextView netInfoText;//网络信息（wifi名）
	/**
	 * Raw database rows for the current user, filled by run() on the scan thread.
	 */
	private List<JmDnsTypeEntity> cachedDevices;//取出所有设备
	ListView deviceList;//没有连接过的设备显示Listview
	ImageView wifiIcon;//连接状态
	

	// 成员常、变量
	TextView connectStatusText;
	TextView tipsSearchText;
	private RelativeLayout researchStatusLayout,//重新搜索布局
							connectStatusLayout,//连接状态布局
							twoButtonLayout;//手柄和网店两个按钮的布局
	
	private LinearLayout rightLayout;//右侧布局
	private LinearLayout leftLayout;//左侧布局

	private Button gamepadButton;//启动手柄界面
	private Button taobaoButton;//打开网店
	
	//动画
 	private Animation probeAnimation;//搜索设备时圆环圈动画
 	private Animation loadingAnimation;//搜索界面中间的小设备动画
 	private LinearInterpolator interpolator;//播放动画的插值器
 	private FrameLayout searchLoadingLayout;//搜索进度界面
 	private ImageView leafHalfImage,//搜索界面中间的雷达图
 	                    probeWholeImage,//搜索界面的圆环圈
 	                    loadingDeviceImage;//搜索界面开始扫描是中间的小设备图


	//连接Tv助手服务器的界面和搜索提示界面
 	private ImageView connectStatusIcon,//显示连接成功的图标
 					   unconnectStatusIcon;//显示连接失败的图标
 	private TextView matchStatusText;//显示连接的设备名称
 	private Button researchButton;//重新搜索按钮

 	/**
 	 * Rebuilt from cachedDevices in run(); a list click reads its entry from here by position.
 	 */
 	ArrayList<ServiceTypeEntity> services = null;//从数据库中取出的曾经连接过的Tv助手的设备
 	ServiceTypeEntity selectedService;//点击的时候已连接过的Tv助手的设备
	/**
	 * Set true when the shared connection reports connected, and false when it is found closed.
	 */
	private boolean connected = false;// 用来标识是否曾经连接成功过默认false
	final int MSG_CONNECTED = 2;//给Message的What赋值
	final int MSG_DISCONNECTED = 3;//给Message的What赋值
	/**
	 * 4 allows opening the gamepad screen. It becomes 5 when a reconnect finds the old connection
	 * closed, and returns to 4 once a connect succeeds.
	 */
	int currentMode = 4;//当前模式
	private boolean disconnectAll = true;//标识全局断开连接
	// 扫描
	public JmDNS dnsService;//MulticastDNS接口对象
	private FinalDb database;//数据库
	private UserConfig userConfig;//用户配置
	private Thread scanThread;
	private Handler scanHandler;//有联网连接过的局域网内设备列表的Handler，用来刷新ListView
	Handler connectHandler;
	Timer searchTimer;
	TimerTask searchTimerTask;
	Message message;
	private TvConnection connection;
	DeviceListAdapter deviceListAdapter;

	/**
	 * The connect handler is created in the constructor, before onCreate, so it exists as soon as
	 * the instance does.
	 */
	public TvAssistantActivity() {
		connectHandler = new ConnectHandler(this);
	}
	
	//初始化
	private void initViews() {
		//设置动画插值器-匀速
		interpolator = new LinearInterpolator();
		//圆环圈和中间雷达图的动画
		probeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_probe);
		
		//搜索界面中间的小设备图动画
		loadingAnimation  = AnimationUtils.loadAnimation(this, R.anim.anim_probe_loading);
		//设置匀速插值
		probeAnimation.setInterpolator(interpolator);
		loadingAnimation.setInterpolator(interpolator);
		
		netInfoText = (TextView) findViewById(R.id.net_info);
		scanHandler = new ScanHandler(this);
		deviceList = (ListView) findViewById(R.id.listview_dev);
		deviceListAdapter = new DeviceListAdapter(this);
		deviceList.setAdapter(deviceListAdapter);
		matchStatusText = (TextView) findViewById(R.id.tv_match_status);
		rightLayout = (LinearLayout) findViewById(R.id.assistant_llayout_right);
		leftLayout = (LinearLayout) findViewById(R.id.assistant_llayout_left);
		wifiIcon = (ImageView) findViewById(R.id.iv_wifi);
		
		searchLoadingLayout = (FrameLayout) findViewById(R.id.fl_search_loading);
		leafHalfImage  = (ImageView) findViewById(R.id.iv_leaf_half);
		probeWholeImage = (ImageView) findViewById(R.id.iv_probe_whole);
		loadingDeviceImage = (ImageView) findViewById(R.id.iv_loading_device);
		
		researchStatusLayout = (RelativeLayout) findViewById(R.id.rl_research_status);
		tipsSearchText = (TextView) findViewById(R.id.tv_tips_search);
		researchButton = (Button) findViewById(R.id.btn_research_search);
		researchButton.setOnClickListener(this);
		
		
		connectStatusLayout = (RelativeLayout) findViewById(R.id.rl_connect_status);
		connectStatusIcon = (ImageView) findViewById(R.id.iv_connect_status);
		unconnectStatusIcon = (ImageView) findViewById(R.id.iv_unconnect_status);
		connectStatusText = (TextView) findViewById(R.id.tv_connect_status);
		
		
		twoButtonLayout = (RelativeLayout) findViewById(R.id.rlayout_main_twobtn);
		gamepadButton= (Button) findViewById(R.id.btn_start_gamepad);
		taobaoButton = (Button) findViewById(R.id.btn_start_taobao);
		gamepadButton.setOnClickListener(this);
		taobaoButton.setOnClickListener(this);
		
		// 设置手柄键盘按钮宽高

		// 获取屏幕宽高
		DisplayMetrics screen = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screen);

		// 按屏幕宽度设置按钮大小
		int leftWidth = 7 * screen.widthPixels / 24;
		{
			// The left column is 7/24 of the screen width, and each button takes that width with a
			// height of width*9/34 in integer math; a 1920-pixel-wide screen gives 560 by 148.
			ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
			params.width = leftWidth;
			// Fresh LinearLayout params replace the old ones, so only the width and a WRAP_CONTENT
			// height carry over to the left layout.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					params.width, LinearLayout.LayoutParams.WRAP_CONTENT);
			leftLayout.setLayoutParams(layoutParams);
		}
		{
			ViewGroup.LayoutParams params = gamepadButton.getLayoutParams();
			params.width = leftWidth;
			params.height = params.width * 9 / 34;
			gamepadButton.setLayoutParams(params);
		}
		{
			ViewGroup.LayoutParams params = taobaoButton.getLayoutParams();
			params.width = leftWidth;
			params.height = params.width * 9 / 34;
			taobaoButton.setLayoutParams(params);
		}
		// The network line is set only when ConnectInfo holds a non-empty name; otherwise the
		// layout's own text stays.
		if(!TextUtils.isEmpty(ConnectInfo.networkName)){
			netInfoText.setText("当前网络："+ConnectInfo.networkName);
		}
		netInfoText.setTextColor(Color.WHITE);
		userConfig = UserConfig.getInstance(this);
		// database and userConfig are assigned before start(), so run() finds them set.
		scanThread = new Thread(this);
		database = FinalDb.create(this, CommonUtils.DB_NAME);
		 scanThread.start();
		 // services is assigned by run() on the scan thread, so the branch taken depends on how
		 // far that thread has got. An empty or unset list leads to the searching panel, the radar
		 // animation and the 20-second timeout.
		 if((services != null)&&(services.size()>0)){
		 	this.showPanel(1);
		 }else if((services == null)||(services.size()==0)){
			this.showPanel(0);
			this.setSearchState(1);
			this.startSearchTimer();
			deviceListAdapter.notifyDataSetChanged();
		 }
		 deviceList.setOnItemClickListener(this);//搜索到设备的listview的点击事件
		 connection = TvConnection.getInstance();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
	}
	
	/**
	 * 
	 * 将设备的连接状态显示在设备的状态
	 * @param state
	 */
	public void showConnectState(int state) {
		// Only 0 and 1 are handled, and other values change nothing. The status text is changed
		// only in the failed state.
		if (state == 1) {
			connectStatusIcon.setVisibility(View.VISIBLE);
			unconnectStatusIcon.setVisibility(View.GONE);
		} else if (state == 0) {
			connectStatusIcon.setVisibility(View.GONE);
			unconnectStatusIcon.setVisibility(View.VISIBLE);
			connectStatusText.setText(R.string.conn_fail_tip);
		}
	}	
	 /**
	  * 方法是否已经连接上设备（用在返回操作的时候判断）
	  */
	public void refreshConnectState(){
		 
		 // Called from onStart, so the icon and device name are updated each time the screen
		 // becomes visible. The name is shown only if a device was selected and it has one.
		 if ((connection!=null)&&connection.isConnected()) {
			connected = true;
			wifiIcon.setImageResource(R.drawable.wifi_icon_conn);
			if((selectedService!=null)&&(selectedService.getDeviceName()!=null)){
				matchStatusText.setText(selectedService.getDeviceName());
			}
		}else if ((connection!=null)||(connection.isClosed())) {
			connected = false;
			wifiIcon.setImageResource(R.drawable.wifi_bg_unconn);
			matchStatusText.setText("");
		}
	 }
	 
	 /**
	  * 设置搜索状态得轮播动画
	  * @param state
	  */
	 public void setSearchState(int state){
		 // State 0 ends the search: the timer and its task are cancelled and dropped, and the
		 // radar stops and hides. The small device image then plays the loading animation, whose
		 // events go to LoadingAnimationListener.
		 if(state==0){
			 if(searchTimer!=null){
				 searchTimer.cancel();
				 searchTimer = null;
			 }
			 if(searchTimerTask!=null){
				 searchTimerTask.cancel();
				 searchTimerTask = null;
			 }
			 if(probeAnimation!=null){
				 leafHalfImage.clearAnimation();
			 }
			 loadingDeviceImage.clearAnimation();
			 leafHalfImage.setVisibility(View.GONE);
			 probeWholeImage.setVisibility(View.GONE);
			 loadingDeviceImage.setVisibility(View.VISIBLE);
			 loadingDeviceImage.startAnimation(loadingAnimation);
			 
			 loadingAnimation.setAnimationListener(new LoadingAnimationListener(this));
		 }else if(state==1){
			 leafHalfImage.setVisibility(View.VISIBLE);
			 probeWholeImage.setVisibility(View.VISIBLE);
			 loadingDeviceImage.setVisibility(View.GONE);
			 leafHalfImage.startAnimation(probeAnimation);
		 }
		 
	 }
	 /**
	  * 启动搜索计时器，已有设备时2秒后触发，否则20秒后触发
	  */
	 public void startSearchTimer(){
		 
		 // A new Timer is created on every call and kept in searchTimer, so setSearchState(0) can
		 // cancel it.
		 searchTimer = new Timer();
		 searchTimerTask = new SearchTimeoutTask(this);
		 
		 if((services!=null)&&(services.size()>0)){
			 searchTimer.schedule(searchTimerTask, 2000);
		 }else{
			 searchTimer.schedule(searchTimerTask, 20*1000);
		 }
		 Log.e("searchTimer", "searchTimersss");
		 
	 } 
	 /**
	  * 面板类型切换
	  * @param type
	  * 0：显示不连接状态图  正在搜索的中间图片
	  * 1：显示重新连接窗口
	  * 2：显示连接状态图 显示什么连接的
	  * 3：显示两大按钮图 切换到taobao和gamepad
	  */
	public void showPanel(int type){
		// Each of the four types shows one layout and hides the other three; a value outside 0 to
		// 3 changes nothing.
		if(type==0){
			
			searchLoadingLayout.setVisibility(View.VISIBLE);
			researchStatusLayout.setVisibility(View.GONE);
			connectStatusLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.GONE);
		}else if(type==1){
			searchLoadingLayout.setVisibility(View.GONE);
			researchStatusLayout.setVisibility(View.VISIBLE);
			connectStatusLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.GONE);
		}else if(type==2){
			searchLoadingLayout.setVisibility(View.GONE);
			researchStatusLayout.setVisibility(View.GONE);
			connectStatusLayout.setVisibility(View.VISIBLE);
			twoButtonLayout.setVisibility(View.GONE);
		}else if(type==3){
			searchLoadingLayout.setVisibility(View.GONE);
			researchStatusLayout.setVisibility(View.GONE);
			connectStatusLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
		}
		
	}
	 //重新搜索按钮的重新搜索操作
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_research_search:
				// Re-search clears the shared DeviceDiscovery list before discovery starts again,
				// then restarts the radar and the timeout, like the empty-list path in initViews.
				this.showPanel(0);
				this.setSearchState(1);
				DeviceDiscovery.services = null;//设置设备列表静态变量为空
				DeviceDiscovery.startSearch(getBaseContext());//开始注册搜索局域网内的设备
				this.startSearchTimer();
				deviceListAdapter.notifyDataSetChanged();
			
			break;
		// The gamepad screen opens only while currentMode is 4; otherwise a short toast is shown.
		case R.id.btn_start_gamepad:
			//先判断是否是手柄模式，不是手柄模式不能启动手柄界面
			if(currentMode ==4){
				Intent intent = new Intent(TvAssistantActivity.this,GameHandleActivity.class);
				startActivity(intent);
				
			}else{
				ToastHelper.makeText(TvAssistantActivity.this,R.string.enter_hanlder_fail_text, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_start_taobao:
			//打开网店
			{
				// Opens the shop address with ACTION_VIEW, so the system chooses which app handles
				// it.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://shop.example"));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvassistant);
		initViews();
	}
	
 
	
	/**
	 * list的item被选中的时候  连接曾经连接过的设备
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// position must point to an existing non-null entry; otherwise the click does nothing
			// at all, not even the final connect thread.
			if((services!=null)&&(services.size()>position)&&(services.get(position)!=null)){
					// When already connected, the selected entry is recorded even if its host
					// matches and no reconnect follows.
					if((connection!=null)&&connection.isConnected()){

						selectedService = services.get(position);
						int port = selectedService.getPort();
						String host = selectedService.getIpAddress();
						// A reconnect is tried only when the chosen host string differs from the
						// current socket's address.
						String srcHost = connection.getSocket().getInetAddress().getHostAddress();
						if (((host == null)||(srcHost == null))||!host.equals(srcHost)) {
							
							if ((host!=null)&&(srcHost!=null)&!(host.equals(srcHost))) {
								//开始重连服务器
								connection.disconnect();
								// currentMode drops to 5 only if disconnect leaves the connection
								// closed, and returns to 4 if the new connect succeeds.
								if(connection.isClosed()){
									connected = false;
									currentMode = 5;
									wifiIcon.setImageResource(R.drawable.wifi_icon_unconn);
								}
								if(connection==null)
									connection = TvConnection.getInstance();
								connection.connect(host, port);
								//连接成功
								if(connection.isConnected()){
									connected = true;
									currentMode = 4;
									matchStatusText.setText(selectedService.getDeviceName());
									wifiIcon.setImageResource(R.drawable.wifi_icon_conn);
								}
							}

						}
					}
					
					// This branch runs whenever the connection is closed, from the start or after
					// a failed reconnect above. The chosen host and port are stored in ConnectInfo
					// before connecting.
					if((connection!=null)&&(connection.isClosed())){
						selectedService = services.get(position);
						if (selectedService == null) {
							return;
						} else {
							
							String host = selectedService.getIpAddress();
							int port = selectedService.getPort();
							ConnectInfo.serverIp = host;
							ConnectInfo.serverPort = port;
							if(connection!=null)
								connection.connect(host, port);
							matchStatusText.setText(selectedService.getDeviceName());
							//连接成功
							if(connection!=null&&connection.isConnected()){
								connected = true;
								currentMode = 4;
								matchStatusText.setText(selectedService.getDeviceName());
								wifiIcon.setImageResource(R.drawable.wifi_icon_conn);
							}
							
						}
						// The highlighted row in the adapter changes only on this
						// closed-connection path.
						deviceListAdapter.setSelectedPosition(position);
					}
					// DeviceConnectThread starts after every click on a valid row, whether or not
					// a connect was tried here.
					new DeviceConnectThread(this).start();
			}
		
	}
		@Override
		protected void onStart() {
			super.onStart();
			refreshConnectState();
		}
		
		@Override
		public void run() {
			
			// A new empty list is assigned first and then filled row by row.
			services = new ArrayList<ServiceTypeEntity>();
			
			// 转义单引号，避免拼接的查询条件被破坏
			cachedDevices = this.database.findAllByWhere(JmDnsTypeEntity.class, "userid = '"+String.valueOf(userConfig.getUserId()).replace("'", "''")+"'");
			if ((cachedDevices!=null)&&(cachedDevices.size()!=0)) {
				for (int i = 0; i < cachedDevices.size(); i++) {
					// Each type string holds four fields joined by "._", and split treats that as
					// a regular expression, so any character followed by an underscore separates
					// fields. The first field loses its first character to become the IP address.
					// The second is parsed as the port and throws NumberFormatException if it is
					// not numeric. The third is the user id and the fourth the device name.
					String data = cachedDevices.get(i).getType();
					String ipAddress = data.split("._")[0].substring(1);
					String port = data.split("._")[1];
					String userId = data.split("._")[2];
					String deviceName = data.split("._")[3];
					ServiceTypeEntity serviceTypeEntity = new ServiceTypeEntity();
					serviceTypeEntity.setDeviceName(deviceName);
					serviceTypeEntity.setIpAddress(ipAddress);
					serviceTypeEntity.setPort(Integer.parseInt(port));
					serviceTypeEntity.setUserId(userId);
					services.add(serviceTypeEntity);
				}
				// what 0 tells ScanHandler that stored devices were found; what 1 below tells it
				// there were none.
				Message message = new Message();
				message.what=0;
				scanHandler.sendMessage(message);
			}else {
				Message message = new Message();
				message.what=1;
				scanHandler.sendMessage(message);
			}
			
		}
		
}
