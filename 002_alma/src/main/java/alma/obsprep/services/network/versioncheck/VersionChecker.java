package alma.obsprep.services.network.versioncheck;

import java.io.IOException;

/**
 * Implementations: NullVersionChecker never goes online, and WebServiceVersionChecker calls the
 * SOAP service.
 */
public interface VersionChecker {

    /**
     * Runs a one-time check of the OT version.
     * @param newOTVersion the version to check against.
     * @return a {@link VersionCheckResult} describing the status (eg CURRENT)
     * @throws IOException if anything goes wrong, eg network issues.
     */
    public VersionCheckResult check(String newOTVersion) throws IOException;

}
