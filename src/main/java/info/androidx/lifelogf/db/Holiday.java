/*
 * Bean for one holiday row: locale, date and text, with a constant per column name. The string
 * getters replace null with "", and rowid stays null until HolidayDao.save inserts the row and
 * stores the new id.
 */
package info.androidx.lifelogf.db;

import java.io.Serializable;

/**
 * Registered holiday. hiduke is "yyyy-MM-dd".
 */
public class Holiday implements Serializable {

	public static final String TABLE_NAME = "holiday";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_LOCALE = "locale";
	public static final String COLUMN_HIDUKE = "hiduke";
	public static final String COLUMN_CONTENT = "content";

	/**
	 * Null until inserted; HolidayDao.save inserts on null and updates otherwise.
	 */
	private Long rowid = null;
	private String locale = "";
	private String hiduke = "";
	private String content = "";

	public Long getRowid() {
		return rowid;
	}

	public void setRowid(Long id) {
		this.rowid = id;
	}

	public String getLocale() {
		if (this.locale==null) {
			this.locale = "";
		}
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getHiduke() {
		if (this.hiduke==null) {
			this.hiduke = "";
		}
		return hiduke;
	}

	public void setHiduke(String hiduke) {
		this.hiduke = hiduke;
	}

	public String getContent() {
		if (this.content==null) {
			this.content = "";
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
