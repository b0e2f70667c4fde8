/*
 * Read-only gift pack record with a name and charge points, read by
 * PackageActivity.showPackageInfo.
 */
package cn.tellanor.client.entity;

/**
 *  礼包
 */
public class PackageItemEntity {
	private String pack_name;
	private ChargePointsEntity chargepoints;

	public String getPack_name() {
		return pack_name;
	}

	public ChargePointsEntity getChargepoints() {
		return chargepoints;
	}
}
