/*
 * Mutable holder for one recharge amount in rmb.
 */
package cn.tellanor.client.entity;

/**
 *  充值金额
 */
public class RechargeableEntity {
	private int rmb;

	public int getRmb() {
		return rmb;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
	}
}
