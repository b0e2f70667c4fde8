/*
 * Holds an amount of gold, an amount of bonus gold and a discount factor. The no-argument
 * constructor leaves both amounts at 0 and the discount at 1.
 */
package cn.tellanor.client.entity;

/**
 *  赠送游戏币数据
 */

public class BonusGoldEntity {
	
	private int gold = 0;
	
	private int bonus_gold = 0;
	
	private float discount = 1;
	
	public BonusGoldEntity(){}
	
	public BonusGoldEntity(int gold, int bonus_gold, float discount)
	{
		this.gold = gold;
		this.bonus_gold = bonus_gold;
		this.discount  = discount;
	}
	

	public int getBonus_gold() {
		return bonus_gold;
	}

	public float getDiscount() {
		return discount;
	}

	public int getGold() {
		return gold;
	}

	public void setBonus_gold(int bonus_gold) {
		this.bonus_gold = bonus_gold;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}
}
