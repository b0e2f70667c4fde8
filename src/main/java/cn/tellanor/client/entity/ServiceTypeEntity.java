/*
 * Value object for a network service: port, IP address, device name and user id. equals and
 * hashCode cover all four fields with null-safe checks, so two instances with equal values count
 * as one entry in hash-based sets and maps. The fields can be changed, so changing one after the
 * object is put in such a collection changes its hash.
 */
package cn.tellanor.client.entity;

/**
 *  存储  包含 设备名称   IP地址 
 * 端口 等信息
 */

public class ServiceTypeEntity {
	
	private int port;
	private String ipAddress;
	private String deviceName;
	private String userId;
	
	public ServiceTypeEntity()
	{
		
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance never equals an instance of a
		// subclass.
		if (getClass() != obj.getClass())
			return false;
		ServiceTypeEntity other = (ServiceTypeEntity) obj;
		// Two null strings count as equal here, and so do two equal strings. One null string and
		// one non-null string do not.
		if (deviceName == null) {
			if (other.deviceName != null)
				return false;
		} else if (!deviceName.equals(other.deviceName))
			return false;
		if (ipAddress == null) {
			if (other.ipAddress != null)
				return false;
		} else if (!ipAddress.equals(other.ipAddress))
			return false;
		if (port != other.port)
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getPort() {
		return port;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		// Folds fields in the same order as equals, with null as 0. For example, all strings null
		// and port 0 gives 1, then 31, 961, 29791 and 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result
				+ ((ipAddress == null) ? 0 : ipAddress.hashCode());
		result = prime * result + port;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "ServiceTypeEntity [port=" + port + ", ipAddress=" + ipAddress
				+ ", deviceName=" + deviceName + ", userId=" + userId + "]";
	}
	
	
	
	
	
}
