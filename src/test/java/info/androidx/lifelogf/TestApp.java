package info.androidx.lifelogf;

import android.app.Application;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application of every test (robolectric.properties). Robolectric gives each test a new files
 * folder, while FileProvider keeps the first one's paths in a static cache: it is emptied here.
 */
public class TestApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
