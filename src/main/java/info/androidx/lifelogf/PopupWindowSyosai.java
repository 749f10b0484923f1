package info.androidx.lifelogf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;

/**
 * 詳細ポップアップ
 * Popup showing the whole record of one Lifelog row as text, with a close button. Opened by
 * PopupWindow's details button.
 */
public class PopupWindowSyosai extends android.widget.PopupWindow {

	Context ctx;
	View popupView;
	Button btnDismiss;
	TextView lblText;
	private long mRowid;

	public PopupWindowSyosai(Context context) {
		super(context);
		ctx = context;

		// レイアウトXMLから、Viewのインスタンスを生成
		popupView = LayoutInflater.from(ctx).inflate(R.layout.popupsyosai, null);
		setContentView(popupView);

		btnDismiss = (Button)popupView.findViewById(R.id.btn_dismiss);		//　閉じる
		lblText = (TextView)popupView.findViewById(R.id.TextviewSyosai);	//　詳細

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		// ポップアップ外側がタッチされたときに、ポップアップを消す
		setOutsideTouchable(true);
		// backボタン対応
		setBackgroundDrawable(new BitmapDrawable());

		// 「閉じる」ボタンのクリック
		btnDismiss.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/*
	 * 行IDセット、その日のデータを表示
	 */
	public void setRowid(long rowid){
		mRowid = rowid;
		Lifelog lifelog = new LifelogDao(ctx).load(mRowid);
		if (lifelog != null) {
			lblText.setText(FuncApp.outInfoText(ctx, lifelog));
		}
	}

	/**
	 * 画面の中央にポップアップを表示する
	 * @param anchor  the view that was tapped; x and y offset the popup from the centre
	 */
	public void show(View anchor, int x, int y) {
		// The anchor is the details button of the popup just closed, which has left its window,
		// so the popup is placed over the activity's window.
		showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.CENTER, x, y);
	}
}
