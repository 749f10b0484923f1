/*
 * Loads photos at reduced size, finds the file path behind a media Uri, reads the EXIF rotation in
 * degrees and writes bitmaps as JPEG. The path overload of sampleSizeOpenBitmap opens the file and
 * passes the stream to the stream overload, which writes inSampleSize into the caller's Options
 * before decoding.
 */
package info.androidx.lifelogf.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 写真の読み込みと保存
 */
public class UtilImage {

	/** 縮小して読み込む。ファイルがない、読めない場合はnull */
	public static Bitmap sampleSizeOpenBitmap(String path, int sampleSize, BitmapFactory.Options opts) {
		if (path == null) return null;
		try {
			InputStream in = new FileInputStream(path);
			try {
				return sampleSizeOpenBitmap(in, sampleSize, opts);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// yields null.
			return null;
		}
	}

	/** 縮小して読み込む。読めない場合はnull */
	public static Bitmap sampleSizeOpenBitmap(InputStream in, int sampleSize, BitmapFactory.Options opts) {
		// The decoder divides each side by this factor, so 4 turns an 80x40 image into 20x10. The
		// caller's Options object keeps the value afterwards.
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeStream(in, null, opts);
	}

	/** メディアのUriのファイルパス（わからなければnull） */
	public static String getMediaPath(Uri uri, Context ctx) {
		String path = null;
		Cursor cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}

	/** 写真の回転（EXIF）を度で返す */
	public static int getDegreesPhoto(String path) {
		try {
			// A missing orientation tag reads as ORIENTATION_NORMAL. That value, the mirrored ones
			// and an unreadable file all give 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
		}
		return 0;
	}

	/** JPEGで保存（上書き） */
	public static void savePicture(Bitmap bitmap, String path, int quality) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}
}
