/*
 * Turns a list of Lifelog records into one or two line charts of a single measure per day, with a
 * date strip underneath and tap selection of points. The constructor stores the mode fields and
 * calls setData. setData parses the measure chosen by mNowGraph into Plot entries in plots and
 * plots2, records the date range, value extremes and averages, then pads the vertical range.
 * setPoint derives the pixel scales (height, nx, dx, dy) from the view size. onDraw and
 * onTouchEvent each call setPoint first and use the same coordinate formula, so a tap is matched
 * against where points were drawn.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GraphView extends View {
    public static final int X_YOHAKU  = 30;    // 余白
	/**
	 * Compared with Graph2Activity.GRAPH_MONTH1..GRAPH_MONTH4 in onDraw to choose how densely day
	 * labels are printed.
	 */
	private int mNowGraphMonth = 0;
	/**
	 * Compared with the Graph2Activity graph constants to choose which Lifelog fields setData
	 * reads, and which grid spacing and line rules onDraw uses.
	 */
	private int mNowGraph = 0;
	/**
	 * When true the view takes exactly the width passed to the constructor, and day labels are
	 * thinned more; when false the width may be multiplied.
	 */
	public boolean mIsFit = true;
    /**
     * Pixel offset added to every day's x position, for grid lines, points and tap matching alike,
     * so day index 0 sits 30 px from the left edge.
     */
    public static final int LEN_DAY = 30;	// 左の余白
    public static final int GRAPH_MARGINRIGHT = 0;	// 右の余白
    /**
     * Static, so every GraphView instance shares the value last written by setPoint: one sixth of
     * the view height, capped at 100.
     */
    public static int DIV_HEIGHT = 100;	// 日付の部分の高さ
    /**
     * Subtracted from a point's y only when matching a tap in onTouchEvent; onDraw does not apply
     * it.
     */
    public static int DIV_HEIGHTHI = 0;	// 日付の部分のポイント上の高さ補正用

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M/dd");
	/**
	 * Pixel position of the point picked by the last tap; onDraw rings it, and null means nothing
	 * is selected.
	 */
	private PointF mSelePoint;
	/**
	 * Set on ACTION_UP only when the finger barely moved, and cleared as soon as it is acted on.
	 */
	private boolean mIsTouch = false; // 選択されているか否か
	private Context mContext;
	private View mParentView;

    /**
     * 描画用Paint
     */
    private Paint paint;
    /**
     * onDraw declares a local paint_date that hides this field, so the field is reached through
     * this.paint_date there and is used for the maximum-value label.
     */
    private Paint paint_date;

    /**
     * データ
     */
    private List<Plot> plots = null;
    /**
     * Second series. setData fills it only in GRAPH_KETUATU mode, and both lists are replaced on
     * every setData call.
     */
    private List<Plot> plots2 = null;

    /**
     * Epoch milliseconds of the latest and earliest log dates over all logs, placeholders
     * included; setPoint turns their difference into the day count nx, and onDraw starts the date
     * strip at minTime.
     */
    private long maxTime;
    private long minTime;
    private long maxRealTime;
    private long minRealTime;
    
    /**
     * After setData these are the padded axis bounds covering both series; a value v is drawn at y
     * = (maxWeight - v) * dy.
     */
    private float maxWeight;
    private float minWeight;
    /**
     * Extremes of the first group of values (weight and ketuatu3) from saved logs; the minimum
     * starts at Float.MAX_VALUE.
     */
    private float maxWeight1;
    private float minWeight1;
    /**
     * Extremes of the second group of values (wt and ketuatu4) from saved logs.
     */
    private float maxWeight2;
    private float minWeight2;
    /**
     * Values that get the max/min circles, labels and horizontal lines in onDraw: the first pair
     * for plots and the second pair for plots2.
     */
    private float maxRealWeight;
    private float minRealWeight;
    private float maxRealWeight2;
    private float minRealWeight2;
    
    /**
     * Mean of every positive value of saved logs; mHeikin1 and mHeikin2 are the means of the first
     * and second groups alone.
     */
    private float mHeikin = 0;  //平均
    private float mHeikin1 = 0;  //平均
    private float mHeikin2 = 0;  //平均

    /**
     * 1plot（「棒線の1セット」を表す構造体）
     */
    class Plot {
    	/**
    	 * Day number (epoch ms divided by 86,400,000), not milliseconds; x positions subtract
    	 * minTime converted to days the same way.
    	 */
    	long time;
        /**
         * Plotted value; zero marks a missing reading, and some modes skip lines or points for it.
         */
        float data;
        /**
         * null for placeholder entries built from logs without a rowid, "Y" for saved ones; null
         * entries are drawn only as a small gray dot.
         */
        String kubun;
        /**
         * 0 or 1. Each unit adds half a day width to x, so two values on one day sit side by side;
         * for example dx 20 with half 1 shifts the point 10 px right. A value of 1 also gets a
         * white inner dot.
         */
        int half = 0;
        String extension = "";
        String extension2 = "";
        String extension3 = "";
        /**
         * Date string copied from the log and shown on the first line of the popup.
         */
        String hiduke = "";
        /**
         * Passed to the popup on selection; placeholders carry -1.
         */
        long rowid;
        
        Plot(final long time_, final float data_, final String kubun_, final int half_,
        		final String extension_, final String extension2_, final String extension3_,
        		final String hiduke_, final long rowid_) {
        	time = time_;
        	data = data_;
        	kubun = kubun_;
        	half = half_;
        	extension = extension_;
        	extension2 = extension2_;
        	extension3 = extension3_;
        	hiduke = hiduke_;
        	rowid = rowid_;
        }
    }
    
    // コンストラクタ
    public GraphView(Context context , List<Lifelog> logs_ , int wid
    		, boolean isfit, int _now_graph_month, int _now_graph, View parentView) {
        super(context);
        mContext = context;
        mParentView = parentView;
        mIsFit = isfit;		// 全体表示か否か
        mNowGraphMonth = _now_graph_month;
        mNowGraph = _now_graph;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xFF, 0x64, 0xAA));
        paint_date = new Paint();
        paint_date.setAntiAlias(true);
        paint_date.setTextSize(24);
        paint_date.setColor(Color.BLACK);

        // Must run after mNowGraph is assigned, because setData switches on it; logs_ must not be
        // null, since both setData and the width code read it.
        setData(logs_);
        
        if(mIsFit) {
			width = wid;	// 幅の設定。
        }
        else {
        	// Multiplier for the wider mode. Every branch below yields wid * dd: with 40 logs and
        	// wid 720 the view is 2160 px wide, and with five or fewer logs it stays 720.
        	int dd = 3;
        	if(logs_.size() <= 5) dd = 1;
        	if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH1) {
            	this.width = (wid) * dd;	// 幅の設定。
        	}
        	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH2) {
            	this.width = wid * dd;	// 幅の設定。
        	}
        	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH3) {
            	this.width = wid * dd;	// 幅の設定。
        	}
        	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH4) {
            	this.width = wid * dd;	// 幅の設定。
        	}
        	else {
        		this.width = wid * dd;	// 幅の設定。
        	}
        }
        
        // The width is fixed in pixels and the height fills the parent; setPoint later divides
        // this width among the days.
        setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
        // setLayoutParams()は自分の親に対して処理をする
    }

    /**
     * height is reset by setPoint to the plotting area only, which is the view height minus the
     * date strip.
     */
    private int width, height;   //自ViewのWidthとHeight
    private int    nx;           //横軸の日数
    private float  ny;           //縦軸の幅
    private float  dx, dy  ;     //横軸、縦軸の1目盛りの大きさ
    /**
     * Coordinates of the accepted tap, taken from the ACTION_UP event.
     */
    private float  x, y    ;     //タッチ位置x,y

    /**
     * Coordinates of ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a drag.
     */
    private float lastTouchX;	// 選択したときのX,Y
    private float lastTouchY;

    /* タッチイベント発生 */
	@Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_UP can set mIsTouch, and only when the finger moved less than 25 px on both
        // axes; ACTION_DOWN and every other action leave it false, so the hit test below runs once
        // per tap.
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
          mIsTouch = false;
          lastTouchX = e.getX();
          lastTouchY = e.getY();
          break;
        case MotionEvent.ACTION_UP:
        	// 押した位置と離した位置がほぼ同じ場合のみタップとみなす
        	float x1 = e.getX();
            float y1 = e.getY();

            if(Math.abs(lastTouchX - x1) < 25
        		&& Math.abs(lastTouchY - y1) < 25
        	) {
      			mIsTouch = true;
          	}
          break;
        }

		if(mIsTouch) {
			mIsTouch = false;
			this.x = e.getX(); //タッチ位置
	        this.y = e.getY(); //タッチ位置
			Log.v("aaa", String.valueOf(x) + ":" + String.valueOf(y));
			// Recomputes dx, dy and height from the current size, so the positions computed here
			// match the ones onDraw used.
			setPoint();
			
	        // Placeholder result. distance_min starts far larger than any on-screen distance, so
	        // any real point replaces it.
	        Plot po_min = new Plot(0, 0, null, 0, "", "", "", "", -1);
	        PointF point = new PointF(x, y);
			PointF po_min_po = new PointF(x, y);
	        double distance_min = 9999999;
	        for(int n = 0; n < 2; n++) {	// 0:上のグラフ、1:下のグラフ
	            List<Plot> plots_ = new ArrayList<Plot>();
	        	if(n == 0) plots_ = plots;
	        	else if(n == 1) plots_ = plots2;
	
				// setData always creates both lists, so an empty plots2 simply contributes no
				// candidates.
				if(plots_ == null) break;
				else {
		            for(Plot po : plots_) {
		            	// タップ位置に一番近い点を探す
		            	float x1 = (po.time - minTime / 1000 / 60 / 60 / 24)*dx + dx * (po.half) / 2 + LEN_DAY;
		                float y1 = (maxWeight - po.data) * dy - DIV_HEIGHTHI;
		
		                PointF tapPoint = new PointF(x1 , y1);
		
		                double distance = UtilEtc.getDistance(point, tapPoint);
		                // Strict comparison keeps the earlier point on a tie, plots before plots2.
		                if(distance_min > distance) {
		                	po_min = po;
		                	distance_min = distance;
		                	po_min_po = tapPoint;
		                }
		            }
				}
	        }
	        
	        // A point counts only within 50 px of the tap; otherwise any existing selection is
	        // cleared. Both paths redraw. Every event returns true, because a View that returns
	        // false on ACTION_DOWN receives no later ACTION_UP.
	        if(distance_min < 50) {
	        	mSelePoint = po_min_po;
				invalidate();
		        PopupWindow pop = new PopupWindow(mContext);
		        // Popup text is the date string, a line break, then the value.
		        pop.setLabel(po_min.hiduke + System.getProperty("line.separator") + String.valueOf(po_min.data));
		        pop.setRowid(po_min.rowid);
		        pop.show(mParentView, 0, 0);
		        return true;
	        }
	        else {
	        	mSelePoint = null;
				invalidate();
	        	return true;
	        }
        }
		return true;
    }

    
    //プロパティの設定
    private void setPoint(){
        // Date strip height. Example: a 900 px view gives 150, capped to 100, leaving height 800
        // for the plot.
        DIV_HEIGHT = getHeight() / 6;	// 日付の部分の高さ
        if(DIV_HEIGHT >= 100) DIV_HEIGHT = 100;
        height = getHeight() - DIV_HEIGHT;
        // Inclusive day count: logs 30 days apart give nx 31. Integer division drops any leftover
        // hours.
        nx     = (int) ((maxTime - minTime) / 1000 / 60/ 60 / 24) + 1;   //日数
        // At least 1, so dy stays finite when every value is the same.
        ny     = Math.max((maxWeight - minWeight), 1);
        // Width per day, then trimmed so the last column stays inside the view. Example: width
        // 720, nx 31 gives 23.23, minus 1, so 22.23 px.
        dx     = (float) width / nx;
        // 端数をちょっと補正するようにしてみる
        if(nx <= 31) dx -= 1f;
        else if(nx <= 62) dx -= 0.5f;
        else if(nx <= 155) dx -= 0.2f;
        else dx -= 0.1f;
        // Pixels per value unit. Because ny = maxWeight - minWeight, minWeight lands exactly on
        // the bottom of the plot area (y = height) and maxWeight at y = 0.
        dy     = height / ny ;
    }

    
	@Override
	protected void onDraw(Canvas canvas) {
    	// 色
    	int fontcolor = getResources().getColor(R.color.graphtext);	// 文字色
    	int touroucolor = getResources().getColor(R.color.graytext);	// グレー
		int bgcolor = getResources().getColor(R.color.back);	// 背景色
    	int maxcolor = getResources().getColor(R.color.graphmax);	// 最大値のグラフ色
    	int mincolor = getResources().getColor(R.color.graphmin);	// 最小値のグラフ色
    	int titlecolor = getResources().getColor(R.color.titlecolor);	// タイトル色
    	int daybarcolor = getResources().getColor(R.color.daybarcolor);	// 日付の下のバー色

		int usecolor = bgcolor;
		// The whole canvas is first filled with the graphtext color resource; with no plots
		// nothing else is drawn.
		canvas.drawColor(fontcolor);

        if (plots != null && plots.size() > 0) {
			// 日付の処理の設定
			setPoint();
			// Today's year, month and date are compared against each column to place the today
			// marker.
			Calendar now = Calendar.getInstance();	// 今日の年月日
			long param_time = now.getTimeInMillis() / 1000 / 60 / 60 / 24;
			int param_year = Calendar.getInstance().get(Calendar.YEAR);
			int param_month= Calendar.getInstance().get(Calendar.MONTH) + 1;
			int param_date = Calendar.getInstance().get(Calendar.DATE);
			Calendar cal_date = Calendar.getInstance();

			// Starts at the earliest log date; the date loop advances it one day per column.
			cal_date.setTimeInMillis(minTime);
			
	        //塗り潰したいRectをTypeFillのPaintで描画する
	        Paint paint = new Paint();
	        paint.setStyle(Paint.Style.FILL);
	        paint.setColor(touroucolor);
	        Paint nowpaint = new Paint();
	        nowpaint.setStyle(Paint.Style.FILL);
	        // The today marker is filled with the back color resource.
	        nowpaint.setColor(usecolor);

	    	Paint linepaint = new Paint();
	    	linepaint.setAntiAlias(true);
	    	linepaint.setStyle(Paint.Style.STROKE);
	    	linepaint.setStrokeWidth(2);
	    	linepaint.setColor(Color.parseColor("#8b4513"));
	    	Paint paint_dot = new Paint();
	    	paint_dot.setAntiAlias(true);
	    	paint_dot.setStyle(Paint.Style.STROKE);
	    	paint_dot.setStrokeWidth((float) 0.5);
	    	paint_dot.setColor(touroucolor);
	    	Paint paint_dot2 = new Paint();
	    	paint_dot2.setAntiAlias(true);
	    	paint_dot2.setStyle(Paint.Style.STROKE);
	    	paint_dot2.setStrokeWidth(1);
	    	paint_dot2.setColor(touroucolor);	// 色

	    	Paint paint_dot_max = new Paint();
	    	paint_dot_max.setAntiAlias(true);
	    	paint_dot_max.setStyle(Paint.Style.STROKE);
	    	paint_dot_max.setStrokeWidth(2);
	    	paint_dot_max.setColor(maxcolor);
	    	Paint paint_dot_min = new Paint();
	    	paint_dot_min.setAntiAlias(true);
	    	paint_dot_min.setStyle(Paint.Style.STROKE);
	    	paint_dot_min.setStrokeWidth(2);
	    	paint_dot_min.setColor(mincolor);
	        
	        // Local paint for month numbers in black; it hides the field of the same name.
	        Paint paint_date = new Paint();
	        paint_date.setAntiAlias(true);
	        paint_date.setTextSize(24);
	        paint_date.setColor(Color.parseColor("#000000"));	// 月の文字色
	
	        Paint paint_day = new Paint();
	        paint_day.setAntiAlias(true);
	        paint_day.setTextSize(24);
	        paint_day.setColor(fontcolor);
	        
			// 文字サイズ
	        Paint.FontMetrics fm = paint_day.getFontMetrics();
			
			// Places month and day text in the date strip. Example with textHeight 28 and
			// DIV_HEIGHT 100: bottom 50 and 50-14-28 >= 0, so months sit at height+22 and days at
			// height+50. With DIV_HEIGHT 60 the test fails, giving offsets 19 and 47.
			float textHeight = fm.descent - fm.ascent;
			float bottom = DIV_HEIGHT / 2;
			float yposi = bottom - textHeight / 2 - 0;
			float yposi2 = bottom - 0;

			// 日付の表示位置調整
			if(bottom - textHeight / 2 - textHeight < 0) {
				yposi = textHeight / 2 + 5;
				yposi2 = textHeight + 5 + textHeight / 2;
			}
			else {
				yposi = DIV_HEIGHT / 2 - textHeight;
			}
	        
	        Paint dot_paint = new Paint();
	        dot_paint.setAntiAlias(true);
	        dot_paint.setStyle(Paint.Style.STROKE);
	        dot_paint.setStrokeWidth(1);
	        dot_paint.setColor(touroucolor);	// 色
	
	        Paint dot_paint2 = new Paint();
	        dot_paint2.setAntiAlias(true);
	        dot_paint2.setStyle(Paint.Style.STROKE);
	        dot_paint2.setStrokeWidth((float) 0.2);
	        dot_paint2.setColor(touroucolor);	// 色

			// 縦軸の規模を自動的にきめる
			int blocktate = 1;	// 水平線の間隔。これが1なら毎回出現
			if(ny > 10000) blocktate = 2000;
			else if(ny > 5000) blocktate = 1000;
			else if(ny > 2000) blocktate = 500;
			else if(ny > 1000) blocktate = 200;
			else if(ny > 500) blocktate = 100;
			else if(ny > 100) blocktate = 50;
			else if(ny > 30) blocktate = 10;
			else if(ny > 20) blocktate = 5;
			else blocktate = 1;
			
			// Each candidate line stands for the value minWeight plus ii steps and is drawn at
			// height - ii*step*dy. It is kept when that value is a multiple of blocktate, and kept
			// always when blocktate is 1. The default mode steps by 1 unit, GRAPH_KETUATU by 0.5.
			switch(mNowGraph) {
			default:
				for(int ii = 0;ii < ny*2;ii++) {
					if((minWeight + ii*(1f)) % blocktate == 0) {
						canvas.drawLine(0, height-1f*ii*dy, width, height-1f*ii*dy, dot_paint2);
					}
					else {
						if(blocktate == 1) {
							canvas.drawLine(0, height-1f*ii*dy, width, height-1f*ii*dy, dot_paint2);
						}
					}
				}
				break;
			case Graph2Activity.GRAPH_KETUATU:		/* 血圧 */
				for(int ii = 0;ii < ny*2;ii++) {
					if((minWeight + ii*(0.5f)) % blocktate == 0) {
						canvas.drawLine(0, height-0.5f*ii*dy, width, height-0.5f*ii*dy, dot_paint2);
					}
					else {
						if(blocktate == 1) {
							canvas.drawLine(0, height-0.5f*ii*dy, width, height-0.5f*ii*dy, dot_paint2);
						}
					}
				}
				break;
			case Graph2Activity.GRAPH_WEIGHT:			/* 体重 */
			case Graph2Activity.GRAPH_BMI:			/* カロリー */
			case Graph2Activity.GRAPH_WATER:		/* 水分摂取量 */
			case Graph2Activity.GRAPH_SLEEP:		/* 睡眠時間 */
			case Graph2Activity.GRAPH_HEIGHT:		/* 身長 */
			case Graph2Activity.GRAPH_BODYFATPER:		/* 全身脂肪率 */
			case Graph2Activity.GRAPH_MYAKU:		/* 脈拍 */
				// Multiples of blocktate use the stroke-width-1 paint. When blocktate is 1, whole
				// values fall in the first branch, and the half-unit values that pass the rounding
				// test get the 0.2-width paint.
				for(int ii = 0;ii < ny*2;ii++) {
					if((minWeight + ii*(0.5f)) % blocktate == 0) {
						canvas.drawLine(0, height-0.5f*ii*dy, width, height-0.5f*ii*dy, dot_paint);
					}
					else {
						if(blocktate == 1) {
							if((Math.round((minWeight + ii*(0.5f))*10)) % (blocktate*5) == 0) {
							canvas.drawLine(0, height-0.5f*ii*dy, width, height-0.5f*ii*dy, dot_paint2);
							}
						}
					}
				}
				break;
			case Graph2Activity.GRAPH_TAION:		/* 体温 */
				// 0.01刻みの線を引く。0.5周りを太線、0.1を薄い線
				for(int ii = 0;ii < ny*100;ii++) {
					if((minWeight + ii*(0.01f)) % blocktate == 0) {
						canvas.drawLine(0, height-0.01f*ii*dy, width, height-0.01f*ii*dy, dot_paint);
					}
					else {
						if(blocktate == 1) {
							if(Math.round((minWeight + ii*(0.01f))*100) % (blocktate*50) == 0) {
								canvas.drawLine(0, height-0.01f*ii*dy, width, height-0.01f*ii*dy, dot_paint);
							}
							else if(Math.round((minWeight + ii*(0.01f))*100) % ((blocktate)*10) == 0) {
								canvas.drawLine(0, height-0.01f*ii*dy, width, height-0.01f*ii*dy, dot_paint2);
							}
						}
					}
				}
				break;
			}

	        Paint spacepaint = new Paint();
	        spacepaint.setStyle(Paint.Style.FILL);
	        spacepaint.setColor(daybarcolor);	// 日付の行
	        // Fills the date strip below the plot area with the daybarcolor resource.
	        canvas.drawRect(0, this.height, this.width, this.height + DIV_HEIGHT, spacepaint); // 塗る

	        // 日付表示
	        int mouth_old = 0;
	        // One column per day. Each label and vertical line is centered at LEN_DAY + dx*i, the
	        // same x as points with half 0.
	        for(int i = 0; i < nx; i++) {
				int year = cal_date.get(Calendar.YEAR);
				int month = cal_date.get(Calendar.MONTH) + 1;
				int date = cal_date.get(Calendar.DATE);
				int day = cal_date.get(Calendar.DAY_OF_WEEK);
	            // 今日表示
	            if(param_year == year && param_month == month && param_date == date) {
	            	canvas.drawRect(LEN_DAY + dx*i - dx/2, this.height-2, LEN_DAY + dx*i + dx/2, this.height + 4, nowpaint);
	            }
	            // 曜日の色
	            if(day == Calendar.SUNDAY) {
	            	// Sunday and Saturday day numbers get their own colors; every other day uses
	            	// the graytext color resource.
	            	paint_day.setColor(Color.parseColor("#E60012"));	// 日曜日
	            }
	            else if(day == Calendar.SATURDAY) {
	            	paint_day.setColor(Color.parseColor("#0071BC"));	// 土曜日
	            }
	            else {
	            	paint_day.setColor(touroucolor);
	            }
	            float length = paint_day.measureText(String.valueOf(date));	// 日付の幅
	            // mouth_old starts at 0, so the first column always takes this branch, as does
	            // every later month change. It draws a vertical line (the 1-px paint on the 1st,
	            // the 0.5-px paint otherwise), the month number and the day, but omits the day in
	            // fit mode for GRAPH_MONTH4.
	            if(mouth_old != cal_date.get(Calendar.MONTH) + 1) {
	            	if(date == 1) canvas.drawLine(LEN_DAY + dx*i, 0, LEN_DAY + dx*i, height, paint_dot2);
	            	else canvas.drawLine(LEN_DAY + dx*i, 0, LEN_DAY + dx*i, height, paint_dot);

	            	float length2 = paint_day.measureText(String.valueOf(cal_date.get(Calendar.MONTH) + 1));	//月の文字幅

	            	canvas.drawText(String.valueOf(cal_date.get(Calendar.MONTH) + 1), LEN_DAY + dx*i - length2 / 2, this.height + yposi, paint_date);
	            	if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH4) {
	            		if(mIsFit == false) canvas.drawText(String.valueOf(date), LEN_DAY + dx*i - length/2, this.height + yposi2, paint_day);
	            	}
	            	else {
	            		canvas.drawText(String.valueOf(date), LEN_DAY + dx*i - length/2, this.height + yposi2, paint_day);
	            	}
	            }
	            else {
	            	// 日付出力の設定
	            	boolean hyouji = true;
	            	if(mIsFit) {
		            	if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH1) {
		            		if(date % 5 != 0) hyouji = false;
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH2) {
		            		if(date % 10 != 0) hyouji = false;
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH3) {
		            		if(date % 15 != 0) hyouji = false;
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH4) {
		            		if(date != 1) hyouji = false;	// 毎月1日のみ
		            	}
		            	else {
		            		hyouji = false;
		            	}
	            	}
	            	else {
		            	if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH1) {
		            		// 毎日出力
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH2) {
		            		if(date % 2 != 0) hyouji = false;
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH3) {
		            		if(date % 5 != 0) hyouji = false;
		            	}
		            	else if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH4) {
		            		if(date % 10 != 0) hyouji = false;
		            	}
		            	else {
		            		hyouji = false;
		            	}
	            	}
	            	if(hyouji) {
			            canvas.drawLine(LEN_DAY + dx*i, 0, LEN_DAY + dx*i, height, paint_dot);

			            if(mNowGraphMonth == Graph2Activity.GRAPH_MONTH1) {
				            canvas.drawText(String.valueOf(date), LEN_DAY + dx*i - length/2, this.height + yposi2, paint_day);
			            }
			            else if(date % 30 != 0) {	// 30日には出さない(被るので)
				            canvas.drawText(String.valueOf(date), LEN_DAY + dx*i - length/2, this.height + yposi2, paint_day);
			            }
	            	}
	            }
		        mouth_old = cal_date.get(Calendar.MONTH) + 1;
	            // Advances the real calendar, so month lengths and weekdays follow actual dates
	            // rather than a fixed 30-day month.
	            cal_date.add(Calendar.DAY_OF_MONTH, 1);	// 1日追加
	        }
            
            final int color = getResources().getColor( R.color.graytext );
                
        	// 縦軸と横軸
        	this.paint.setColor(color);
        	this.paint.setStrokeWidth(0.5f);
        	// Two segments: a vertical axis at x=2 and a horizontal axis at y=height-2.
        	canvas.drawLines(new float[]{2, 0, 2, this.height-2, 2, this.height-2, this.width-2, this.height-2}, this.paint);
            
            this.paint.setColor(Color.rgb( 0, 0, 0x19));	// グラフカラー
            this.paint.setStrokeWidth(2);
            
            Paint cir_paint = new Paint();
            int tb_color = Color.parseColor("#FFFFFF");
            int tb_color_nai = getResources().getColor( R.color.graytext );
            cir_paint.setAntiAlias(true);
            cir_paint.setColor( tb_color_nai );						// 丸の線の色
            cir_paint.setStrokeWidth(2);
            Paint cir_paint_in = new Paint();
            cir_paint_in.setAntiAlias(true);
            cir_paint_in.setColor(tb_color);							// 丸の色
            cir_paint_in.setStrokeWidth(2);

            Paint paint_cir_max = new Paint();
            paint_cir_max.setColor( maxcolor );						// 丸の色
            paint_cir_max.setStrokeWidth(2);
            Paint paint_cir_min = new Paint();
            paint_cir_min.setColor( mincolor );						// 丸の色
            paint_cir_min.setStrokeWidth(2);

            Paint paint_cir_non = new Paint();
            paint_cir_non.setColor( getResources().getColor( R.color.graytext ) );						// 丸の色
            paint_cir_non.setStrokeWidth(2);
            
	        Paint paint_line = new Paint();
	        int line_color = getResources().getColor( R.color.graytext );
	        paint_line.setAntiAlias(true);
	        paint_line.setColor(line_color);							// 色
	        paint_line.setStrokeWidth(3);
			
			// 最大値と最小値を二重丸で表現したい(文字も)
			this.paint_date.setColor(maxcolor);
	        Paint paint_min = new Paint();
	        paint_min.setAntiAlias(true);
			paint_min.setTextSize(24);
	        paint_min.setColor(mincolor);

            // Pass 0 draws plots against maxRealWeight/minRealWeight, pass 1 draws plots2 against
            // maxRealWeight2/minRealWeight2.
            for(int n = 0; n < 2; n++) {	// 0:上のグラフ、1:下のグラフ
            	
            	// Flags so that only the first point equal to the maximum, and the first equal to
            	// the minimum, get a value label.
            	int cur_max_weight = 0;
            	int cur_min_weight = 0;

                List<Plot> plots_ = new ArrayList<Plot>();
                float cur_maxWeight = maxRealWeight;
                float cur_minWeight = minRealWeight;
                if(n == 1) {
                	cur_maxWeight = maxRealWeight2;
                	cur_minWeight = minRealWeight2;
                }

            	paint_line.setColor(line_color);
            	if(n == 0) plots_ = plots;
            	else if(n == 1) plots_ = plots2;

                if (plots_ == null) break;

                // Null until the first point, which is then joined to itself, giving a zero-length
                // segment.
                PointF prevPoint = null;
                int i = 0;
    			Plot prev_weight = null;
                for(Plot plot : plots_) {
                	int lineflg = 0;	// 点も描画するかどうかのフラグ
        			
        			// Same x formula as the tap test; y leaves out DIV_HEIGHTHI.
        			float x1 = (plot.time - minTime / 1000 / 60 / 60 / 24)*dx + dx * (plot.half) / 2 + LEN_DAY;
                    float y1 = (maxWeight - plot.data) * dy;
                    // Previous entry in list order, or the first entry itself for the first point;
                    // used to skip lines next to zero values.
                    if(i > 0) prev_weight = plots_.get(i - 1);
                    else prev_weight = plots_.get(0);
        			
                    if(prevPoint == null) {
                		prevPoint = new PointF(x1 , y1);
                    }

	                // GRAPH_KETUATU joins two points only when both values are positive but always
	                // marks the point. GRAPH_TAION both joins and marks only when both are
	                // positive. Other modes always join, including to zero-valued placeholders.
	                switch (mNowGraph) {
					case Graph2Activity.GRAPH_KETUATU:		/* 血圧 */
						if(plot.data > 0 && prev_weight.data > 0) canvas.drawLine(x1, y1, prevPoint.x, prevPoint.y, paint_line);
						lineflg = 1;
						break;
					case Graph2Activity.GRAPH_TAION:		/* 体温 */
						// 前後とも値がある場合のみ線を引く
						if(plot.data > 0 && prev_weight.data > 0) {
							canvas.drawLine(x1, y1, prevPoint.x, prevPoint.y, paint_line);
							lineflg = 1;
						}
						break;
					default:
						canvas.drawLine(x1, y1, prevPoint.x, prevPoint.y, paint_line);
						lineflg = 1;
						break;
	                }
                    // Updated even when no segment was drawn, so the next segment starts from this
                    // point rather than from an older one.
                    prevPoint = new PointF(x1 , y1);
	                int type = plot.half;

					// Placeholders get a 3 px gray dot. A saved point exactly equal to this pass's
					// maximum gets a 6 px max-color circle with its value above. One equal to the
					// minimum gets a min-color circle with its value drawn 30 px below in the min
					// color.
					if(lineflg != 0) {
						if(plot.kubun == null) {
							canvas.drawCircle(x1, y1, 3, paint_cir_non);
						}
						else if(plot.data == cur_maxWeight) {
							String s = "" + String.valueOf(plot.data);
	                		float length = this.paint_date.measureText(s);	// 点の文字幅
                            canvas.drawCircle(x1, y1, 6, paint_cir_max);
		                    if(cur_max_weight == 0) canvas.drawText(s, x1 - length/2, y1 - 20, this.paint_date);
		                    cur_max_weight = 1;
						}
						else if(plot.data == cur_minWeight) {
	                		float length = this.paint_date.measureText("");	// 点の文字幅
		                    canvas.drawCircle(x1, y1, 6, paint_cir_min);
		                    if(cur_min_weight == 0) {
		                    	if(plot.data > prev_weight.data) {
		                    		canvas.drawText("", x1 - length/2, y1 - 20, this.paint_date);
		                    	}
		                    	else {
		                    		canvas.drawText("", x1 - length/2, y1 + 30, this.paint_date);
		                    	}
		                    	paint_min.measureText(String.valueOf(plot.data));
		                    	canvas.drawText(String.valueOf(plot.data), x1 + length/2, y1 + 30, paint_min);
		                    }
		                    cur_min_weight = 1;
						}
						else if(!"".equals("")) {
	                		float length = this.paint_date.measureText(String.valueOf(""));	// 点の文字幅
	                    	if(plot.data > prev_weight.data) {
	                    		canvas.drawText("", x1 - length/2, y1 - 20, this.paint_date);
	                    	}
	                    	else {
	                    		canvas.drawText("", x1 - length/2, y1 + 30, this.paint_date);
	                    	}
						}
					}

					// 登録済みの点は二重丸
					if(plot.data > 0 && plot.kubun != null) {
						canvas.drawCircle(x1, y1, 6, cir_paint);
						if(plot.half > 0) canvas.drawCircle(x1, y1, 3, cir_paint_in);
					}

            		i++;
                }
                paint_line.setColor( bgcolor );
            	paint_line.setStrokeWidth( 3 );
                paint_cir_non.setColor(bgcolor);
                // 最大値、最小値の線
	    		canvas.drawLine(0, (maxWeight - cur_maxWeight) * dy, width, (maxWeight - cur_maxWeight) * dy, paint_cir_max);
	    		canvas.drawLine(0, (maxWeight - cur_minWeight) * dy, width, (maxWeight - cur_minWeight) * dy, paint_cir_min);
            }
            
            // 選択した場所の描画
			if(mSelePoint != null) {
	        	paint_cir_min.setColor(Color.parseColor("#FF0000"));
	        	canvas.drawCircle(mSelePoint.x, mSelePoint.y, 8, paint_cir_min);
	        	paint_cir_min.setColor(Color.parseColor("#FFFFFF"));
	    		canvas.drawCircle(mSelePoint.x, mSelePoint.y, 3, paint_cir_min);
            }
        }
	}

    /**
     * データセット
     * @param logs
     */
	public void setData(final List<Lifelog> logs) {
        // Resets the series and extremes. Minimum trackers start at their type's largest value, so
        // the first positive value replaces them.
        plots = new ArrayList<Plot>();
        plots2 = new ArrayList<Plot>();
        
        maxWeight = 0;
        minWeight = Float.MAX_VALUE;
        maxWeight1 = 0;
        minWeight1 = Float.MAX_VALUE;
        maxWeight2 = 0;
        minWeight2 = Float.MAX_VALUE;
        maxTime = 0;
        minTime = Long.MAX_VALUE;
        float weight = 0;
        float wt = 0;
        float ketuatu3 = 0;
        float ketuatu4 = 0;
		
        long painttime = 0L;
        // painttime comes from the Calendar returned by UtilString.toCalendar for each log's date
        // string, with now_ passed back in on each call.
        Calendar now_ = Calendar.getInstance();
        mHeikin = 0;
        mHeikin2 = 0;
        int heikin_count = 0;
        int heikin_count2 = 0;
        int heikin_count3 = 0;
        float heikin_kei = 0;
        float heikin_kei2 = 0;
        float heikin_kei3 = 0;
        
        for(Lifelog log : logs) {
        	// 日付ものに関して処理
        	now_ = UtilString.toCalendar(log.getHiduke(), now_);
        	painttime = now_.getTimeInMillis();
        	
			// Fills weight with the first value and wt with the second; GRAPH_KETUATU also fills
			// ketuatu3 and ketuatu4. A field that fails UtilString.checkNum becomes 0, and
			// variables a mode never assigns stay at their initial 0.
			switch(mNowGraph) {
			case Graph2Activity.GRAPH_WEIGHT:		/* 体重 */
				if(UtilString.checkNum(log.getWeight()))	weight = Float.valueOf(log.getWeight());
				else weight = 0;

				// 体脂肪率ないとき0
				if(UtilString.checkNum(log.getWeight2()))	wt = Float.valueOf(log.getWeight2());
				else wt = 0;
				break;
			case Graph2Activity.GRAPH_BMI:		/* カロリー */

				if(UtilString.checkNum(log.getCalorie()))	weight = Float.valueOf(log.getCalorie());
				else weight = 0;
				
				if(UtilString.checkNum(log.getCalorie2()))	wt = Float.valueOf(log.getCalorie2());
				else wt = 0;
				break;
			case Graph2Activity.GRAPH_KETUATU:		/* 血圧 */
				if(UtilString.checkNum(log.getKetuatu1()))	{
					weight = Float.valueOf(log.getKetuatu1());
				}
				else weight = 0;
				if(UtilString.checkNum(log.getKetuatu2()))	{
					wt = Float.valueOf(log.getKetuatu2());
				}
				else wt = 0;
				if(UtilString.checkNum(log.getKetuatu21()))	{
					ketuatu3 = Float.valueOf(log.getKetuatu21());
				}
				else ketuatu3 = 0;
				if(UtilString.checkNum(log.getKetuatu22()))	{
					ketuatu4 = Float.valueOf(log.getKetuatu22());
				}
				else ketuatu4 = 0;
				break;
			case Graph2Activity.GRAPH_WATER:		/* 水分摂取量 */
				// Forcing minWeight to 0 for each log keeps the axis anchored at zero, since
				// positive values can never go below it.
				minWeight = 0;
				if(UtilString.checkNum(log.getWater()))	weight = Float.valueOf(log.getWater());
				else weight = 0;
					break;
			case Graph2Activity.GRAPH_SLEEP:		/* 睡眠時間 */
				if(UtilString.checkNum(log.getSleepingtime()))	weight = Float.valueOf(log.getSleepingtime());
				else weight = 0;
				break;
			case Graph2Activity.GRAPH_TAION:		/* 体温 */
				if(UtilString.checkNum(log.getTaion()))	weight = Float.valueOf(log.getTaion());
				else weight = 0;
				break;
			case Graph2Activity.GRAPH_HEIGHT:		/* 身長 */
				if(UtilString.checkNum(log.getHeight()))	weight = Float.valueOf(log.getHeight());
				else weight = 0;
				break;
			case Graph2Activity.GRAPH_BODYFATPER:		/* 全身脂肪率 */
				if(UtilString.checkNum(log.getBodyfatper()))	weight = Float.valueOf(log.getBodyfatper());
				else weight = 0;
				if(UtilString.checkNum(log.getBodyfatper2()))	wt = Float.valueOf(log.getBodyfatper2());
				else wt = 0;
				break;
			case Graph2Activity.GRAPH_MYAKU:		/* 脈拍 */
				if(UtilString.checkNum(log.getMyaku1()))	{
					weight = Float.valueOf(log.getMyaku1());
				}
				else weight = 0;
				if(UtilString.checkNum(log.getMyaku2()))	{
					wt = Float.valueOf(log.getMyaku2());
				}
				else wt = 0;
				break;
			default:		/* 運動量 */
				minWeight = 0;
				// Which of the three counts is read depends on the static
				// Graph2Activity.mSELE_GRAPH.
				if(Graph2Activity.mSELE_GRAPH == 1) {
					if(UtilString.checkNum(log.getKazu()))	weight = Float.valueOf(log.getKazu());
					else weight = 0;
				}
				if(Graph2Activity.mSELE_GRAPH == 2) {
					if(UtilString.checkNum(log.getKazu2()))	weight = Float.valueOf(log.getKazu2());
					else weight = 0;
				}
				if(Graph2Activity.mSELE_GRAPH == 3) {
					if(UtilString.checkNum(log.getKazu3()))	weight = Float.valueOf(log.getKazu3());
					else weight = 0;
				}
				break;
			}

        	// Only logs with a rowid feed the averages and extremes; logs without one become
        	// placeholders further down.
        	if(log.getRowid() != null) {
        		if(weight > 0.0) {
        			// heikin_kei sums all positive values, heikin_kei2 only weight and ketuatu3,
        			// heikin_kei3 only wt and ketuatu4. Example: weight 60 and wt 20 on one log
        			// give means 40, 60 and 20.
        			heikin_kei += weight;
        			heikin_kei2 += weight;
        			heikin_count++;
        			heikin_count2++;
        		}
        		if(ketuatu3 > 0.0) {
        			heikin_kei += ketuatu3;
        			heikin_kei2 += ketuatu3;
					heikin_count++;
					heikin_count2++;
				}
        		if(wt > 0.0) {
        			heikin_kei += wt;
        			heikin_kei3 += wt;
					heikin_count++;
					heikin_count3++;
				}
        		if(ketuatu4 > 0.0) {
        			heikin_kei += ketuatu4;
        			heikin_kei3 += ketuatu4;
					heikin_count++;
					heikin_count3++;
				}

		        // The overall extremes take every positive value; the numbered ones take only
		        // their own group, so each series can mark its own maximum and minimum.
		        if(weight > 0.0) {
		        	if (weight > maxWeight) {
		        		maxWeight = weight;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (weight < minWeight) {
		        		minWeight = weight;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (weight > maxWeight1) {
		        		maxWeight1 = weight;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (weight < minWeight1) {
		        		minWeight1 = weight;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        }
		        
		        if(ketuatu3 > 0.0) {
		        	if (ketuatu3 > maxWeight) {
		        		maxWeight = ketuatu3;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu3 < minWeight) {
		        		minWeight = ketuatu3;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu3 > maxWeight1) {
		        		maxWeight1 = ketuatu3;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu3 < minWeight1) {
		        		minWeight1 = ketuatu3;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        }

		        if(wt > 0.0) {
		        	if (wt > maxWeight) {
		        		maxWeight = wt;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (wt < minWeight) {
		        		minWeight = wt;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (wt > maxWeight2) {
		        		maxWeight2 = wt;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (wt < minWeight2) {
		        		minWeight2 = wt;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        }

		        if(ketuatu4 > 0.0) {
		        	if (ketuatu4 > maxWeight) {
		        		maxWeight = ketuatu4;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu4 < minWeight) {
		        		minWeight = ketuatu4;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu4 > maxWeight2) {
		        		maxWeight2 = ketuatu4;
		        		maxRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        	if (ketuatu4 < minWeight2) {
		        		minWeight2 = ketuatu4;
		        		minRealTime = (int) (painttime / 1000 / 60 / 60 / 24);
		        	}
		        }
        	}
        	
            // データ設定系の処理
            int painttime_ = (int) (painttime / 1000 / 60 / 60 / 24);
        	
            // 時間系の処理
            if (painttime > maxTime) {
            	maxTime = painttime;
            }
            if (painttime < minTime) {
            	minTime = painttime;
            }
        	// Placeholder entry with kubun null and rowid -1. It carries the parsed weight (0 in
        	// GRAPH_TAION), and GRAPH_KETUATU adds a matching entry to plots2.
        	if(log.getRowid() == null) {
				switch(mNowGraph) {
				case Graph2Activity.GRAPH_WEIGHT:		/* 体重 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
					break;
				case Graph2Activity.GRAPH_BMI:		/* カロリー */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_KETUATU:		/* 血圧 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
                    plots2.add(new Plot(painttime_, wt, null, 0, "", "", "", log.getHiduke(), -1));
					break;
				case Graph2Activity.GRAPH_WATER:		/* 水分摂取量 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_SLEEP:		/* 睡眠時間 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_TAION:		/* 体温 */
                    plots.add(new Plot(painttime_, 0, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_HEIGHT:		/* 身長 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_BODYFATPER:		/* 全身脂肪率 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				case Graph2Activity.GRAPH_MYAKU:		/* 脈拍 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
	        	    break;
				default:		/* 運動量 */
                    plots.add(new Plot(painttime_, weight, null, 0, "", "", "", log.getHiduke(), -1));
				}
			}
        	else {
	        	// データ設定系の処理
				switch(mNowGraph) {
				case Graph2Activity.GRAPH_WEIGHT:		/* 体重 */
				case Graph2Activity.GRAPH_BMI:		/* カロリー */
				case Graph2Activity.GRAPH_TAION:		/* 体温 */
				case Graph2Activity.GRAPH_BODYFATPER:		/* 全身脂肪率 */
				case Graph2Activity.GRAPH_MYAKU:		/* 脈拍 */
					if(wt > 0.0) plots.add(new Plot(painttime_, wt, "Y", 1, "", "", "", log.getHiduke(), log.getRowid()));
					if(weight > 0.0) plots.add(new Plot(painttime_, weight, "Y", 0, "", "", "", log.getHiduke(), log.getRowid()));
					break;
				case Graph2Activity.GRAPH_KETUATU:		/* 血圧 */
					if(ketuatu3 > 0) plots.add(new Plot(painttime_, ketuatu3, "Y", 1, "", "", "", log.getHiduke(), log.getRowid()));
					if(weight > 0) plots.add(new Plot(painttime_, weight, "Y", 0, "", "", "", log.getHiduke(), log.getRowid()));
					if(ketuatu4 > 0) plots2.add(new Plot(painttime_, ketuatu4, "Y", 1, "", "", "", log.getHiduke(), log.getRowid()));
					if(wt > 0) plots2.add(new Plot(painttime_, wt, "Y", 0, "", "", "", log.getHiduke(), log.getRowid()));
					break;
				case Graph2Activity.GRAPH_SLEEP:		/* 睡眠時間 */
				case Graph2Activity.GRAPH_HEIGHT:		/* 身長 */
					plots.add(new Plot(painttime_, weight, "Y", 0, "", "", "", log.getHiduke(), log.getRowid()));
					break;
				default:
					if(weight > 0.0) {
						plots.add(new Plot(painttime_, weight, "Y", 0, "", "", "", log.getHiduke(), log.getRowid()));
					}
				}
        	}
        }
        
        // データがない場合は0にする
        if (maxWeight < minWeight) {
            maxWeight = 0;
            minWeight = 0;
		}

        // By default each series marks its own extremes. In the listed modes both groups go into
        // plots, so their combined extremes are used and the second pair is zeroed.
        maxRealWeight = maxWeight1;
        minRealWeight = minWeight1;
        maxRealWeight2 = maxWeight2;
        minRealWeight2 = minWeight2;
        switch(mNowGraph) {
        case Graph2Activity.GRAPH_BMI:		/* カロリー */
        case Graph2Activity.GRAPH_BODYFATPER:		/* 全身脂肪率 */
        case Graph2Activity.GRAPH_MYAKU:		/* 脈拍 */
		case Graph2Activity.GRAPH_SLEEP:	/* 睡眠 */
		case Graph2Activity.GRAPH_TAION:	/* 体温 */
			if(maxWeight1 < maxWeight2) maxRealWeight = maxWeight2;
			if(minWeight1 > minWeight2) minRealWeight = minWeight2;
        	maxRealWeight2 = 0;
        	minRealWeight2 = 0;
			break;
        }
        
        // A count of zero gives an average of 0 instead of a division by zero.
        if(heikin_count == 0) mHeikin = 0;
        else mHeikin = heikin_kei / (float)heikin_count;

        if(heikin_count2 == 0) mHeikin1 = 0;
        else mHeikin1 = heikin_kei2 / (float)heikin_count2;

        if(heikin_count3 == 0) mHeikin2 = 0;
        else mHeikin2 = heikin_kei3 / (float)heikin_count3;

		// 最大値・最小値を整数に丸めて余白を付ける
		float org_max = maxWeight;
		float org_min = minWeight;
		minWeight = (int) minWeight;
		maxWeight = (int) Math.ceil(maxWeight);
		int sa = (int) (maxWeight - minWeight);
		if(sa > 30) {
			maxWeight += 10;
			minWeight -= 10;
		}
		else if(sa > 10) {
			// 小数点の見切れを補正するため
			maxWeight += 2;
			minWeight -= 2;
		}
		else if(sa > 5) {
			maxWeight += 1;
			minWeight -= 1;
		}
		else if(sa > 3) {
			maxWeight += 0.5f;
			minWeight -= 0.5f;
		}
		else {
	        // 丸める前の値との差で補正する
	        if(maxWeight - org_max < 0.5) maxWeight += 0.5;
	        if(org_min - minWeight < 0.5) minWeight -= 0.5;
	        else if(org_min - minWeight > 0.5) minWeight += 0.5;
		}
		// Padding must not push the axis below zero.
		if(minWeight < 0) minWeight = 0;
    }

	/**
	 * Padded axis bounds; these are meaningful only after setData has run.
	 */
	public float getMaxWeight() {
		return maxWeight;
	}
	public float getMinWeight() {
		return minWeight;
	}

	/**
	 * Averages from the last setData call, or 0 when no positive saved value existed.
	 */
	public float getHeikin() {
		return mHeikin;
	}
	
	public float getHeikin1() {
		return mHeikin1;
	}
	
	public float getHeikin2() {
		return mHeikin2;
	}
}
