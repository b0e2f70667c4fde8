/*
 * Shows an array of QueuedUser entries as rows, each with the queued game's name and picture, the
 * user's nickname and avatar, and a VIP mark. The game icon and avatar are sized from the screen
 * dimensions against a 1280×720 reference, and their images are loaded through FinalBitmap.
 * setmTopGame supplies the array and ignores null, so the previous data stays.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.view.RoundImageView;
import cn.tellanor.client.view.TopGameImageView;
import cn.tellanor.shafa36.R;

import com.tellanor.clientcore.GlsNotify.GlsOneRegionDetail.QueuedUser;

import net.tsz.afinal.FinalBitmap;

public class RegionHotGameAdapter extends BaseAdapter {
    private Context mContext;

    private Drawable mVipDrawable;

    private QueuedUser[] mTopGame;

    private FinalBitmap mFinalBitmap;

    public RegionHotGameAdapter(Context context) {
        this.mContext = context;
        mFinalBitmap = FinalBitmap.create(mContext);
        mVipDrawable = mContext.getResources().getDrawable(R.drawable.vip_icon);
        // setCompoundDrawables draws at the bounds already on the drawable, so they are set here
        // once, to its minimum size.
        mVipDrawable.setBounds(0,0,mVipDrawable.getMinimumWidth(),mVipDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return null == mTopGame ? 0 : mTopGame.length;
    }

    @Override
    public Object getItem(int position) {
        return mTopGame[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueuedUser qu = mTopGame[position];

        // A fresh row is inflated on every call instead of reusing convertView, so no VIP colour
        // or icon carries over from another user's row.
        convertView = View.inflate(mContext, R.layout.layout_regiontopgame_item, null);

        TextView nameTv = (TextView)convertView.findViewById(R.id.region_hot_gamename_tv);
        nameTv.setText(qu.s_QueuedGameName);

        // 一般情况下 1280 720
        TopGameImageView iconImg = (TopGameImageView)convertView.findViewById(R.id.game_icon_img);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconImg.getLayoutParams();
        // The icon is 121×80 at 1280×720, scaled on each axis; for example, on 1920×1080 it
        // becomes 181×120.
        iconParams.width = (int)(TellanorApplication.screenWidth/1280.0F*121);
        iconParams.height = (int)(TellanorApplication.screenHeight/720.0F*80);

        RelativeLayout rootLayout = (RelativeLayout)convertView.findViewById(R.id.topgame_layout);
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();

        // The row is made at least as tall as the icon.
        rootParams.height = Math.max(rootParams.height,iconParams.height);
        rootLayout.setLayoutParams(rootParams);
        if (rootParams.height > iconParams.height) {
            iconParams.height = rootParams.height;
            int ratio = rootParams.height / iconParams.height;
            iconParams.width *= ratio;
        }
        iconImg.setLayoutParams(iconParams);

        mFinalBitmap.display(iconImg, qu.s_QueuedGamePic);

        TextView userNameTv = (TextView)convertView.findViewById(R.id.username_tv);
        userNameTv.setText(qu.s_NickName);
        // A VIP level above 0 tints the nickname and puts the VIP icon to its left.
        if (0<qu.s_VIPLevel) {//vip标记
            userNameTv.setTextColor(mContext.getResources().getColor(R.color.topgame_vip_color));
            userNameTv.setCompoundDrawables(mVipDrawable, null, null, null);
        }

        RoundImageView userIcon = (RoundImageView)convertView.findViewById(R.id.user_icon_img);
        RelativeLayout.LayoutParams userIconParams = (RelativeLayout.LayoutParams) userIcon.getLayoutParams();
        // Both sides scale by screen width, so the avatar stays square: 50 at width 1280 and 75 at
        // width 1920.
        userIconParams.width = (int)(TellanorApplication.screenWidth/1280.0F*50);
        userIconParams.height = (int)(TellanorApplication.screenWidth/1280.0F*50);

        userIcon.setLayoutParams(userIconParams);
        mFinalBitmap.display(userIcon, qu.s_Avatar);

        return convertView;
    }

    public QueuedUser[] getmTopGame() {
        return mTopGame;
    }

    public void setmTopGame(QueuedUser[] mTopGame) {
        if (null!=mTopGame) {
            this.mTopGame = mTopGame;
            notifyDataSetChanged();
        }
    }
}
