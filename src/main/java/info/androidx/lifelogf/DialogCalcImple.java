package info.androidx.lifelogf;

/**
 * DialogCalcの呼び出し元が実装するコールバック
 */
public interface DialogCalcImple {

	/**
	 * OKで確定した入力値と、呼び出し時のコード
	 */
	void execCalc(String calc, int num);

	/**
	 * キャンセル、戻るキーで閉じた時のコード
	 */
	void backCalc(int num);
}
