/*
 * Robolectric tests that check the app's built resources through the runtime Resources. Every
 * generated R field must map back to its type, entry name and identifier, and the manifest label,
 * icon and theme must match. Two themes must resolve platform attributes to the expected
 * resources, and the dev server settings must be readable by name. All tests share the Application
 * and Resources taken from the Robolectric runtime, so they need that runner.
 */
package com.calrodor.imperium;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Test
	public void everyFieldResolvesToItsResource() throws Exception {
		// Each nested R class, such as string or drawable, gives the resource type, and its static
		// int fields are read with a null receiver.
		for (Class<?> c : R.class.getDeclaredClasses()) {
			String type = c.getSimpleName();
			for (var f : c.getDeclaredFields()) {
				int id = f.getInt(null);
				// Style fields use underscores where resource names use dots, so
				// Theme_App_SplashScreen is looked up as Theme.App.SplashScreen.
				String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
				assertEquals(type, res.getResourceTypeName(id));
				assertEquals(name, res.getResourceEntryName(id));
				assertEquals(id, res.getIdentifier(name, type, "com.calrodor.imperium"));
				// Raw entries named with "fonts" must start with the given four-byte header.
				if (type.equals("raw") && name.contains("fonts")) {
					try (var in = res.openRawResource(id)) {
						assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
					}
				} else if (type.endsWith("map") || type.equals("drawable")) {
					assertNotNull(res.getDrawable(id, null));
				}
			}
		}
	}

	@Test
	public void manifestNamesLabelIconAndTheme() {
		ApplicationInfo info = app.getApplicationInfo();
		assertEquals("Imperium", info.loadLabel(app.getPackageManager()).toString());
		assertEquals(R.mipmap.ic_launcher, info.icon);
		assertEquals(R.style.AppTheme, info.theme);
	}

	@Test
	public void themesResolveTheirAttributes() {
		int[] attrs = {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.editTextBackground,
				android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon};
		int[] ids = {R.color.colorPrimary, R.color.colorPrimaryDark, R.drawable.rn_edit_text_material,
				R.color.splashscreen_background, R.drawable.splashscreen_logo};
		Resources.Theme appTheme = res.newTheme(), splash = res.newTheme();
		appTheme.applyStyle(R.style.AppTheme, true);
		splash.applyStyle(R.style.Theme_App_SplashScreen, true);
		for (int i = 0; i < attrs.length; i++) {
			TypedValue v = new TypedValue();
			// The app theme must resolve only the first three attributes to their listed ids; for
			// i of 3 and 4 the combined check must be false.
			assertEquals(i < 3, appTheme.resolveAttribute(attrs[i], v, true) && v.resourceId == ids[i]);
			// The splash theme must resolve all five attributes.
			assertTrue(splash.resolveAttribute(attrs[i], v, true));
			assertEquals(ids[i], v.resourceId);
		}
	}

	@Test
	public void devServerSettingsReadByNameAndUnknownIdThrows() {
		assertEquals("localhost", res.getString(res.getIdentifier("react_native_dev_server_ip", "string", app.getPackageName())));
		assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", app.getPackageName())));
		// The id one past app_name is expected to have no string, so the lookup must throw.
		assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
	}
}
