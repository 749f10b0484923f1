/*
 * Reads backup archives entry by entry with ZipInputStream. unzipCheckFile reports which of two
 * top-level folder names the archive uses, and unzipFile writes every entry under a destination
 * folder. Each call opens and closes its own stream.
 */
package info.androidx.lifelogf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * バックアップzipの確認と展開
 */
public class UtilZip {

	/**
	 * zipの最上位フォルダがdirNameかaltDirNameならその名前、どちらもなければ""
	 */
	public static String unzipCheckFile(String zipPath, String dirName, String altDirName) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				String name = entry.getName();
				// The first matching entry decides, and dirName is tested first. The trailing "/"
				// keeps a folder "ab" from matching a dirName of "a".
				if (name.startsWith(dirName + "/")) return dirName;
				if (name.startsWith(altDirName + "/")) return altDirName;
			}
		} finally {
			in.close();
		}
		return "";
	}

	/** zipをdestDirに展開する */
	public static void unzipFile(String zipPath, String destDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			byte[] buf = new byte[8192];
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made for each file because an archive need not list its
				// folder entries.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				for (int len = in.read(buf); len > 0; len = in.read(buf)) {
					out.write(buf, 0, len);
				}
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
