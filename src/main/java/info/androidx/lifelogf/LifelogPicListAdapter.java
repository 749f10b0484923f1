/*
 * Backs a list of Lifelog entries in which each row shows a date and three square thumbnails. Each
 * thumbnail is a JPEG in MainActivity.APPDIR named by the entry's date plus "a1", "a2" or "a3".
 * Tapping a thumbnail stores the entry and slot in mSelePremama and mImageType, then opens a
 * dialog that previews the full image and offers gallery, camera and delete buttons. The gallery
 * and camera listeners copy that selection and the list scroll position into the hosting
 * LifelogPicListActivity before starting an activity for result, so the context must be that
 * activity. Dialog state lives in shared fields, so the buttons always act on the most recently
 * opened dialog.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilEtc;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Lifelog の画像一覧用アダプターのクラス
 */
public class LifelogPicListAdapter extends ArrayAdapter<Lifelog>{
	public static final String KEY_IMAGE = "KEY_IMAGE";
	public static final String KEY_PHOTO = "KEY_PHOTO";
	public static final String KEY_ROWID = "KEY_ROWID";
	private SharedPreferences sharedPreferences;
	private LifelogDao mPremamaDao;
	private List<Lifelog> items;
	private LayoutInflater inflater;
	private Lifelog mPremama;
	private Bitmap mBitmap;
	private String strSmallPic;
	private File file;
	private int mviewWidth = 0;
	private int mviewHeight = 0;
	private Display mDisplay;
	private Lifelog mSelePremama;
	/**
	 * Request codes passed to startActivityForResult, so the hosting activity can tell a camera
	 * result (8) from a gallery result (9).
	 */
	public static final int PHOTO_ID = 8;
	public static final int GALLERY_ID = 9;
	public static final int ACTIVITY_EDIT=0;
	private String mImageType;
	private Button mBtnPhoto,mBtnPicture,mBtnImgClear;
	private Dialog mDialog;
	private Uri mImageUri;
	/**
	 * Full path of the image shown in the open dialog; the delete listener reads it, and it stays
	 * empty until a dialog has been opened.
	 */
	private String mDetailfile ="";
	private ImageView mImageNow,mImageImage;
	/**
	 * Used for the full-size dialog decode; getView sets its sample size to 1 before each use.
	 */
	private BitmapFactory.Options mOpts = new BitmapFactory.Options();
	private Configuration mConfig;
	private Context mcontext;
	private BitmapFactory.Options mBmOp;

