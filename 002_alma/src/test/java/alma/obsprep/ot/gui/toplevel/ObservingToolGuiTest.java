/*
 * Runs ObservingToolGui's main under a fresh class loader, with user.home pointing at a temporary
 * folder that holds .almaot/almaot.properties. It then checks that the full version is the ALMA
 * version followed by the patch, as read from config/version.properties. It also checks that the
 * property from the settings file became a system property and that the main window's title
 * carries the version. The main window is found by its class loader. user.home is restored in
 * finally.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObservingToolGuiTest {

	/** Loads the program's classes afresh, so that its start runs once more with this test's home folder. */
	private static class FreshLoader extends ClassLoader {
		/**
		 * The test's own loader is the parent; it supplies the class bytes and every class outside
		 * the program's package.
		 */
		FreshLoader() {
			super(ObservingToolGuiTest.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Only classes under the program's package are loaded again, so JDK and JUnit types
			// stay shared with the test.
			if (!name.startsWith("alma.")) {
				return super.loadClass(name, resolve);
			}
			// The per-name lock with findLoadedClass keeps a class from being defined twice, which
			// defineClass would reject.
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					// A missing resource gives a null stream. Its exception, like any read
					// failure, is turned into ClassNotFoundException.
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						c = defineClass(name, bytes, 0, bytes.length);
					} catch (Exception e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return c;
			}
		}
	}

	@Test
	void startShowsTheMainWindowAfterReadingVersionAndUserSettings(@TempDir Path home) throws Exception {
		Files.createDirectories(home.resolve(".almaot"));
		try (FileWriter w = new FileWriter(home.resolve(".almaot/almaot.properties").toFile())) {
			w.write("start.test.greeting=hello from the settings folder\n");
		}
		Properties version = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config/version.properties")) {
			version.load(in);
		}
		String oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			ClassLoader loader = new FreshLoader();
			// Reflection is needed because the freshly loaded classes are distinct from the ones
			// the test is compiled against.
			loader.loadClass("alma.obsprep.ot.gui.toplevel.ObservingToolGui").getMethod("main", String[].class)
					.invoke(null, (Object) new String[0]);
			String full = (String) loader.loadClass("alma.obsprep.ot.gui.toplevel.InitServices")
					.getMethod("getFullAlmaVersion").invoke(null);

			assertEquals(version.getProperty("version.alma") + version.getProperty("version.patch"), full);
			assertEquals("hello from the settings folder", System.getProperty("start.test.greeting"));
			Frame main = null;
			for (Frame f : Frame.getFrames()) {
				// Only a frame whose class came from the fresh loader counts, so windows left by
				// other tests are ignored.
				if (f.isShowing() && f.getClass().getClassLoader() == loader) {
					main = f;
				}
			}
			assertEquals("Observing Tool " + full, main.getTitle());
			main.dispose();
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}
}
