/*
 * Sets up process-wide services for the tool once. It installs the logging and entity-ID
 * implementations, configures unit maps, copies version details from a config resource into Java
 * system properties, and loads system properties through a PropertyHandler rooted in the user's
 * .almaot folder. The public entry points init and initS differ only in whether logging is also
 * configured, and an AtomicBoolean lets just the first of them do the work.
 * initModelSupportClasses performs only the first three steps and is skipped once full
 * initialisation has run. The version getters read back the system properties that initialisation
 * writes.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.EntityIDFactory;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.EntityIdFactoryImpl;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.PropertyHandler;
import alma.obsprep.util.UnitMapConfigurator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitServices {
    
    public static final File ALMAOT_FOLDER = new File(System.getProperty("user.home"), ".almaot");
    public static final File ALMAOT_BACKUP_FOLDER = new File(ALMAOT_FOLDER, "backups");
    
    private static final String VERSION_PROPERTIES_FILE = "version.properties";
    private static final String VERSION_USER = "version.user";
    private static final String VERSION_ALMA = "version.alma";
    private static final String VERSION_PATCH = "version.patch";

    private static String userVersion = "";
    private static String almaVersion = "";
    private static String patchVersion = "";

    /**
     * Looks up the named resource via the config folder and mirrors its three version keys into
     * system properties, using empty strings for absent keys; any failure, including a missing
     * resource, sets all three properties to empty strings instead.
     */
    private static void loadVersionProperties(String resourceName) {
	try {
	    InputStream istr = MiscUtils.findResource(new File("config"), resourceName)
		    .openStream();
	    Properties p = new Properties();
	    p.load(istr);
	    userVersion = p.getProperty(VERSION_USER, "");
	    almaVersion = p.getProperty(VERSION_ALMA, "");
	    patchVersion = p.getProperty(VERSION_PATCH, "");
	    System.setProperty(VERSION_USER, userVersion);
	    System.setProperty(VERSION_ALMA, almaVersion);
	    System.setProperty(VERSION_PATCH, patchVersion);
	} catch (Throwable t) {
	    System.setProperty(VERSION_USER, "");
	    System.setProperty(VERSION_ALMA, "");
	    System.setProperty(VERSION_PATCH, "");
	}
    }

    /**
     * Reads the system property rather than the static field, so the result reflects whatever
     * loadVersionProperties last wrote.
     */
    public static String getUserVersion() {
	return System.getProperty(VERSION_USER);
    }

    public static String getAlmaVersion() {
	return System.getProperty(VERSION_ALMA);
    }

    public static String getPatchVersion() {
	return System.getProperty(VERSION_PATCH);
    }
    
    /**
     * Joins the two parts with no separator, so "10.2" and ".1" give "10.2.1".
     */
    public static String getFullAlmaVersion() {
	return getAlmaVersion() + getPatchVersion();
    }

    private static PropertyHandler propertyHandler = new PropertyHandler(ALMAOT_FOLDER);

    public static PropertyHandler getPropertyHandler() {
	return propertyHandler;
    }

    /**
     * Performs the initialisation of the services only once; later calls do nothing.
     * @param doRuntimeInitialisation if true, the basic logging setup and the logger configuration are done as well
     * @throws IOException
     */
    private static void init(boolean doRuntimeInitialisation) throws IOException {
	// getAndSet returns the previous value, so only the first caller sees false and runs the
	// block; every other call returns at once.
	if(!init.getAndSet(true)) {
	    Log.setRuntimeImplementation(loggerProvider = new LogLoggerProviderImpl());
	    EntityIDFactory.setRuntimeImplementation(new EntityIdFactoryImpl());
	    UnitMapConfigurator.configureUnitMaps();
	    loadVersionProperties(VERSION_PROPERTIES_FILE);
	    propertyHandler.loadSystemProperties();
	    if (doRuntimeInitialisation) {
		LoggingSetup.configureBasicSetup();
		// Uses the provider assigned at the start of this block, so this step must stay after that
		// assignment.
		LoggingSetup.configureLoggers(loggerProvider.loggerNames());
	    }
	    Log.logger(InitServices.class).config("Running with these Java System Properties:\n" + propertyHandler.REPORT);
	}
    }
    static LogLoggerProviderImpl loggerProvider; //keep a handle on this as long as the program runs

    private static AtomicBoolean init = new AtomicBoolean();

    /**
     * Initialises the services without the logging setup and logger configuration.
     *
     * @throws IOException
     */
    public static void initS() throws IOException {
	init(false);
    }
    /**
     * Initialises the services, including the basic logging setup and the logger configuration.
     *
     * @throws IOException
     */
    public static void init() throws IOException {
	init(true);
    }
    
    public static void initModelSupportClasses(){
	// Skipped when full initialisation has already run. The two flags are separate, so a later
	// init call still repeats these three steps.
	if (!init.get() && !initModelSupportClasses.getAndSet(true)) {
	    Log.setRuntimeImplementation(loggerProvider = new LogLoggerProviderImpl());
	    EntityIDFactory.setRuntimeImplementation(new EntityIdFactoryImpl());
	    UnitMapConfigurator.configureUnitMaps();
	}
    }
    private static AtomicBoolean initModelSupportClasses = new AtomicBoolean();
    
}
