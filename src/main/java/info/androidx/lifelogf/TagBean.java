/*
 * Holds two boolean flags with getters and setters; the constructor calls ini, which sets both
 * flags to false and can be called again to reset an instance.
 */
package info.androidx.lifelogf;

/**
 * <p>TagBean
 * <br>−flg
 */
public class TagBean {
	//カレンダに表示するタスク：true
	private boolean calen;

	//予定やって：true
	private boolean todocalen;


	public TagBean() {
		super();
		ini();
	}

	/** 初期化 */
	public void ini(){
	    calen = false;
	    todocalen = false;
	}


	public boolean isCalen() {
		return calen;
	}
	public void setCalen(boolean calen) {
		this.calen = calen;
	}
	public boolean isTodocalen() {
		return todocalen;
	}
	public void setTodocalen(boolean todocalen) {
		this.todocalen = todocalen;
	}
}
