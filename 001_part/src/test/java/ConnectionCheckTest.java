/*
 * Runs ConnectionCheck in a child JVM through run, which returns its exit code and merged output;
 * the tests expect 0 against a listening loopback server, 2 with a usage message for missing or
 * non-numeric arguments, and 5 with the bare exception class name when connecting fails.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Runs ConnectionCheck as its users do, in its own JVM, and reads its exit code and output. */
class ConnectionCheckTest {

	private static Result run(String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The directory or jar that holds ConnectionCheck becomes the child's classpath, so the
		// child runs the same compiled classes as the test.
		String cp = new File(ConnectionCheck.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String[] cmd = new String[args.length + 4];
		cmd[0] = java;
		cmd[1] = "-cp";
		cmd[2] = cp;
		cmd[3] = "ConnectionCheck";
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// All output is read to the end before waitFor, so a child that fills the pipe cannot
		// block the test forever.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new Result(p.waitFor(), out);
	}

	private record Result(int code, String out) {
	}

	@Test
	void opensConnectionToListeningServer() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
			Result r = run("http://127.0.0.1:" + server.getLocalPort() + "/", "2000");
			assertEquals(0, r.code(), r.out());
		}
	}

	@Test
	void missingOrMalformedArgumentsGiveUsage() throws Exception {
		Result missing = run("http://127.0.0.1/");
		assertEquals(2, missing.code());
		assertTrue(missing.out().contains("Usage"), missing.out());
		assertEquals(2, run("http://127.0.0.1/", "soon").code());
	}

	@Test
	void failedConnectionGivesExceptionName() throws Exception {
		int port;
		// The port is freed once this socket closes, so the connection below finds nothing
		// listening there and is refused.
		try (ServerSocket s = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		Result refused = run("http://127.0.0.1:" + port + "/", "2000");
		assertEquals(5, refused.code());
		assertEquals("ConnectException", refused.out().trim());
		Result malformed = run("nothing://x", "100");
		assertEquals(5, malformed.code());
		assertEquals("MalformedURLException", malformed.out().trim());
	}
}
