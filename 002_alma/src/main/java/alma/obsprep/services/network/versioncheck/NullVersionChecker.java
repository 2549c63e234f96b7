/*
 * Supplies a version checker that always reports LATEST and never touches the network, used when
 * no service URL is set.
 */
package alma.obsprep.services.network.versioncheck;

import java.io.IOException;

public class NullVersionChecker implements VersionChecker {

    @Override
    public VersionCheckResult check(String newOTVersion) throws IOException {
        return new VersionCheckResult(UpdateStatus.LATEST);
    }
    
}
