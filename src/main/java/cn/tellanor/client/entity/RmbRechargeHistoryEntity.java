/*
 * One recharge record: an order id, an int amount and a long payment time.
 * RmbRechargeHistoryAdapter divides rmb by 100 for display, multiplies payment_time by 1000 before
 * formatting the date, and treats an empty order_id as a padding row.
 */
package cn.tellanor.client.entity;

/**
 *  人民币充值历史
 */

public class RmbRechargeHistoryEntity {
	
	private String order_id;
	
	private int rmb;
	
	private long payment_time;
	
	/**
	 * Leaves order_id null. The adapter's padding code sets it to "" explicitly.
	 */
	public RmbRechargeHistoryEntity(){}
	public RmbRechargeHistoryEntity(String order_id, int rmb, long payment_time)
	{
		this.order_id = order_id;
		this.rmb = rmb;
		this.payment_time = payment_time;
	}

	public String getOrder_id() {
		return order_id;
	}


	public long getPayment_time() {
		return payment_time;
	}

	public int getRmb() {
		return rmb;
	}


	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}


	public void setPayment_time(long payment_time) {
		this.payment_time = payment_time;
	}


	public void setRmb(int rmb) {
		this.rmb = rmb;
	}
	@Override
	public String toString() {
		return "RmbRechargeHistoryEntity [order_id=" + order_id + ", rmb="
				+ rmb + ", payment_time=" + payment_time + "]";
	}

	
	
	
}
