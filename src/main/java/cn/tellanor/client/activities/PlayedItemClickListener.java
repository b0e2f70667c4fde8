/*
 * Handles clicks in the recently played gallery. Placeholder entries with game id -1 show a tip
 * toast, and real entries either open the game detail page or start the game.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.tellanor.client.entity.PlayedEntity;
import cn.tellanor.client.utils.ToastHelper;
import cn.tellanor.client.utils.ViewUtils;
import cn.tellanor.shafa36.R;

import java.util.List;

/**
 * 最近玩过列表的点击监听器
 */
class PlayedItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivityN activity;

    PlayedItemClickListener(MainActivityN mainActivityN) {
        activity = mainActivityN;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        List<PlayedEntity> items = activity.playedAdapter
                .getmData();
        if (items != null && items.size() != 0) {
            // The gallery position can exceed the list size, so it wraps with a modulo; for
            // example, position 12 over 5 items picks item 2.
            PlayedEntity item = items.get(position
                    % items.size());
            // The game id -1 placeholders that PlayedLoadTask adds as padding take the else branch
            // here.
            if (-1 != item.getGame_id()) {
                // Category 2 starts the game directly and stores its name in gameName. Every
                // other category opens the detail page.
                if (2 != item.getCategory()) {
                    Intent intent = new Intent(activity, GameDetailActivity.class);
                    // The id is passed as a string under "gameid", the same key the recommend
                    // click listener uses.
                    intent.putExtra("gameid", item.getGame_id() + "");
                    activity.startActivity(intent);
                } else {
                    activity.gameName = item
                            .getGame_name();
                    ViewUtils.startGame(activity, item
                            .getGame_id() + "", activity.gameController);
                }
            } else {
                ToastHelper.makeText(activity, R.string.no_play_tips,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
