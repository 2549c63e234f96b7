/*
 * Every test in the class shares one submission service that is started before all of them. Its
 * data folder holds a project copied in as uid_A001_X2a_X1.xml, and system properties give its
 * host, user and password. Most tests run one script through PythonEnv.run and expect exit status
 * 0. One test drives PyStore directly with scripted console input. Another clears the host
 * property and expects status 3 with an error message. System properties, System.in and System.err
 * are global, so the tests that change them put them back in finally blocks.
 */
package alma.obsprep.ot.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.standin.SubmissionServiceStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the scripting tool: each runs a Python script (src/test/resources/scripting, which
 * checks its results with assert) through the tool's start, against the submission service
 * stand-in.
 */
class BatchOTTest {

    @TempDir
    static Path data;

    @BeforeAll
    static void startStandIn() throws Exception {
        Files.copy(Paths.get(script("reviewed-project.xml")), data.resolve("uid_A001_X2a_X1.xml"));
        int port = SubmissionServiceStandIn.start(0, data.toFile());
        System.setProperty("ot.submission.host", "http://127.0.0.1:" + port);
        System.setProperty("ot.submission.user", "pi");
        System.setProperty("ot.submission.pass", "pipass");
    }

    @AfterAll
    static void stopStandIn() {
        SubmissionServiceStandIn.stop();
    }

    /**
     * Turns a resource under /scripting into a file system path. A missing resource makes
     * getResource return null, and the toURI call then fails with a NullPointerException.
     */
    private static String script(String name) throws Exception {
        return Paths.get(BatchOTTest.class.getResource("/scripting/" + name).toURI()).toString();
    }

    @Test
    void newProjectAddChildrenExportAndImport(@TempDir Path dir) throws Exception {
        // The script gets a file in a per-test temporary folder as its argument, which it uses to
        // export the project and import it again.
        assertEquals(0, PythonEnv.run(script("newprj.py"), dir.resolve("project.xml").toString()));
    }

    @Test
    void validateSoundAndFaultyProject() throws Exception {
        assertEquals(0, PythonEnv.run(script("validate.py")));
    }

    @Test
    void storeRetrieveAndQuery() throws Exception {
        assertEquals(0, PythonEnv.run(script("repository.py"), "uid://A001/X2a/X1"));
    }

    @Test
    void entitiesTaSummaryAndCleanPhase1() throws Exception {
        assertEquals(0, PythonEnv.run(script("phase1.py")));
    }

    @Test
    void unconfirmedSubmissionIsNotStored() throws Exception {
        BatchOT ot = new BatchOT();
        ot.setHostingEnv(PythonEnv.getInstance());
        InputStream in = System.in;
        // The store reads its confirmation from System.in. The answer "n" declines it, so perform
        // throws OperationRequiresConfirmation and getProjectAfterStore stays null. The saved
        // stream is restored in finally.
        System.setIn(new ByteArrayInputStream("n\n".getBytes()));
        try {
            PyStore store = new PyStore(ot, ot.newprj("Unconfirmed"), ProjectRepository.StoreVariant.submit, false, false);
            assertThrows(OperationRequiresConfirmation.class, store::perform);
            assertNull(store.getProjectAfterStore());
        } finally {
            System.setIn(in);
        }
    }

    @Test
    void refusesToStartWithoutSubmissionHost() throws Exception {
        // clearProperty returns the previous value, and finally puts it back. That value is not
        // null, because startStandIn set it, so setProperty does not fail.
        String host = System.clearProperty("ot.submission.host");
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Auto-flush is on so the message is already in buf when it is checked after the run.
        System.setErr(new PrintStream(buf, true));
        try {
            // A missing host makes the tool refuse to start with exit status 3, before validate.py
            // does any work.
            assertEquals(3, PythonEnv.run(script("validate.py")));
        } finally {
            System.setErr(err);
            System.setProperty("ot.submission.host", host);
        }
        // The captured text is passed as the failure message, so a wrong message shows what was
        // actually printed.
        assertTrue(buf.toString().contains("ot.submission.host property is not defined"), buf.toString());
    }
}
