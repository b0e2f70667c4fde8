/*
 * Runs the main home screen, which is driven by remote keys. A scroll view stacks a user panel (a
 * ViewPager of user fragments) above a category grid, a recommended-games cover flow and a
 * played-games cover flow. onKeyDown and onKeyUp both feed handleKey, which tracks held keys as a
 * bitmask. It also moves the static focusArea between the four regions, then resizes spacer views
 * and galleries through updateFocusLayout and scrolls the GhostScrollView. onCreate builds the
 * views before loadData starts the three list-loading tasks. The three broadcast receivers and the
 * GameManager listener registered during setup are removed again in onDestroy.
 */
package cn.tellanor.client.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.client.adapters.GameTypeAdapter;
import cn.tellanor.client.adapters.RecommentAdapter;
import cn.tellanor.client.adapters.PlayedAdapter;
import cn.tellanor.client.adapters.UserFragmentAdapter;
import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.fragments.ConversionCenterFragment;
import cn.tellanor.client.fragments.SetFragment;
import cn.tellanor.client.fragments.UserCenterFragment;
import cn.tellanor.client.utils.CallbackListener;
import cn.tellanor.client.utils.ConfirmDialog;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameConnectionListener;
import cn.tellanor.client.utils.GameController;
import cn.tellanor.client.utils.GameManager;
import cn.tellanor.client.utils.UserManager;
import cn.tellanor.client.utils.ViewUtils;
import cn.tellanor.client.view.GhostScrollView;
import cn.tellanor.client.view.FancyCoverFlow;
import cn.tellanor.client.widgets.UserTitleIndicator;
import cn.tellanor.shafa36.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivityN extends FragmentActivity implements GameConnectionListener, CallbackListener {

    int scrollPosition = 0;
    /**
     * Both this and centerOffset start at Integer.MAX_VALUE / 2, which is 1073741823.
     */
    int centerPosition = Integer.MAX_VALUE / 2;
    int centerOffset = Integer.MAX_VALUE / 2;
    private AsyncTask<String, Integer, List<RecommendEntity>> recommendTask;
    private AsyncTask<String, Integer, List<CategoryEntity>> categoryTask;
    private AsyncTask<String, Integer, List<PlayedEntity>> playedTask;
    private MaskResetReceiver conversionReceiver;

    ConfirmDialog exitDialog;
    GhostScrollView scrollView;
    FancyCoverFlow recommendGallery;
    FancyCoverFlow historyGallery;
    private GestureDetector gestureDetector;

    public static FrameLayout recommendMask;
    public static FrameLayout historyMask;
    private LinearLayout.LayoutParams gameTypeParams;
    RelativeLayout.LayoutParams recommendParams;
    private RelativeLayout.LayoutParams historyParams;
    private View spaceOne;
    View spaceTwo;
    private View spaceThree;
    private View spaceFour;
    private LinearLayout.LayoutParams spaceOneParams;
    private LinearLayout.LayoutParams spaceTwoParams;
    private LinearLayout.LayoutParams spaceThreeParams;
    /**
     * Bitmask of the mapped keys currently held down. handleKey sets a key's flag on ACTION_DOWN
     * and clears it on any other action.
     */
    private int keyState = 0;

    /**
     * Static flag set by StartGame. While it is true, onResume restarts the played-games load so
     * the history list reflects the game just launched.
     */
    public static boolean needsReload = false;
    RelativeLayout contentLayout;

    private FocusKeyReceiver centerReceiver;
    /**
     * Current focus region: -1 is the user-panel pager, 0 the category grid, 1 the recommended
     * gallery and 2 the played gallery. It is static and is reset to 1 in onCreate.
     */
    public static int focusArea = 1;
    GameController gameController;
    private EventHandler eventHandler;
    String gameName;

    // 游戏分类界面
    GridView gameTypeGrid;
    /**
     * Negated to give the scroll target when the up key moves focus from the category grid into
     * the user panel.
     */
    int scrollOffsetY = 0;
    /**
     * Becomes true when the up key moves focus from the category grid into the user panel. While
     * true, the 8192 key can leave the panel and the 32768 key sends no conversion broadcast.
     */
    boolean inConversion = false;
    ConfirmDialog tipDialog;

    // 右侧ViewPager
    UserManager userManager;
    GameTypeAdapter gameTypeAdapter;
    LinearLayout userLayout;
    RelativeLayout userInfoLayout;
    private Animation slideDownAnim;
    private Animation slideUpAnim;
    private UserTitleIndicator titleIndicator;
    private UserFragmentAdapter fragmentAdapter;
    ViewPager viewPager;

    private PageSelectReceiver gameTypeReceiver;

    RecommentAdapter hotGameAdapter;
    PlayedAdapter playedAdapter;

    AdapterView.OnItemClickListener gameTypeClickListener = new MainCategoryClickListener(this);

    // 游戏列表
    AdapterView.OnItemClickListener historyClickListener = new PlayedItemClickListener(this);

    // 热门游戏
    AdapterView.OnItemClickListener recommendClickListener = new RecommendItemClickListener(this);

    GestureDetector.OnGestureListener gestureListener = new MainFlingListener(this);

    /**
     * Gives focus to the widget of the current region and forwards the left/right event to it, so
     * the grid or cover flow moves its own selection. For the user panel it only focuses the pager
     * and does not forward the event. The reassignments of focusArea leave its value unchanged.
     */
    private void dispatchFocusKey(KeyEvent event) {
        switch (focusArea) {
            case 0:
                gameTypeGrid.requestFocus();
                gameTypeGrid.dispatchKeyEvent(event);
                focusArea = 0;
                break;
            case 1:
                recommendGallery.requestFocus();
                recommendGallery.dispatchKeyEvent(event);
                focusArea = 1;
                break;
            case 2:
                historyGallery.requestFocus();
                historyGallery.dispatchKeyEvent(event);
                focusArea = 2;
                break;
            case -1:
                if (!viewPager.hasFocus()) {
                    viewPager.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by key-down and key-up, so each branch checks the action itself. KeyMapper flag
     * handling runs first; unless a branch returns, the switch on the raw keyCode then also runs.
     * Any exception is printed and the key is still reported as consumed.
     */
    private boolean handleKey(int keyCode, KeyEvent event) {
        try {
            int keyIndex = KeyMapper.getKeyCode(event);
            int keyFlag = KeyMapper.keyMap.get(keyIndex);
            // Example: holding the 256 key gives keyState 256. Pressing 512 as well makes it 768.
            // Releasing 256 clears that bit and leaves 512.
            if (event.getAction() == KeyEvent.ACTION_DOWN) keyState |= keyFlag;
            else keyState &= ~keyFlag;
            // 四个组合键同时按下时打开设置
            if ((keyState & 256) != 0 && (keyState & 512) != 0 && (keyState & 16384) != 0
                    && (keyState & 32768) != 0) {
                // Reached on any event, including a key-up, as long as all four flag bits 256,
                // 512, 16384 and 32768 are still set at that moment.
                openSettings();
                return true;
            }
            // Forwarded as a center key for both the down and the up event, so the focused widget
            // sees a full press.
            if (keyFlag == 4096) {
                dispatchEnterKey(event);
            } else if (keyFlag == 8192 && event.getAction() == KeyEvent.ACTION_DOWN) {
                // This key only acts while the user panel is open, on key down. On pager page 1,
                // with the code input and its layout both visible, a press while the soft keyboard
                // shows only hides it; a second press then leaves the panel.
                if (inConversion) {
                    if (viewPager.getCurrentItem() == 1) {
                        EditText inputText = fragmentAdapter.getmConversionCenterFragment().getInputText();
                        LinearLayout inputLayout = fragmentAdapter.getmConversionCenterFragment().getInputLayout();
                        if (inputText.getVisibility() == View.VISIBLE && inputLayout.getVisibility() == View.VISIBLE) {
                            if (!ViewUtils.hideSoftInput(this, inputText.getWindowToken())) {
                                // hideSoftInput returning false is taken to mean no keyboard was
                                // showing, so the panel is left at once.
                                returnToGameType();
                            }
                        } else {
                            returnToGameType();
                        }
                    } else {
                        returnToGameType();
                    }
                }
            } else if (keyFlag == 256 && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only acts while the user panel is visible, and moves the pager one page left,
                // clamped at 0. On page 0 it computes max(-1, 0) = 0 and stays put. The soft
                // keyboard is hidden first if the code input on page 1 is showing.
                if (userLayout.getVisibility() == View.VISIBLE) {
                    if (viewPager.getCurrentItem() == 1) {
                        EditText inputText = fragmentAdapter.getmConversionCenterFragment().getInputText();
                        if (inputText.getVisibility() == View.VISIBLE) {
                            ViewUtils.hideSoftInput(this, inputText.getWindowToken());
                        }
                    }
                    // 左移
                    viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem() - 1, 0));
                    return true;
                }
            } else if (keyFlag == 512 && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Mirror of the left move. The page index is clamped at the adapter count minus
                // one, so with three pages, page 2 stays at 2.
                if (userLayout.getVisibility() == View.VISIBLE) {
                    if (viewPager.getCurrentItem() == 1) {
                        EditText inputText = fragmentAdapter.getmConversionCenterFragment().getInputText();
                        if (inputText.getVisibility() == View.VISIBLE) {
                            ViewUtils.hideSoftInput(this, inputText.getWindowToken());
                        }
                    }
                    // 右移
                    viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem() + 1, viewPager.getAdapter()
                            .getCount() - 1));
                    return true;
                }
            } else {
                // Flags 32 and 32768 act on any action, not just key-down.
                if (keyFlag == 32) {
                    // 显示退出提示
                    if (exitDialog == null) {
                        initExitDialog();
                    }
                    // exitDialog is normally already built by initViews; the null check only
                    // covers a call that comes before that.
                    exitDialog.show();
                    return true;
                }
                // MaskResetReceiver, registered in registerReceivers, listens for this action.
                if (keyFlag == 32768 && !inConversion) {
                    // 进行兑换
                    sendBroadcast(new Intent("cn.tellanor.to_conversion"));
                }
            }
            // Still reached after the flag branches that do not return, so a key can act through
            // its flag and through its keyCode in the same call.
            switch (keyCode) {
                // No action check here, so the dialog's show() runs for both the down and the up
                // event of the back key.
                case KeyEvent.KEYCODE_BACK:
                    // 显示退出提示
                    if (exitDialog == null) {
                        initExitDialog();
                    }
                    exitDialog.show();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    dispatchEnterKey(event);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 向上滑动
                    // 判断焦点状态
                    if(event.getAction()==KeyEvent.ACTION_UP){
                    // Up and down moves fire only on ACTION_UP, so one press moves focus one
                    // region even though both key callbacks land here.
                    if (focusArea == 0) {
                        // The pager is made focusable only on this path into the user panel; every
                        // path back out sets it non-focusable again.
                        viewPager.setFocusable(true);
                        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout1).setVisibility(View.VISIBLE);
                        findViewById(R.id.mask_layout).setVisibility(View.VISIBLE);
                        userLayout.setVisibility(View.VISIBLE);
                        toggleUserInfo(-1, 0);
                        gameTypeAdapter.setParentIsSelect(false);
                        // Scrolls by the negated scrollOffsetY to bring the user panel into view,
                        // with a duration argument of 400.
                        scrollView.scrollTo(0, scrollOffsetY * -1, 0, 400, null, null);
                        // focusArea becomes -1 only if the user layout actually takes focus, but
                        // inConversion is set regardless.
                        if (userLayout.requestFocus()) {
                            focusArea = -1;
                        }
                        inConversion = true;
                    } else if (focusArea == 1) {
                        // Moves from the recommended gallery up to the grid. toggleUserInfo(0, 1)
                        // shows the user info strip with its slide-down animation.
                        gameTypeAdapter.setParentIsSelect(true);
                        hotGameAdapter.setFoucse(false);
                        if (gameTypeGrid.requestFocus()) {
                            updateFocusLayout();
                            toggleUserInfo(0, 1);
                            focusArea = 0;
                        }
                    } else if (focusArea == 2) {
                        hotGameAdapter.setFoucse(true);
                        playedAdapter.setFoucse(false);
                        // Restores the original spacer height that updateFocusLayout replaces
                        // while the played gallery has focus.
                        spaceTwo.setLayoutParams(spaceTwoParams);
                        if (recommendGallery.requestFocus()) {
                            updateFocusLayout();
                            focusArea = 1;
                        }
                    }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // 判断焦点状态
                    if(event.getAction()==KeyEvent.ACTION_UP){
                    if (focusArea == 0) {
                        // Leaving the grid hides the user info strip, since toggleUserInfo(1, 0)
                        // falls to the centerFlag == 0 branch.
                        viewPager.setFocusable(false);
                        gameTypeAdapter.setParentIsSelect(false);
                        if (recommendGallery.requestFocus()) {
                            hotGameAdapter.setFoucse(true);
                            toggleUserInfo(1, 0);
                            updateFocusLayout();
                            focusArea = 1;
                        }
                    } else if (focusArea == 1) {
                        // 直接向下滑动
                        viewPager.setFocusable(false);
                        // 热门 - 历史
                        if (historyGallery.requestFocus()) {
                            hotGameAdapter.setFoucse(false);
                            playedAdapter.setFoucse(true);
                            updateFocusLayout();
                            focusArea = 2;
                        }
                    } else if (focusArea == 2) {
                        // 不变化
                    } else if (focusArea == -1) {
                        // Same way out of the user panel as returnToGameType, but the scroll's end
                        // runnable is ResetFocusRunnable, and the user info strip is left visible.
                        viewPager.setFocusable(false);
                        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
                        findViewById(R.id.mask_layout).setVisibility(View.GONE);
                        scrollView.scrollTo(0, userInfoLayout.getTop() * -1, 0, 300, null, new ResetFocusRunnable
                                (this));
                        if (gameTypeGrid.requestFocus()) {
                            gameTypeAdapter.setParentIsSelect(true);
                            updateFocusLayout();
                            focusArea = 0;
                        } else {
                            // If the grid refuses focus, focusArea stays -1 and the grid is simply
                            // asked again.
                            gameTypeGrid.requestFocus();
                        }
                    }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    // Returning false leaves the event unconsumed, so the default key handling
                    // runs too.
                    dispatchFocusKey(event);
                    return false;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    dispatchFocusKey(event);
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after an exception, so a failed key still counts as consumed.
        return true;
    }

    /**
     * With focusFlag 0 the strip is shown and animated. Otherwise, with centerFlag 0 it is hidden,
     * and with any other pair nothing changes. Calls made here: (0, 1) shows, while (-1, 0) and
     * (1, 0) hide.
     */
    final void toggleUserInfo(int focusFlag, int centerFlag) {
        // 游戏分类获焦点，显示用户信息
        if (focusFlag == 0) {
            userInfoLayout.setVisibility(View.VISIBLE);
            // A new AnimationEndListener replaces the previous one on each show.
            slideDownAnim.setAnimationListener(new AnimationEndListener(this));
            userInfoLayout.startAnimation(slideDownAnim);
        } else if (centerFlag == 0) {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the current key action into a center-key event for the focused region's widget, so
     * enter and the 4096-flag key act as a select there. An unknown focusArea value does nothing.
     */
    private void dispatchEnterKey(KeyEvent event) {
        if (focusArea == 0) {
            gameTypeGrid.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (focusArea == 1) {
            recommendGallery.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (focusArea == 2) {
            historyGallery.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
        } else if (focusArea == -1) {
            userLayout.dispatchKeyEvent(new KeyEvent(event.getAction(), KeyEvent.KEYCODE_DPAD_CENTER));
        }
    }

    /**
     * Order matters here. viewPager and userInfoLayout must exist before the key and scroll
     * handlers use them. updateFocusLayout must run before the played-gallery resize, because that
     * resize reads historyParams, which updateFocusLayout caches.
     */
    private void initViews() {
        initExitDialog();
        registerReceivers();
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        recommendMask = (FrameLayout) findViewById(R.id.recommand_mask);
        historyMask = (FrameLayout) findViewById(R.id.history_mask);
        spaceOne = findViewById(R.id.space1);
        spaceTwo = findViewById(R.id.space2);
        spaceThree = findViewById(R.id.space3);
        spaceFour = findViewById(R.id.space4);
        spaceOneParams = (LinearLayout.LayoutParams) spaceOne.getLayoutParams();
        spaceTwoParams = (LinearLayout.LayoutParams) spaceTwo.getLayoutParams();
        spaceThreeParams = (LinearLayout.LayoutParams) spaceThree.getLayoutParams();
        gameTypeAdapter = new GameTypeAdapter(this);
        userLayout = (LinearLayout) findViewById(R.id.user_layout);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
        loadAnimations();
        initViewPager();
        gameTypeGrid = (GridView) findViewById(R.id.game_type_gridview);
        gameTypeGrid.setOnItemClickListener(gameTypeClickListener);
        gameTypeGrid.setAdapter(gameTypeAdapter);
        gameTypeGrid.setOnItemSelectedListener(new CategorySelectListener(this));
        recommendGallery = (FancyCoverFlow) findViewById(R.id.recommandgallery);
        hotGameAdapter = new RecommentAdapter(this, recommendGallery);
        recommendGallery.setOnItemClickListener(recommendClickListener);
        // Global layout listener on the grid. The ScrollOnLayoutListener it adds may fire on each
        // layout pass, not just once.
        gameTypeGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
        recommendGallery.setAdapter(hotGameAdapter);
        recommendGallery.setOnItemSelectedListener(new RecommendSelectListener(this));
        historyGallery = (FancyCoverFlow) findViewById(R.id.historygallery);
        playedAdapter = new PlayedAdapter(this, historyGallery);
        historyGallery.setAdapter(playedAdapter);
        historyGallery.setOnItemClickListener(historyClickListener);
        // 初始化焦点布局
        updateFocusLayout();
        // 更新历史游戏的尺寸
        RelativeLayout.LayoutParams historyNewParams = new RelativeLayout.LayoutParams(historyParams.width,
                historyParams.height / 2 + getResources().getInteger(R.integer.recommend_height_flag));
        // The played gallery starts at half its layout height plus recommend_height_flag; a
        // 400-pixel height becomes 200 plus that value.
        historyGallery.setLayoutParams(historyNewParams);

        historyGallery.setOnItemSelectedListener(new PlayedSelectListener(this));

        // Third receiver, for the center-enter action. It is unregistered in onDestroy together
        // with the two from registerReceivers.
        centerReceiver = new FocusKeyReceiver(this);
        IntentFilter centerFilter = new IntentFilter();
        centerFilter.addAction("cn.tellanor.centerenter.receiver");
        registerReceiver(centerReceiver, centerFilter);
    }

    /**
     * Each task is created only while its field is null, so later calls do not restart lists
     * already loading. The played list is reloaded separately through loadPlayedGames.
     */
    private void loadData() {
        if (categoryTask == null) {
            categoryTask = new CategoryLoadTask(this);
            categoryTask.execute();
        }
        if (recommendTask == null) {
            loadRecommendGames();
        }
        if (playedTask == null) {
            loadPlayedGames();
        }
    }

    /**
     * Each call builds a new dialog and replaces any earlier one in exitDialog.
     */
    private void initExitDialog() {
        exitDialog = new ConfirmDialog(this);
        exitDialog.setContent(getString(R.string.exit_app), new ExitConfirmListener(this),
                getString(R.string.dialog_ok), new ExitCancelListener(this), getString(R.string.dialog_cancel));
    }

    /**
     * The two receivers registered here match the unregisterReceiver calls in onDestroy.
     */
    private void registerReceivers() {
        gameTypeReceiver = new PageSelectReceiver(this);
        IntentFilter pageFilter = new IntentFilter();
        pageFilter.addAction("cn.tellanor.change_game_type");
        registerReceiver(gameTypeReceiver, pageFilter);
        conversionReceiver = new MaskResetReceiver(this);
        IntentFilter conversionFilter = new IntentFilter();
        conversionFilter.addAction("cn.tellanor.to_conversion");
        registerReceiver(conversionReceiver, conversionFilter);
        // A failure from getInstance, including a static initializer error, is only printed. The
        // activity then runs without receiving game connection callbacks.
        try {
            GameManager.getInstance().register(this);
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAnimations() {
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.user_layout_down_anim);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.user_layout_up_anim);
    }

    /**
     * userManager must be set here before updateUserLevel and the user-name text read from it.
     */
    private void initViewPager() {
        userManager = UserManager.getInstance(this);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setOffscreenPageLimit(0);
        fragmentAdapter = new UserFragmentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        // Kept non-focusable until the up key enters the user panel, so ordinary focus moves skip
        // the pager.
        viewPager.setFocusable(false);
        titleIndicator = (UserTitleIndicator) findViewById(R.id.indicator);
        titleIndicator.setViewPager(viewPager);
        // userInfoLayout must already be found before this; initViews looks it up before calling
        // here.
        userInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new UserInfoLayoutListener(this));
        ((TextView) findViewById(R.id.user_name_tv)).setText(userManager.getUserName());
        updateUserLevel();
    }

    /**
     * Rereads the user's figures each time it runs; onResume calls it so they are current after
     * returning from another screen.
     */
    private void updateUserLevel() {
        // 进度
        ProgressBar levelProgress = (ProgressBar) findViewById(R.id.level_progressBar1);
        levelProgress.setMax(100);
        int maxExp = userManager.getMaxExp();
        // With maxExp 0 the progress is left as it was and no division takes place.
        if (maxExp != 0) {
            // Example: exp 30 with maxExp 120 gives 0.25 × 100 = 25.
            levelProgress.setProgress(((int) (((float) userManager.getExp() / maxExp) * 100f)));
        }
        ImageView levelImage = (ImageView) findViewById(R.id.level_image);
        ViewUtils.setLevelImage(this, levelImage);
        ((TextView) findViewById(R.id.exp_tv)).setText(userManager.getExp() + "/" + userManager.getMaxExp());
        ((TextView) findViewById(R.id.user_coin_tv)).setText(String.format(getString(R.string.user_coin_tips),
                ((userManager.getCoin() + userManager.getBonusCoin()))));
    }

    /**
     * Unlike loadData, this always starts a new task, replacing the previous one in playedTask.
     */
    private void loadPlayedGames() {
        playedTask = new PlayedLoadTask(this);
        playedTask.execute();
    }

    /**
     * Scrolls to the negated top of the user layout and focuses the pager. Unlike the up-key path,
     * it does not change focusArea or inConversion.
     */
    final void showUserPanel() {
        findViewById(R.id.bottom_layout1).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        scrollView.scrollTo(0, userLayout.getTop() * -1, 0, 400, null, null);
        viewPager.requestFocus();
    }

    /**
     * Started by the four-key combination in handleKey.
     */
    private void openSettings() {
        Intent intent = new Intent(this, SecretSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * The three original layout params are cached on first use and then reused, so a gallery can
     * be put back to its full size after being shrunk. Whichever region has focus sets the spacers
     * and gallery sizes; with no region focused, only the caching happens.
     */
    final void updateFocusLayout() {
        if (gameTypeParams == null) {
            gameTypeParams = (LinearLayout.LayoutParams) gameTypeGrid.getLayoutParams();
        }
        if (recommendParams == null) {
            recommendParams = (RelativeLayout.LayoutParams) recommendGallery.getLayoutParams();
        }
        if (historyParams == null) {
            historyParams = (RelativeLayout.LayoutParams) historyGallery.getLayoutParams();
        }
        if (gameTypeGrid.hasFocus()) {
            spaceThree.setLayoutParams(spaceThreeParams);
            gameTypeAdapter.setParentIsSelect(true);
            resetSpaceTwo();
            spaceOne.setVisibility(View.VISIBLE);
            // The focused grid shrinks the recommended gallery to half its original height plus
            // recommend_height_flag.
            RelativeLayout.LayoutParams mRecommendGalleryNew = new RelativeLayout.LayoutParams(recommendParams
                    .width, recommendParams.height / 2 + getResources().getInteger(R.integer.recommend_height_flag));
            recommendGallery.setLayoutParams(mRecommendGalleryNew);
        } else if (recommendGallery.hasFocus()) {
            DebugLog.log("FoucseChange----mRecommendGallery.hasFocus()-----");
            spaceThree.setLayoutParams(spaceThreeParams);
            resetSpaceOne();
            resetFocusSpace();
            spaceTwo.setVisibility(View.VISIBLE);
            // A focused recommended gallery gets back its cached full-size params.
            recommendGallery.setLayoutParams(recommendParams);
            hotGameAdapter.setFoucse(true);
            playedAdapter.setFoucse(false);
        } else if (historyGallery.hasFocus()) {
            hotGameAdapter.setFoucse(false);
            playedAdapter.setFoucse(true);
            spaceTwo.setVisibility(View.VISIBLE);
            spaceTwo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getInteger(R.integer.main_space_2_1_height)));
            RelativeLayout.LayoutParams mHistoryGalleryFocusedParams = new RelativeLayout.LayoutParams(historyParams
                    .width, historyParams.height / 2 + getResources().getInteger(R.integer.recommend_height_flag));
            historyGallery.setLayoutParams(mHistoryGalleryFocusedParams);
            RelativeLayout.LayoutParams mRecommendGalleryFocusedParams = new RelativeLayout.LayoutParams(recommendParams
                    .width, recommendParams.height / 2 + getResources().getInteger(R.integer.recommend_height_flag));
            recommendGallery.setLayoutParams(mRecommendGalleryFocusedParams);
            // Width 0 and twice the original spaceTwo height, which pushes the played gallery into
            // view.
            LinearLayout.LayoutParams spaceThreeParamsNew = new LinearLayout.LayoutParams(0, spaceTwoParams.height *
                    2);
            spaceThree.setLayoutParams(spaceThreeParamsNew);
            // Focus is requested again after the layout change. The branch is taken only when the
            // gallery already has focus.
            historyGallery.requestFocus();
        }
    }


    /**
     * Clears the grid's selected look and sets spaceOne to the main_space_1_height resource value.
     */
    final void resetSpaceOne() {
        gameTypeAdapter.setParentIsSelect(false);
        spaceOne.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getInteger(R.integer.main_space_1_height)));
    }

    private void resetSpaceTwo() {
        spaceTwo.setLayoutParams(spaceTwoParams);
    }

    final void resetFocusSpace() {
    }

    @Override
    public void ConnectNewGs() {
        runOnUiThread(new DelayedRefreshRunnable(this));
    }

    @Override
    public void StartGame() {
        Intent intent = new Intent(this, GameActivity.class);
        // gameName is sent as it stands and is null if nothing assigned it before this call.
        intent.putExtra("game_detail", gameName);
        // Makes onResume reload the played list when this screen returns.
        needsReload = true;
        startActivity(intent);
    }

    /**
     * Replaces recommendTask with a new task on each call. Only loadData checks for an existing
     * one.
     */
    public void loadRecommendGames() {
        recommendTask = new RecommendLoadTask(this);
        recommendTask.execute();
    }

    @Override
    public void onResult(int ret, int count) {

    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Only acts while the user panel has focus. Each fragment is refreshed only if it is added,
     * and any exception is silently dropped.
     */
    public void refreshFragments() {
        if (focusArea == -1) {
            try {
                UserFragmentAdapter fragmentAdapter = (UserFragmentAdapter) viewPager.getAdapter();
                ConversionCenterFragment conversionFragment = fragmentAdapter.getmConversionCenterFragment();
                if (conversionFragment.isAdded()) {
                    conversionFragment.refresh();
                }
                UserCenterFragment userCenterFragment = fragmentAdapter.getmUserCenterFragment();
                if (userCenterFragment.isAdded()) {
                    userCenterFragment.refresh();
                }
                SetFragment setFragment = fragmentAdapter.getmSetFragment();
                if (setFragment.isAdded()) {
                    setFragment.refresh();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Leaves the user panel for the category grid. The end runnable of the scroll is
     * UserNameRefreshRunnable, and the info strip is set invisible rather than gone. inConversion
     * is not cleared here.
     */
    public void returnToGameType() {
        viewPager.setFocusable(false);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
        findViewById(R.id.mask_layout).setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.INVISIBLE);
        // Scrolls to the negated top of userInfoLayout with a duration argument of 300.
        scrollView.scrollTo(0, userInfoLayout.getTop() * -1, 0, 300, null, new UserNameRefreshRunnable(this));
        if (gameTypeGrid.requestFocus()) {
            gameTypeAdapter.setParentIsSelect(true);
            updateFocusLayout();
            focusArea = 0;
        } else {
            gameTypeGrid.requestFocus();
        }
    }

    /**
     * When the gesture detector takes the event, it returns false without passing it on, so the
     * views never receive that touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // focusArea is static and may still hold a value from an earlier instance, so it is reset
        // to the recommended gallery on each creation.
        focusArea = 1;
        a.b.a.a.a_2.a("5-Main");
        eventHandler = new EventHandler(this);
        // eventHandler is created first because GameController receives it.
        gameController = new GameController(this, eventHandler, this);
        gestureDetector = new GestureDetector(this, gestureListener);
        scrollView = (GhostScrollView) findViewById(R.id.ghostscrollview);
        scrollView.init();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {

        a.b.a.a.a_2.b("5-Main");
        unregisterReceiver(gameTypeReceiver);
        unregisterReceiver(conversionReceiver);
        unregisterReceiver(centerReceiver);
        GameManager.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * 重写按键按下监听事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down events go through the same handler as up events.
        return handleKey(keyCode, event);
    }

    /**
     * 重写按键抬起监听事件
     */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Up events share handleKey, where the four-key bitmask is cleared and the up/down focus
        // moves run.
        return handleKey(keyCode, event);
    }

    @Override
    protected void onPause() {
        a.b.a.a.a_2.a(this);
        // With focus on a gallery, or on any other region apart from the grid and the user panel,
        // the content layout is scrolled into view with a duration argument of 0.
        if (focusArea != 0 && focusArea != -1) {
            scrollView.scrollTo(0, contentLayout.getTop() * -1, 0, 0, null, null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        DebugLog.log("onResume===" + focusArea);
        refreshFragments();
        // Set by StartGame, so the played list is reloaded after a game returns here.
        if (needsReload) {
            loadPlayedGames();
        }
        updateUserLevel();
        a.b.a.a.a_2.b(this);
        super.onResume();
    }
}
