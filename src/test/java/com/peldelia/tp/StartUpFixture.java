package com.peldelia.tp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.init.EOSStartUp;
import com.peldelia.tp.core.init.StartUp;

/**
 * Starts the program behind its licence check: a copy of the sample EOS_HOME becomes EOS_HOME,
 * then the start-ups that EOSStartUp lists after the licence check run once per JVM, in its
 * order, up to the one a test needs.
 */
public final class StartUpFixture {

	private static File home;
	private static int started = 1; // index 0 is the licence check, which stays in force
	private static boolean initialized;

	private StartUpFixture() {
	}

	/** The EOS_HOME copy of this JVM, made on first use. */
	public static synchronized File home() throws IOException {
		if (home == null) {
			home = copy("src/main/eos_home", "eos_home");
			System.setProperty("EOS_HOME", home.getAbsolutePath());
		}
		return home;
	}

	/** A copy of the folder in a new temp folder named after the prefix. */
	public static File copy(String folder, String prefix) throws IOException {
		Path target = Files.createTempDirectory(prefix);
		Path source = new File(folder).toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path to = target.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return target.toFile();
	}

	/** Runs the start-ups after the licence check up to and including the named class. */
	public static synchronized File startUpTo(String className) throws Exception {
		home();
		Field field = EOSStartUp.class.getDeclaredField("classNames");
		field.setAccessible(true);
		String[] classNames = (String[]) field.get(new EOSStartUp());
		int last = java.util.Arrays.asList(classNames).indexOf(className);
		if (last < 0) {
			throw new IllegalArgumentException(className + " is not a start-up of EOSStartUp");
		}
		for (; started <= last; started++) {
			Class startUpClass;
			try {
				startUpClass = Class.forName(classNames[started]);
			} catch (ClassNotFoundException notInstalled) {
				continue; // EOSStartUp skips a component that is not installed
			}
			Object instance = startUpClass.getDeclaredConstructor().newInstance();
			if (instance instanceof StartUp) {
				((StartUp) instance).execute();
			}
		}
		return home;
	}

	/**
	 * Runs the start-ups up to the named one, after the data service has started and the database of
	 * the default app has its tables, as the manager's database initialisation makes them.
	 */
	public static synchronized File startUpWithDatabase(String className) throws Exception {
		startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		if (!initialized) {
			String app = XMLConfigLoader.getDefaultAppID();
			new InitializeDatabase().initializeDatabase(app, XMLConfigLoader.getDBType(app), XMLConfigLoader.getUser(app),
					XMLConfigLoader.getPassword(app), XMLConfigLoader.getURL(app), XMLConfigLoader.getDriver(app), Boolean.TRUE);
			initialized = true;
		}
		return startUpTo(className);
	}
}
