/*
 * Read-only home recommendation holding an id, a type code, a content string and a picture path;
 * nothing here interprets the type.
 */
package cn.tellanor.client.entity;

/**
 *  首页推荐，type：1 游戏 2 礼包 3 分类 4 网址 5 系统浏览器
 */
public class RecommendEntity {
	private int id;
	private int type;
	private String content;
	private String pic_file;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getPic_file() {
		return pic_file;
	}
}
