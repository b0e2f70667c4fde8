/*
 * Recently played game record. Only game_id has a setter, which lets callers mark a slot empty
 * with -1, the value PlayedAdapter checks for.
 */
package cn.tellanor.client.entity;

/**
 *  最近玩过的游戏，game_id 为 -1 表示空位
 */
public class PlayedEntity {
	private int game_id;
	private String game_name;
	private int category;
	private String pic_file;

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public int getCategory() {
		return category;
	}

	public String getPic_file() {
		return pic_file;
	}
}
