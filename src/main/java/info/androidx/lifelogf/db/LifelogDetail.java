/*
 * Bean for one detail row tied to a parent record by shopid. Unlike the other beans, shopid is a
 * Long that may stay null, which the DAO writes as SQL NULL; name is never returned as null.
 */
package info.androidx.lifelogf.db;

import java.io.Serializable;

/**
 * Detail row of one Lifelog. shopid holds the parent's rowid (premama._id).
 */
public class LifelogDetail implements Serializable {

	public static final String TABLE_NAME = "lifelogdetail";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SHOPID = "shopid";
	public static final String COLUMN_NAME = "name";

	private Long rowid = null;
	private Long shopid = null;
	private String name = "";

	public Long getRowid() {
		return rowid;
	}

	public void setRowid(Long id) {
		this.rowid = id;
	}

	public Long getShopid() {
		return shopid;
	}

	public void setShopid(Long shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		if (this.name==null) {
			this.name = "";
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
