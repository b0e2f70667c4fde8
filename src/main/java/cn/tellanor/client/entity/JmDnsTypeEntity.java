/*
 * Entity for the afinal SQLite annotations, mapped to the table jmdnsTypeCache and holding a type
 * string alongside a user id.
 */
package cn.tellanor.client.entity;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 *  缓存JMDNS TYPE
 */
@Table(name="jmdnsTypeCache")
public class JmDnsTypeEntity implements Serializable{
	
	/**
	 * id is the key column named "id". Type is marked as a plain property.
	 */
	@Id(column = "id")
	private int id;
	
	@Property
	private String Type;
	
	private int userid;
	
	public JmDnsTypeEntity()
	{
		
	}
	
	public JmDnsTypeEntity(int userid, String type)
	{
		this.userid = userid;
		this.Type = type;
	}
	
	/**
	 * The Integer id is unboxed into the int field, so passing null throws NullPointerException.
	 */
	public JmDnsTypeEntity(Integer id, int userid, String type)
	{
		this.id = id;
		this.userid = userid;
		this.Type = type;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return Type;
	}

	public int getUserid() {
		return userid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "JmDnsTypeEntity [id=" + id + ", userid=" + userid + ", Type="
				+ Type + "]";
	}
	
	
	
}
