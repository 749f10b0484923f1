/*
 * Robolectric tests of the util helpers for backups, zips, images and number text. The backup test
 * changes one database row and the preferences in steps, takes snapshots with verupBackup and
 * backupBeforFile between them, then restores each snapshot and checks the row, the settings and
 * the static FuncApp.mPassword. The other tests build their input files in the application's files
 * folder.
 */
package info.androidx.lifelogf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import info.androidx.lifelogf.FuncApp;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * commit writes the password at once, so a backup taken right after sees it. The saved copy is
	 * returned so every later call updates the same row.
	 */
	private Lifelog setState(LifelogDao dao, Lifelog lifelog, SharedPreferences sp, String weight, String password) {
		lifelog.setWeight(weight);
		sp.edit().putString("password_key", password).commit();
		return dao.save(lifelog);
	}

	@Test
	public void backupsBringBackRecordsAndSettings() {
		// get creates the activity without running its lifecycle; the helpers only need it as a
		// Context.
		Activity act = Robolectric.buildActivity(Activity.class).get();
		LifelogDao dao = new LifelogDao(act);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke("2024-03-05");
		lifelog = setState(dao, lifelog, sp, "60.5", "1111");
		// The first snapshot holds weight 60.5 and password 1111.
		UtilEtc.verupBackup(act);
		lifelog = setState(dao, lifelog, sp, "61", "2222");
		UtilEtc.verupBackup(act);	// only the first start of a version makes its copy
		// This snapshot holds 61 and 2222.
		UtilCipher.backupBeforFile(act);
		lifelog = setState(dao, lifelog, sp, "70", "3333");
		// A key added after the snapshot must vanish on recovery, so the settings are replaced,
		// not merged.
		sp.edit().putBoolean("new_key", true).commit();

		UtilCipher.recoverBeforFile(act);
		assertEquals("61", dao.load(lifelog.getRowid()).getWeight());
		assertEquals("2222", sp.getString("password_key", ""));
		// Recovery also reloads the password held in the static field.
		assertEquals("2222", FuncApp.mPassword);
		assertFalse(sp.contains("new_key"));

		// The asserts show this brings back the state from the first verupBackup.
		UtilCipher.versionRecoverFile(act, 1);
		assertEquals("60.5", dao.load(lifelog.getRowid()).getWeight());
		assertEquals("1111", FuncApp.mPassword);
	}

	/**
	 * Builds a zip with one entry holding the 4 bytes "data" and returns its path.
	 */
	private String writeZip(String name, String entry) throws Exception {
		String path = RuntimeEnvironment.getApplication().getFilesDir() + "/" + name;
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path));
		out.putNextEntry(new ZipEntry(entry));
		out.write("data".getBytes());
		out.close();
		return path;
	}

	@Test
	public void unzipCheckFileNamesTheBackupFolderAndUnzipFileExtractsIt() throws Exception {
		String zip = writeZip("a.zip", "lifelog/LIFELOG.db-BEF");
		assertEquals("lifelog", UtilZip.unzipCheckFile(zip, "lifelog", ".lifelog"));
		// The entry's top folder decides the result; a plain file named lifelog.txt at the top
		// gives "", so a name prefix is not enough.
		assertEquals(".lifelog", UtilZip.unzipCheckFile(writeZip("b.zip", ".lifelog/a1.jpg"), "lifelog", ".lifelog"));
		assertEquals("", UtilZip.unzipCheckFile(writeZip("c.zip", "lifelog.txt"), "lifelog", ".lifelog"));

		String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/out";
		// Entry paths are kept under dir, so the file lands in out/lifelog.
		UtilZip.unzipFile(zip, dir);
		byte[] buf = new byte[10];
		FileInputStream in = new FileInputStream(dir + "/lifelog/LIFELOG.db-BEF");
		assertEquals("data", new String(buf, 0, in.read(buf)));
		in.close();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void savedPictureIsReadBackAndAMissingFileGivesNull() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// A 40 by 20 bitmap read back with sample size 2 is 20 by 10.
		UtilImage.savePicture(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), dir + "/a1.jpg", 80);
		Bitmap bitmap = UtilImage.sampleSizeOpenBitmap(dir + "/a1.jpg", 2, new BitmapFactory.Options());
		assertEquals(20, bitmap.getWidth());
		assertEquals(10, bitmap.getHeight());
		assertNull(UtilImage.sampleSizeOpenBitmap(dir + "/a2.jpg", 2, new BitmapFactory.Options()));
	}

	@Test
	public void numbersShownInTheLocaleFormReadBack() {
		// The default locale is JVM-wide, so it is saved here and restored in finally to keep
		// later tests unaffected.
		Locale locale = Locale.getDefault();
		try {
			String shown = UtilEtc.getCalcLocateString("1234.5");
			assertEquals("1,234.5", shown);
			// Text that is already formatted comes back unchanged, and removing SEPARATE_POINT
			// restores the stored form.
			assertEquals(shown, UtilEtc.getCalcLocateString(shown));
			assertEquals("1234.5", shown.replace(UtilEtc.SEPARATE_POINT, ""));
			assertEquals("", UtilEtc.getCalcLocateString(""));

			// Stored values keep the point in a comma-decimal locale, the app's own formats too.
			Locale.setDefault(Locale.GERMANY);
			UtilEtc.setLocalDecimal(RuntimeEnvironment.getApplication());
			assertEquals("1,234.5", UtilEtc.getCalcLocateString("1234.5"));
			// In Locale.GERMANY a DecimalFormat normally writes 7,5; after setLocalDecimal it
			// writes 7.5.
			assertEquals("7.5", new DecimalFormat("#0.0").format(7.5));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
