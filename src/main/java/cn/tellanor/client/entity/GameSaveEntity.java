/*
 * Plain data holder for one game save record: ids, file name with compressed size and MD5, display
 * names, backup type, status, three prices, creation and update times, a bought flag and a
 * description. Every field has a getter and a setter that do no checking, and toString prints
 * every field.
 */
package cn.tellanor.client.entity;

public class GameSaveEntity {
	
	
	/**
	 * id, chargepoint_id and bought are boxed Integers and stay null until set, while the int and
	 * long fields default to 0.
	 */
	private Integer id;					// 数据库id
	private Integer chargepoint_id;
	private int game_id;				// 游戏id
	private String name_for_user;		// 游戏名称
	private String filename;			// 存档文件名 
	/**
	 * Held as a long, so sizes above Integer.MAX_VALUE fit.
	 */
	private long compressed_size;		// 文件大小
	private String compressed_md5;		// md5
	private String name;				// 存档名称
	private int type;					// 手动或自动备份
	private String type_name;			// 手动或自动备份名称
	private int status;					// 存档状态
	private int bean;					// 下载 到本地云仓 所需要的 蓝钻
	private int coin;					// 下载到本地 所需要的 游戏币
	private int gold;					// 上传到服务器 所需要的 游戏币
	private long create_time;			// 存档创建时间, unix时间 
	private long update_time;			// 存档修改时间, unix时间 
	/**
	 * null here means it was never set, which is different from 0.
	 */
	private Integer bought;				// 是否购买蓝钻或游戏币
	private String desc;				// 存档描述

	public int getBean() {
		return bean;
	}

	/**
	 * May return null, so unboxing the result into an int throws NullPointerException when it is
	 * unset.
	 */
	public Integer getBought() {
		return bought;
	}

	public Integer getChargepoint_id() {
		return chargepoint_id;
	}

	public int getCoin() {
		return coin;
	}

	public String getCompressed_md5() {
		return compressed_md5;
	}

	public long getCompressed_size() {
		return compressed_size;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getDesc() {
		return desc;
	}

	public String getFilename() {
		return filename;
	}

	public int getGame_id() {
		return game_id;
	}

	public int getGold() {
		return gold;
	}

	/**
	 * May return null, as with getBought.
	 */
	public Integer getId() {
		return id;
	}


	public String getName() {
		return name;
	}

	public String getName_for_user() {
		return name_for_user;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public String getType_name() {
		return type_name;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}

	public void setBought(Integer bought) {
		this.bought = bought;
	}

	public void setChargepoint_id(Integer chargepoint_id) {
		this.chargepoint_id = chargepoint_id;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCompressed_md5(String compressed_md5) {
		this.compressed_md5 = compressed_md5;
	}

	public void setCompressed_size(long compressed_size) {
		this.compressed_size = compressed_size;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_for_user(String name_for_user) {
		this.name_for_user = name_for_user;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}
	/**
	 * Objects that are unset print as the text "null".
	 */
	@Override
	public String toString() {
		return "GameSaveEntity [id=" + id + ", chargepoint_id="
				+ chargepoint_id + ", game_id=" + game_id + ", name_for_user="
				+ name_for_user + ", filename=" + filename
				+ ", compressed_size=" + compressed_size + ", compressed_md5="
				+ compressed_md5 + ", name=" + name + ", type=" + type
				+ ", type_name=" + type_name + ", status=" + status + ", bean="
				+ bean + ", coin=" + coin + ", gold=" + gold + ", create_time="
				+ create_time + ", update_time=" + update_time + ", bought="
				+ bought + ", desc=" + desc + "]";
	}
	
	
}
