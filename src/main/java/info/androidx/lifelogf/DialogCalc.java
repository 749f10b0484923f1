/*
 * Shows a numeric keypad dialog that starts from the caller's text with everything but digits and
 * points stripped. One listener edits the text on each key press. OK hands the text and the
 * caller's code to the owner's execCalc. Cancel goes through cancel() and the cancel listener to
 * backCalc. The owner Context must implement DialogCalcImple, or the casts throw
 * ClassCastException.
 */
package info.androidx.lifelogf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 数値入力ダイアログ（テンキー）
 * OKで owner の execCalc、キャンセルと戻るキーで backCalc を呼ぶ。num はそのまま返す。
 */
public class DialogCalc extends Dialog {

	/**
	 * Digit keys and the decimal point take the same path in the listener: the pressed button's
	 * own label is appended to the text.
	 */
	private static final int[] BTN_IDS = {R.id.BtnCalc0, R.id.BtnCalc1, R.id.BtnCalc2, R.id.BtnCalc3, R.id.BtnCalc4,
			R.id.BtnCalc5, R.id.BtnCalc6, R.id.BtnCalc7, R.id.BtnCalc8, R.id.BtnCalc9, R.id.BtnCalcPoint};

	private Context mOwner;
	private int mNum;
	/** 空のままOKした時、"0"ではなく""を返す */
	private boolean mIsEmpty = false;
	private TextView mTxtCalc;

	/**
	 * コンストラクタ
	 * @param owner DialogCalcImpleを実装した画面
	 * @param initial 初期値（桁区切りは除く）
	 * @param num 呼び出し元のコード
	 */
	public DialogCalc(Context owner, String initial, int num) {
		super(owner);
		mOwner = owner;
		mNum = num;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogcalc);
		mTxtCalc = (TextView) findViewById(R.id.txtCalc);
		// Callers pass grouped text such as "12,345"; the result must be a plain number.
		mTxtCalc.setText(initial.replaceAll("[^0-9.]", ""));
		for (int id : BTN_IDS) {
			findViewById(id).setOnClickListener(keyClickListener);
		}
		findViewById(R.id.BtnCalcClear).setOnClickListener(keyClickListener);
		findViewById(R.id.BtnCalcBack).setOnClickListener(keyClickListener);
		findViewById(R.id.BtnCalcOk).setOnClickListener(keyClickListener);
		findViewById(R.id.BtnCalcCancel).setOnClickListener(keyClickListener);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				((DialogCalcImple) mOwner).backCalc(mNum);
			}
		});
	}

	public void setEmpty(boolean flag) {
		mIsEmpty = flag;
	}

	private Button.OnClickListener keyClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			String text = mTxtCalc.getText().toString();
			int id = v.getId();
			if (id == R.id.BtnCalcOk) {
				if (text.equals("")) {
					text = mIsEmpty ? "" : "0";
				}
				// The dialog is dismissed, not cancelled, before the callback, so the cancel
				// listener does not run and an OK never also reaches backCalc.
				dismiss();
				((DialogCalcImple) mOwner).execCalc(text, mNum);
			} else if (id == R.id.BtnCalcCancel) {
				cancel();
			} else if (id == R.id.BtnCalcClear) {
				mTxtCalc.setText("");
			} else if (id == R.id.BtnCalcBack) {
				if (text.length() > 0) {
					mTxtCalc.setText(text.substring(0, text.length() - 1));
				}
			} else if (id != R.id.BtnCalcPoint || !text.contains(".")) {
				// A second point is ignored. With "12.5" shown, the point key changes nothing,
				// while a digit key such as 3 gives "12.53".
				mTxtCalc.setText(text + ((Button) v).getText());
			}
		}
	};
}