	/**
	 * コンストラクター
	 * @param context
	 * @param textViewResourceId
	 * @param objects
	 */
	public LifelogPicListAdapter(Context context,int textViewResourceId,List<Lifelog> objects) {
		
		super(context, textViewResourceId,objects);
		
		mcontext = context;
		// The cast throws ClassCastException unless the adapter is built with an Activity context.
		Activity activity = (Activity)context;
		
		mDisplay = activity.getWindowManager().getDefaultDisplay();
		// Screen size is read only here, at construction; thumbnail and preview sizes are derived
		// from this width.
		mviewWidth = mDisplay.getWidth();
		mviewHeight = mDisplay.getHeight();
		
		mConfig = context.getResources().getConfiguration();   

		// inPurgeable is set only on mOpts, the options for the dialog preview decode, not on the
		// thumbnail options.
		mOpts.inPurgeable=true;

		//共通データ(sharedPreferences)の取り込み
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		FuncApp.getSharedPreferences(sharedPreferences,context);
		
		//DAOの生成
		mPremamaDao = new LifelogDao(context);
			
		items = objects;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          
	    //イメージ用データ
		mBmOp = new BitmapFactory.Options();
		// A sample size of 4 decodes thumbnails at a quarter of each side, for example 2000x1500
		// becomes 500x375, which is one sixteenth of the pixels.
		mBmOp.inSampleSize = 4;
		
		//URI生成
		mImageUri = FileProvider.getUriForFile(context, "info.androidx.lifelogf.fileprovider", new File(context.getFilesDir() + "/work/ini.jpg"));
	}
	

	
	/**
	 * 描画
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final View view;
		
 
        // Rows are recycled, so every view and listener below is set again on each bind to avoid
        // showing a previous entry's data.
        if (convertView == null) {
            view = inflater.inflate(R.layout.handlist_row, null);
        } else {
            view = convertView;
        }

        // mPremama is overwritten by each bind, so the click listeners re-read items.get(position)
        // instead of relying on this field.
        mPremama = items.get(position);

        if (mPremama != null) {

        	//日付
            ((TextView) view.findViewById(R.id.txtHiduke)).setText(mPremama.getHiduke());
            
            //イメージ１----------------------------------------------------------------------
            
            ImageView imagePic1 = ((ImageView) view.findViewById(R.id.imagePic1));
            
            // The anonymous listener captures the final position, so a click resolves to the entry
            // that was bound when the listener was set.
            imagePic1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					//バイブレーション
					UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);
                   	mSelePremama = items.get(position);
                   	// The slot number tells the gallery, camera and delete paths which of the
                   	// three files to work on.
                   	mImageType = "1";						
					//設定用のダイアログ表示を行う						
			    	mDialog = new Dialog(mcontext);
			    	
			    	//カスタムダイアログを設定			    	
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Android accepts requestWindowFeature only before content is set, so the call
					// above must stay ahead of this one.
					mDialog.setContentView(R.layout.dialogimagesele);
					mDialog.setTitle(mcontext.getText(R.string.imageupload));
					
					//画像設定用のボタンの設定
					mBtnPicture = (Button)mDialog.findViewById(R.id.BtnPicture);
					mBtnPicture.setOnClickListener(pictureClickListener);
					
					mBtnPhoto = (Button)mDialog.findViewById(R.id.BtnPhoto);
					mBtnPhoto.setOnClickListener(photoClickListener);
					
					mBtnImgClear = (Button)mDialog.findViewById(R.id.BtnImgClear);
					mBtnImgClear.setOnClickListener(imgClearClickListener);
					
					//画像表示用のビュー
					mImageImage = (ImageView)mDialog.findViewById(R.id.imageImage);

		        	//詳細ファイル名を生成し、ファイルが存在するか否かの判断を行う。
		        	mDetailfile = "";
		        	// For example, a date string D gives APPDIR + D + "a1.jpg"; the same name is
		        	// used for the thumbnail below.
		        	mDetailfile = MainActivity.APPDIR + mSelePremama.getHiduke() + "a1" + ".jpg";

		        	File file  = new File(mDetailfile);
					// The clear button is enabled only when the file exists, so there is never
					// anything to delete on a missing image.
					if(file.exists()){
						try {
							mBtnImgClear.setEnabled(true);
							// A sample size of 1 decodes at full resolution; setImageViewFromFile
							// then scales the result down to fit the screen.
							mOpts.inSampleSize = 1;
							FileInputStream inputStream = new FileInputStream(file);
							mBitmap = BitmapFactory.decodeStream(inputStream, null, mOpts);
							inputStream.close();
							setImageViewFromFile(mImageImage,mBitmap);
						} catch (Exception e) {
							// Read errors are logged and the dialog still opens; a null decode
							// result makes setImageViewFromFile throw, and that also lands here.
							Log.e("error -- " , e.toString(), e);
						} 
					}else{
							mBtnImgClear.setEnabled(false);
							// Resource 0 clears any preview left from an earlier state of the
							// view.
							mImageImage.setImageResource(0);
					}

					
					//ダイアログの表示を行う
					mDialog.show();   
					
                }
            });

			//サムネイルを生成し表示する
			strSmallPic = MainActivity.APPDIR + mPremama.getHiduke() + "a1" + ".jpg";
			file  = new File(strSmallPic);
			
			if(file.exists()){
				// decodeFile returns null for an unreadable file, and setImageBitmap(null) then
				// leaves the slot blank instead of showing the placeholder.
				mBitmap = BitmapFactory.decodeFile(file.getPath(),mBmOp);
				imagePic1.setImageBitmap(mBitmap);
			}else{
				// Slots without a file show the stock photo drawable as a tap target.
				imagePic1.setImageResource(R.drawable.photo);
			}

			// Both sides come from the screen width, so the thumbnail is square; for example, 1080
			// * 3 / 10 gives 324 px.
			imagePic1.getLayoutParams().height = mviewWidth * 3 / 10;
			imagePic1.getLayoutParams().width = mviewWidth * 3 / 10;
		
			//イメージ２----------------------------------------------------------------------
			ImageView imagePic2 = ((ImageView) view.findViewById(R.id.imagePic2));
            
			imagePic2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					//バイブレーション
					UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);
                   	// Slot 2 follows the same flow as slot 1, using type "2" and file suffix "a2".
                   	mSelePremama = items.get(position);
                   	mImageType = "2";
					//設定用のダイアログ表示を行う						
			    	mDialog = new Dialog(mcontext);
			    	
			    	//カスタムダイアログを設定
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialog.setContentView(R.layout.dialogimagesele);
					mDialog.setTitle(mcontext.getText(R.string.imageupload));
					
					//画像設定用のボタンの設定
					mBtnPicture = (Button)mDialog.findViewById(R.id.BtnPicture);
					mBtnPicture.setOnClickListener(pictureClickListener);
					
					mBtnPhoto = (Button)mDialog.findViewById(R.id.BtnPhoto);
					mBtnPhoto.setOnClickListener(photoClickListener);
					
					mBtnImgClear = (Button)mDialog.findViewById(R.id.BtnImgClear);
					mBtnImgClear.setOnClickListener(imgClearClickListener);
					
					//画像表示用のビュー
					mImageImage = (ImageView)mDialog.findViewById(R.id.imageImage);

		        	//詳細ファイル名を生成し、ファイルが存在するか否かの判断を行う。
		        	mDetailfile = "";
		        	mDetailfile = MainActivity.APPDIR + mSelePremama.getHiduke() + "a2" + ".jpg";

		        	File file  = new File(mDetailfile);
					if(file.exists()){
						try {
							mBtnImgClear.setEnabled(true);
							mOpts.inSampleSize = 1;
							FileInputStream inputStream = new FileInputStream(file);
							mBitmap = BitmapFactory.decodeStream(inputStream, null, mOpts);
							inputStream.close();
							setImageViewFromFile(mImageImage,mBitmap);
						} catch (Exception e) {
							Log.e("error -- " , e.toString(), e);
						} 
					}else{
							mBtnImgClear.setEnabled(false);
							mImageImage.setImageResource(0);
					}

					
					//ダイアログの表示を行う
					mDialog.show();   
					
                }
            });

			//サムネイルを生成し表示する
			strSmallPic = MainActivity.APPDIR + mPremama.getHiduke() + "a2" + ".jpg";
			file  = new File(strSmallPic);
			
			if(file.exists()){
				mBitmap = BitmapFactory.decodeFile(file.getPath(),mBmOp);
				imagePic2.setImageBitmap(mBitmap);
			}else{
				imagePic2.setImageResource(R.drawable.photo);
			}

			imagePic2.getLayoutParams().height = mviewWidth * 3 / 10;
			imagePic2.getLayoutParams().width = mviewWidth * 3 / 10;
			
			//イメージ３----------------------------------------------------------------------

			ImageView imagePic3 = ((ImageView) view.findViewById(R.id.imagePic3));
          
			imagePic3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
               	
					//バイブレーション
					UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);
                   	// Slot 3 follows the same flow, using type "3" and file suffix "a3".
                   	mSelePremama = items.get(position);
                   	mImageType = "3";
					//設定用のダイアログ表示を行う						
			    	mDialog = new Dialog(mcontext);
			    	
			    	//カスタムダイアログを設定
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialog.setContentView(R.layout.dialogimagesele);
					mDialog.setTitle(mcontext.getText(R.string.imageupload));
				
					//画像設定用のボタンの設定
					mBtnPicture = (Button)mDialog.findViewById(R.id.BtnPicture);
					mBtnPicture.setOnClickListener(pictureClickListener);
				
					mBtnPhoto = (Button)mDialog.findViewById(R.id.BtnPhoto);
					mBtnPhoto.setOnClickListener(photoClickListener);
				
					mBtnImgClear = (Button)mDialog.findViewById(R.id.BtnImgClear);
					mBtnImgClear.setOnClickListener(imgClearClickListener);
				
					//画像表示用のビュー
					mImageImage = (ImageView)mDialog.findViewById(R.id.imageImage);

					//詳細ファイル名を生成し、ファイルが存在するか否かの判断を行う。
					mDetailfile = "";
					mDetailfile = MainActivity.APPDIR + mSelePremama.getHiduke() + "a3" + ".jpg";

					File file  = new File(mDetailfile);
				
					if(file.exists()){
						try {
							mBtnImgClear.setEnabled(true);
							mOpts.inSampleSize = 1;
							FileInputStream inputStream = new FileInputStream(file);
							mBitmap = BitmapFactory.decodeStream(inputStream, null, mOpts);
							inputStream.close();
							setImageViewFromFile(mImageImage,mBitmap);
						} catch (Exception e) {
							Log.e("error -- " , e.toString(), e);
						} 
					}else{
							mBtnImgClear.setEnabled(false);
							mImageImage.setImageResource(0);
					}

					//ダイアログの表示を行う
					mDialog.show();   
					 		
					}
            	});
			
			//サムネイルを生成し表示する
			strSmallPic = MainActivity.APPDIR + mPremama.getHiduke() + "a3" + ".jpg";
			file  = new File(strSmallPic);
			
			if(file.exists()){
				mBitmap = BitmapFactory.decodeFile(file.getPath(),mBmOp);
				imagePic3.setImageBitmap(mBitmap);
			}else{
				imagePic3.setImageResource(R.drawable.photo);
			}

			imagePic3.getLayoutParams().height = mviewWidth * 3 / 10;
			imagePic3.getLayoutParams().width = mviewWidth * 3 / 10;
			
			}
        return view;
    }

	
	/**
	 * データをImageView表示
	 * @param imageView
	 * @param bitmap bitmap
	 */
    public Bitmap setImageViewFromFile(ImageView imageView,Bitmap bitmap){
        // The image is capped at three quarters of the display width while keeping its aspect
        // ratio. For example, with a 1080 px display the cap is 810, and a 3000x2000 bitmap
        // becomes 810 by 810/3000*2000 = 540. A bitmap narrower than the cap keeps its own size.
        // The scaled bitmap is shown and also returned.
        int height, width;
        
        //画面サイズが大きい場合は、縮小する。
        double orgWidth = bitmap.getWidth();
        double orgHeight = bitmap.getHeight();
        	
        if((int)(mDisplay.getWidth()*3.0/4.0)<orgWidth){
        	width = (int)(mDisplay.getWidth()*3.0/4.0);
        	height= (int)(mDisplay.getWidth()*3.0/4.0/orgWidth*orgHeight);
        }else{
        	height = (int)orgHeight;
        	width = (int)orgWidth;
        }

		// BitmapResizable produces the scaled copy that is both displayed and returned.
		BitmapResizable bmResizable = new BitmapResizable(bitmap);
		//サイズ変更
		bmResizable.resize(width, height);
				imageView.setImageBitmap(bmResizable.getBitmapResize());
		
		return bmResizable.getBitmapResize();
				
    }

