/*
 * Checks the version check against the submission service of SubmissionServiceStandIn and against
 * a closed port. A current version is reported as latest in the status line, an old one as a
 * critical update with its URL, and an unreachable server as latest too.
 */
package alma.obsprep.services.network.versioncheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.standin.SubmissionServiceStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version check at the start, against the submission service stand-in and offline. */
class VersionCheckTest {

	@TempDir
	File folder;

	@AfterEach
	void stop() {
		SubmissionServiceStandIn.stop();
	}

	private String server() throws Exception {
		return "http://127.0.0.1:" + SubmissionServiceStandIn.start(0, folder);
	}

	@Test
	void theStartShowsTheAnswerInTheStatusLine() throws Exception {
		// With capacity one, the first notice must arrive within 20 s, or poll returns null and
		// the assertion fails; a second notice arriving before the first is taken would make add
		// throw IllegalStateException.
		BlockingQueue<String> status = new ArrayBlockingQueue<String>(1);
		new VersionCheckTask(server(), "1.0.0", status::add).execute();
		assertEquals(UpdateStatus.LATEST.getNotice(), status.poll(20, TimeUnit.SECONDS));
	}

	@Test
	void aCriticalUpdateSaysWhereToGetIt() throws Exception {
		VersionCheckerService service = new VersionCheckerService();
		service.setUrl(server() + "/");
		service.goOnline();
		VersionCheckResult result = service.check("0.8.2");
		assertEquals(UpdateStatus.CRITICAL, result.getStatus());
		// The update URL is set on the status before its action text is read, which then ends with
		// that URL.
		result.getStatus().setUrl(result.getUpdateUrl());
		assertTrue(result.getStatus().getAction().endsWith(" available at " + result.getUpdateUrl()));
		assertTrue(result.getUpdateUrl().startsWith("http://127.0.0.1:"));
	}

	@Test
	void offlineTheCheckerAnswersLatest() throws Exception {
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		VersionCheckerService service = new VersionCheckerService();
		service.setUrl("http://127.0.0.1:" + closed);
		service.goOnline();
		assertEquals(UpdateStatus.LATEST, service.check("0.1").getStatus());
	}
}
