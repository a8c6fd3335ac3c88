package com.miratia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.miratia.brand.Constants;
import com.miratia.demo.HomeActivity;
import com.miratia.demo.SplashActivity;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * The host's part in the tests: the web service stand-in on this machine, a fresh DataManager for
 * each test, the main looper run while tasks finish, and started activities brought up.
 */
public class Host {
	private static Path data;
	// The screens of the last test, destroyed before the next one so that no late image or tweet
	// of theirs redraws them against the next test's data.
	private static List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/**
	 * Starts the stand-in once, serving a copy of its data files that a test may change.
	 */
	public static void start() throws IOException {
		if (data == null) {
			data = Files.createTempDirectory("backend");
			Files.createDirectories(data.resolve("images"));
			for (Path file : Files.walk(Path.of("stubs/backend/data")).filter(Files::isRegularFile).toList()) {
				Files.copy(file, data.resolve(Path.of("stubs/backend/data").relativize(file)), StandardCopyOption.REPLACE_EXISTING);
			}
			Backend.start(data.toFile(), Backend.PORT);
		}
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		screens.clear();
		config(Files.readString(Path.of("stubs/backend/data/config.json")));
		Constants.setLatestConfig(null);
		try {
			Constructor<DataManager> constructor = DataManager.class.getDeclaredConstructor();
			constructor.setAccessible(true);
			Field instance = DataManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, constructor.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * What the stand-in serves as its config.
	 */
	public static void config(String json) throws IOException {
		Files.writeString(data.resolve("config.json"), json);
	}

	/**
	 * Runs the main looper until the condition holds, for 15 s at most.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("Timed out waiting for " + what);
	}

	/**
	 * Runs SplashActivity as a user starts the app, and brings up the HomeActivity it opens.
	 */
	public static HomeActivity home() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("the splash to finish", splash::isFinishing);
		return next(splash, HomeActivity.class);
	}

	/**
	 * Taps a row of Home's drawer and brings up the screen it opens.
	 */
	public static <T extends Activity> T open(HomeActivity home, int row, Class<T> type) {
		ListView nav = (ListView) home.findViewById(R.id.nav_list);
		nav.getAdapter().getView(row, null, nav).performClick();
		return next(home, type);
	}

	/**
	 * Brings up the activity that the given one started last.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("Expected " + type.getSimpleName() + " to be started, not " + intent);
		}
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}
}
