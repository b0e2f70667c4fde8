/*
 * Read-only category holding an id, a display name and a games list; each stays at its default,
 * null for the list, until filled.
 */
package cn.tellanor.client.entity;

import java.util.List;

/**
 *  游戏分类
 */
public class CategoryEntity {
	private int cat_id;
	private String name;
	private List<GameInfoEntity> games;

	public int getCat_id() {
		return cat_id;
	}

	public String getName() {
		return name;
	}

	public List<GameInfoEntity> getGames() {
		return games;
	}
}
