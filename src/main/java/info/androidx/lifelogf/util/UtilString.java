package info.androidx.lifelogf.util;

public class UtilString {
	public static long getJuliusGetL(int y, int m, int d) {
		return 0;
	}
}
