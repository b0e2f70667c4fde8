/*
 * Holds a coin price, shown through price_format on the detail screens.
 */
package cn.tellanor.client.entity;

/**
 *  计费点（价格）
 */
public class ChargePointsEntity {
	private int coin;

	public int getCoin() {
		return coin;
	}
}
