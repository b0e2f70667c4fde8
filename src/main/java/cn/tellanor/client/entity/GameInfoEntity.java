/*
 * Game record filled by Gson in GameDetailActivity; field names must match the reply's JSON keys,
 * so renaming them breaks parsing.
 */
package cn.tellanor.client.entity;

/**
 *  游戏信息
 */
public class GameInfoEntity {
	private int game_id;
	private String game_name;
	private ChargePointsEntity chargepoints;
	private String pic_file;

	public int getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public ChargePointsEntity getChargepoints() {
		return chargepoints;
	}

	public String getPic_file() {
		return pic_file;
	}
}
