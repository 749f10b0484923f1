/*
 * Bean for one row of the memo table, with a constant per column that the DAO and the helper use
 * for names. Every string field starts as "" and each getter turns a null back into "" before
 * returning, so the values save puts into ContentValues are never null and fit the NOT NULL
 * columns. rowid stays null until DayMemoDao.save inserts the row, and save uses that null to
 * choose insert over update.
 */
package info.androidx.lifelogf.db;

import java.io.Serializable;

/**
 * Memo and marks of one day (hiduke "yyyy-MM-dd"). mark/markid and mark2/mark2id are the two
 * day marks shown on the calendar.
 */
public class DayMemo implements Serializable {

	public static final String TABLE_NAME = "daymemo";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_HIDUKE = "hiduke";
	public static final String COLUMN_CHECK = "checka";
	public static final String COLUMN_MARK = "mark";
	public static final String COLUMN_MARK2 = "mark2";
	public static final String COLUMN_MARKID = "markid";
	public static final String COLUMN_MARK2ID = "mark2id";

	/**
	 * Null marks a bean not yet stored; it is set from the id that insert returns.
	 */
	private Long rowid = null;
	private String title = "";
	private String content = "";
	private String hiduke = "";
	private String checka = "";
	private String mark = "";
	private String mark2 = "";
	private String markid = "";
	private String mark2id = "";

	public Long getRowid() {
		return rowid;
	}

	public void setRowid(Long id) {
		this.rowid = id;
	}

	public String getTitle() {
		// A setter accepts null, for example from a cursor; the getter repairs it here, so callers
		// see "".
		if (this.title==null) {
			this.title = "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getHiduke() {
		if (this.hiduke==null) {
			this.hiduke = "";
		}
		return hiduke;
	}

	public void setHiduke(String hiduke) {
		this.hiduke = hiduke;
	}

	public String getChecka() {
		if (this.checka==null) {
			this.checka = "";
		}
		return checka;
	}

	public void setChecka(String checka) {
		this.checka = checka;
	}

	public String getMark() {
		if (this.mark==null) {
			this.mark = "";
		}
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMark2() {
		if (this.mark2==null) {
			this.mark2 = "";
		}
		return mark2;
	}

	public void setMark2(String mark2) {
		this.mark2 = mark2;
	}

	public String getMarkid() {
		if (this.markid==null) {
			this.markid = "";
		}
		return markid;
	}

	public void setMarkid(String markid) {
		this.markid = markid;
	}

	public String getMark2id() {
		if (this.mark2id==null) {
			this.mark2id = "";
		}
		return mark2id;
	}

	public void setMark2id(String mark2id) {
		this.mark2id = mark2id;
	}
}
