/*
 * Plays the game stream on a SurfaceView. The RtmpConnect player lives only while the surface
 * exists: surfaceCreated builds it and sets it up for surface rendering, hardware h264 decoding,
 * AAC audio and AudioTrack playback, then starts it on GameManager's stream URL. surfaceDestroyed
 * stops it. An IO_DISCONNECTED notification closes the screen.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.tellanor.client.utils.GameManager;
import cn.tellanor.shafa36.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.RtmpConnect;
import com.tellanor.clientcore.RtmpNotify;

/**
 * 游戏画面：在 SurfaceView 上播放串流
 */
public class GameActivity extends Activity implements SurfaceHolder.Callback, RtmpNotify {
    RtmpConnect rtmp;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ((TextView) findViewById(R.id.game_name)).setText(getIntent().getStringExtra("game_detail"));
        surfaceView = (SurfaceView) findViewById(R.id.game_surface);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int width = surfaceView.getWidth();
        rtmp = new RtmpConnect();
        // The size is taken from the view when the surface is created; surfaceChanged does
        // nothing, so later size changes are not passed to the player.
        rtmp.ResetDevice(Common.VideoRenderType.SURFACE, holder.getSurface(), width, surfaceView.getHeight());
        rtmp.ResetDevice(Common.VideoDecodeType.HARDWARE, width, "h264");
        rtmp.ResetDevice(Common.AudioDecodeType.AAC);
        rtmp.ResetDevice(Common.AudioPlayType.AUDIO_TRACK);
        RtmpConnect.Description desc = new RtmpConnect.Description();
        desc.url = GameManager.getInstance().getStreamUrl();
        rtmp.Start(desc, this, 5000);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        rtmp.Stop();
        // Clearing the field tells onDestroy the player is already stopped, so Stop is not called
        // twice.
        rtmp = null;
    }

    @Override
    public void OnPostMessage(MSG_DATA_TYPE type, Object data) {
        if (type == MSG_DATA_TYPE.IO_DISCONNECTED) {
            // finish is posted to the UI thread so it runs there, whichever thread delivers the
            // notification.
            runOnUiThread(this::finish);
        }
    }

    @Override
    protected void onDestroy() {
        if (rtmp != null) {
            rtmp.Stop();
        }
        super.onDestroy();
    }
}
