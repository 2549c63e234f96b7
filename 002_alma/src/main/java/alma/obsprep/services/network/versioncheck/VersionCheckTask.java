package alma.obsprep.services.network.versioncheck;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.util.GUIUtilities;

import java.net.MalformedURLException;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

/**
 * The version check at the program's start: asks the version check service of the server
 * (offline: nobody, which answers LATEST) about the program's version, off the event thread. A
 * due update is told in a message with where to get it; otherwise the notice goes to the status
 * line.
 */
public class VersionCheckTask extends SwingWorker<VersionCheckResult, Void> {

	private final String serverUrl;
	private final String version;
	private final Consumer<String> status;

	/**
	 * @param serverUrl base URL of the server (null: offline)
	 * @param status where the notice is shown
	 */
	public VersionCheckTask(String serverUrl, String version, Consumer<String> status) {
		this.serverUrl = serverUrl;
		this.version = version;
		this.status = status;
	}

	@Override
	protected VersionCheckResult doInBackground() throws Exception {
		VersionCheckerService service = new VersionCheckerService();
		try {
			// A malformed URL is only logged, and the check goes on with the service as it is.
			service.setUrl(serverUrl);
		} catch (MalformedURLException e) {
			Log.logger(this).warning("No version check: malformed server URL " + serverUrl);
		}
		// A ConnectionException thrown here ends the task and reaches done() as an
		// ExecutionException.
		service.goOnline();
		return service.check(version);
	}

	@Override
	protected void done() {
		try {
			VersionCheckResult result = get();
			UpdateStatus update = result.getStatus();
			// The URL must be set before isActionable and getAction are used.
			update.setUrl(result.getUpdateUrl());
			if (update.isActionable()) {
				GUIUtilities.warning(null, update.getNotice() + "\n" + update.getAction());
			}
			// The notice goes to the status line whether or not a warning was shown.
			status.accept(update.getNotice());
		} catch (InterruptedException e) {
			// Restores the interrupt flag that get() cleared.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			Log.logger(this).warning("The version check failed: " + e.getCause());
			status.accept("The version check failed: " + e.getCause().getMessage());
		}
	}
}
