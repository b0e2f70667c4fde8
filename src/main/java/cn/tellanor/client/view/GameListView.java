/*
 * Two-pane view built from a list of categories: the left list shows category names and the right
 * grid shows the chosen category's games with their coin price. Clicking a game opens
 * GameDetailActivity with the game id as a string extra named gameid.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.GameInfoEntity;
import cn.tellanor.shafa36.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类游戏列表：左边分类，右边所选分类的游戏，点游戏打开详情
 */
public class GameListView extends LinearLayout {

	private final List<CategoryEntity> mList;
	private final GridView mGames;

	/**
	 * list must hold an entry at position, since showGames reads it directly; an out-of-range
	 * position throws.
	 */
	public GameListView(Context context, List<CategoryEntity> list, int position) {
		super(context);
		mList = list;
		inflate(context, R.layout.view_game_list, this);
		ListView categories = findViewById(R.id.game_list_categories);
		mGames = findViewById(R.id.game_list_games);
		List<String> names = new ArrayList<String>();
		for (CategoryEntity c : list) names.add(c.getName());
		categories.setAdapter(new ArrayAdapter<String>(context, R.layout.item_game_list, names));
		categories.setOnItemClickListener((p, v, pos, id) -> showGames(pos));
		categories.setSelection(position);
		showGames(position);
	}

	/**
	 * Builds a new adapter and click listener on each call, so choosing a category replaces the
	 * whole grid.
	 */
	private void showGames(int position) {
		// Kept final so the click listener below maps grid positions onto this category's games.
		final List<GameInfoEntity> games = mList.get(position).getGames();
		List<String> items = new ArrayList<String>();
		// Each entry is formatted by view_game_price from the game name and the coin count of its
		// charge points.
		for (GameInfoEntity g : games)
			items.add(getContext().getString(R.string.view_game_price, g.getGame_name(), g.getChargepoints().getCoin()));
		mGames.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_game_list, items));
		// pos indexes games in the same order the items were added, e.g. the third cell opens
		// games.get(2).
		mGames.setOnItemClickListener((p, v, pos, id) -> getContext().startActivity(new Intent(getContext(),
				GameDetailActivity.class).putExtra("gameid", String.valueOf(games.get(pos).getGame_id()))));
	}
}
