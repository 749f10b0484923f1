/*
 * A drop-down popup that shows a text label, a close button and an optional details button. The
 * caller sets the text with setLabel and the row id with setRowid, then calls show to anchor it
 * below a view. Tapping the details button closes this popup and opens a PopupWindowSyosai given
 * the same row id.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.androidx.lifelogf.util.UtilEtc;

public class PopupWindow extends android.widget.PopupWindow {

	Context ctx;
	View popupView;
	Button btnDismiss;
	Button mBtnSyosai ;
	private long mRowid;

	public PopupWindow(Context context) {
		super(context);
		ctx = context;

		// レイアウトXMLから、Viewのインスタンスを生成
	    LayoutInflater inflater = LayoutInflater.from(ctx);
	    popupView = inflater.inflate(R.layout.popup, null);

	    // Viewオブジェクトを登録
	    setContentView(popupView);

	    // inflate済みのビューを取得
	    btnDismiss = (Button)popupView.findViewById(R.id.btn_dismiss);		//　閉じる
	    lblText = (TextView)popupView.findViewById(R.id.TextviewMemo);		//　メモ

	    mBtnSyosai = (Button)popupView.findViewById(R.id.btnSyosai);
	    mBtnSyosai.setOnClickListener(syosaiClickListener);
	    // Starts INVISIBLE, keeping its space; setRowid shows it for a valid row id, else GONE.
	    mBtnSyosai.setVisibility(View.INVISIBLE);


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
	TextView lblText;

	/*
	 *　詳細ポップアップを表示
	 */
    private View.OnClickListener syosaiClickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		UtilEtc.exeVibrator(ctx, FuncApp.mIsVibrate);	// バイブレーション
    		// Dismisses this popup first, then opens PopupWindowSyosai below the tapped button
    		// with the stored row id.
    		dismiss();		// ポップアップを終了
    		PopupWindowSyosai pws = new PopupWindowSyosai(ctx);
    		pws.setRowid(mRowid);
    		pws.show(v,0,0);
    	}
    };

    /*
     * 行IDセット、無効なら詳細ボタンを非表示
     */
    public void setRowid(long rowid){
    	mRowid = rowid;
    	// A row id of zero or less hides the details button and removes its space from the layout.
    	if (mRowid <= 0){
    		mBtnSyosai.setVisibility(View.GONE);
    	} else {
    		mBtnSyosai.setVisibility(View.VISIBLE);
    	}
    }

	/*
	 * 表示テキストセット
	 */
	public void setLabel(String labelText){
		lblText.setText(labelText);
	}

	/**
	 * 対象Viewの下にポップアップを表示する
	 * @param parent  対象となるView
	 */
	public void show(View parent,int x,int y) {
		// The popup is placed directly under the parent with zero offset, whatever x and y are
		// passed.
		showAsDropDown(parent, 0, 0);
	}

}
