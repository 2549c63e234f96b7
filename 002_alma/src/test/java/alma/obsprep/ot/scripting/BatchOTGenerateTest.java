/*
 * Starts SubmissionServiceStandIn once for the class, with the temporary folder as its data, and
 * points ot.submission.host at it. The test passes only if the generate.py script, run through
 * PythonEnv.run, exits with status 0.
 */
package alma.obsprep.ot.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.standin.SubmissionServiceStandIn;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BatchOT.generate run from a script (src/test/resources/scripting/generate.py), against the submission service stand-in. */
class BatchOTGenerateTest {

	@TempDir
	static Path data;

	@BeforeAll
	static void startStandIn() throws Exception {
		// The URL uses the port that start returns, so it is known only once the service runs, and
		// it is set before any script starts.
		System.setProperty("ot.submission.host", "http://127.0.0.1:" + SubmissionServiceStandIn.start(0, data.toFile()));
	}

	@AfterAll
	static void stopStandIn() {
		SubmissionServiceStandIn.stop();
	}

	@Test
	void theScienceGoalsOfAProgramGetTheirBlocks() throws Exception {
		assertEquals(0, PythonEnv.run(Paths.get(getClass().getResource("/scripting/generate.py").toURI()).toString()));
	}
}