	/**
	 * 画像削除ボタンのリスナー
	 */
	private OnClickListener imgClearClickListener = new OnClickListener() {             
        // The delete button asks for confirmation first; only OK removes the file.
        public void onClick(View v) {

			UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);

	    	AlertDialog.Builder alert = new AlertDialog.Builder(mcontext);
	    	//タイトル設定
	    	alert.setTitle(mcontext.getText(R.string.delete));
	    	//メッセージ設定
	    	alert.setMessage(R.string.deleteMsg);
	    
	    	alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which) {

		        	//削除
		        	if(!mDetailfile.equals("")){
		        		// This deletes the file of the last dialog opened, because mDetailfile is
		        		// shared across all rows and slots.
		        		File  file = new File(mDetailfile);
		        		if(file.exists()){
		        			try {
								file.delete();
							} catch (Exception e) {
								Log.e("error -- " , e.toString(), e);
							} 
		        			// The preview is cleared right away, while setList afterward rebuilds
		        			// the rows so the thumbnail falls back to the placeholder.
		        			mImageImage.setImageResource(0);
		        		}
		        		
		        		//リストの更新
		        		((LifelogPicListActivity)mcontext).setList();
		        		
		        		//ダイアログを閉じる
		            	mDialog.dismiss();
		        	}
	    		}
	    	});

	    	alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which) {
	    			// Choosing No only closes the confirmation and leaves the image dialog open.
	    			return;
	    		}
	    	});

	    	alert.create().show();
	    	
        }
    };

	/**
	* RequestCode指定「画像」から「ギャラリー」を使う場合のリスナー
	*/
	private OnClickListener pictureClickListener = new OnClickListener() {             
	   // This opens any app that can return an image; the result reaches the activity with request
	   // code GALLERY_ID.
	   public void onClick(View v) {
		   
			UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);
			
	       Intent intent = new Intent();
	       intent.setType("image/*");
	       intent.setAction(Intent.ACTION_GET_CONTENT);
	       
	       //選択された情報を保存する
	       ((LifelogPicListActivity)mcontext).mPicPremama = mSelePremama;
	       ((LifelogPicListActivity)mcontext).mImageType = mImageType;
	       
			//ListViewの現在位置を保存
			((LifelogPicListActivity)mcontext).mListviewlastPos = ((LifelogPicListActivity)mcontext).listView.getFirstVisiblePosition();
			//px単位の現在位置を保存
			((LifelogPicListActivity)mcontext).mListviewlastTop  = ((LifelogPicListActivity)mcontext).listView.getChildAt(0).getTop();
	       		       
	       ((Activity) mcontext).startActivityForResult(intent, GALLERY_ID);
	       // The dialog is closed after launching, because the result is handled by the activity
	       // and not by this dialog.
	       mDialog.dismiss();

	   }
    };

	/**
	* RequestCode指定「カメラ」から「写真」を使う場合のリスナー
	*/
	private OnClickListener photoClickListener = new OnClickListener() {             
		   // EXTRA_OUTPUT makes the camera write to the FileProvider URI for work/ini.jpg made in
		   // the constructor, and the result arrives with PHOTO_ID.
		   public void onClick(View v) {

				UtilEtc.exeVibrator(mcontext, FuncApp.mIsVibrate);
				
				Intent intent = new Intent();
		        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); 
		        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		 
		        //選択された情報を保存する
				((LifelogPicListActivity)mcontext).mPicPremama = mSelePremama;
		        ((LifelogPicListActivity)mcontext).mImageType = mImageType;

		        //ListViewの現在位置を保存
				((LifelogPicListActivity)mcontext).mListviewlastPos = ((LifelogPicListActivity)mcontext).listView.getFirstVisiblePosition();
				//px単位の現在位置を保存
				((LifelogPicListActivity)mcontext).mListviewlastTop  = ((LifelogPicListActivity)mcontext).listView.getChildAt(0).getTop();

				// Starting an activity with no app that can handle it throws; the toast then
				// reports that no camera is available, and the dialog is closed either way.
				try { 
					((Activity) mcontext).startActivityForResult(intent, PHOTO_ID);
		        } 
		 
				 catch(Exception ex) { 
					 Toast.makeText(mcontext, "Not Support Camera",Toast.LENGTH_SHORT).show(); 
				}
				mDialog.dismiss();	

		   }
	    };
	
		/**
		 * The count comes from the list shared with ArrayAdapter.
		 */
		public int getCount() {
	    	return items.size();
		}
			
		/**
	    * 位置の取得
	    * @param item
	    * @return 位置
	    */
	   public int getPosition(Lifelog item)
	   {
	      // This is a linear search by row id that returns the first match, or -1 when no entry
	      // matches.
	      for (int i = 0; i < items.size(); i++)
	      {
	         if (items.get(i).getRowid() == item.getRowid())
	         {
	           return i;
	         }
	      }
	      return -1;
	   }
	   
	   /**
	    * 削除
	    * @param item
	    */
	   public void remove(Lifelog item)
	   {
	      // Only the first matching entry is removed. Because ArrayAdapter holds the same list,
	      // the removal changes the adapter's data too, but notifyDataSetChanged is not called
	      // here.
	      for (int i = 0; i < items.size(); i++)
	      {
	         if (items.get(i).getRowid() == item.getRowid())
	         {
	        	 items.remove(i);
	             return;
	         }
	      }
	   }

		public Lifelog getItem(int position) {
	    	return items.get(position);
	    }
		
		/**
		 * Each item's id is its database row id.
		 */
		public long getItemId(int position) {
	    	return items.get(position).getRowid();
	    }
}
