/*
 * Data holder for a VIP record: names, type, status, balances, creation and update times, a user
 * id, a validity period and a charge point id. The primitive fields default to 0 and the strings
 * to null. The last two fields are declared below the accessors that use them.
 */
package cn.tellanor.client.entity;

/**
 * VIP信息
 */
public class VipInfoEntity {

	private int id;
	private String name; // 名称
	private int type; // vip类型
	private String type_name; // vip类型名称
	private int status;
	private int bean; // 蓝钻总额
	private int coin; // 免费游戏币总额
	private int gold; // 收费游戏币总额
	private long create_time; // 创建时间
	private long update_time; // 修改时间
	private String pid; // 用户id

	public int getBean() {
		return bean;
	}

	/**
	 * An int here, so an unset value reads as 0, unlike the nullable Integer in GameSaveEntity.
	 */
	public int getChargepoint_id() {
		return chargepoint_id;
	}

	public int getCoin() {
		return coin;
	}

	public long getCreate_time() {
		return create_time;
	}

	public long getDeadline_time_increase() {
		return deadline_time_increase;
	}

	public int getGold() {
		return gold;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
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

	public void setChargepoint_id(int chargepoint_id) {
		this.chargepoint_id = chargepoint_id;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setDeadline_time_increase(long deadline_time_increase) {
		this.deadline_time_increase = deadline_time_increase;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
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
	 * Declared after the methods that read it, which Java allows for instance fields used inside
	 * method bodies.
	 */
	private long deadline_time_increase; // vip有效期
	private int chargepoint_id;

	/**
	 * Leaves out deadline_time_increase and chargepoint_id, so two records that differ only in
	 * those fields print the same text.
	 */
	@Override
	public String toString() {
		return "VipInfoEntity [id=" + id + ", name=" + name + ", type=" + type
				+ ", type_name=" + type_name + ", status=" + status + ", bean="
				+ bean + ", coin=" + coin + ", gold=" + gold + ", create_time="
				+ create_time + ", update_time=" + update_time + ", pid=" + pid
				+ "]";
	}

}
