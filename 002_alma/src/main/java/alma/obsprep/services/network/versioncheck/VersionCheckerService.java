/*
 * Chooses how version checks are made from a configured service URL. setUrl builds the endpoint
 * address, goOnline picks the web service checker or the always-LATEST fallback, and check
 * delegates to that choice. goOnline must run before check, since the checker is only assigned
 * there.
 */
package alma.obsprep.services.network.versioncheck;

import alma.obsprep.services.network.NetworkService;
import alma.obsprep.services.network.exceptions.ConnectionException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class VersionCheckerService implements NetworkService, VersionChecker {

    private static final String WEBAPP_URL = "/ObsprepSubmissionService/VersionCheck";
    private URL url;
    private VersionChecker checker;
    
    /**
     * Only one trailing slash is removed, so "h/" becomes
     * "h/ObsprepSubmissionService/VersionCheck". Returns true only when the result differs from
     * the stored URL, and a malformed result clears url before the exception is rethrown.
     */
    public boolean setUrl( String serviceBaseUrl ) throws MalformedURLException {
        boolean unchanged = true;
        if ( null != serviceBaseUrl ) {
            if( serviceBaseUrl.endsWith( "/" ) ) {
                serviceBaseUrl = serviceBaseUrl.substring( 0, serviceBaseUrl.length() - 1 );
            }
            String fullUrl = serviceBaseUrl + WEBAPP_URL;
            if ( null == url || !fullUrl.equals( url.toString() ) ) {
                try {
                    url = new URL( fullUrl );
                } catch ( MalformedURLException e ) {
                    url = null;
                    throw e;
                }
                unchanged = false;
            }
        }
        return !unchanged;
    }

    @Override
    public void goOnline() throws ConnectionException {
        try {
            if ( url == null ) { // if we're offline
                checker = new NullVersionChecker();
            }
            else {
                checker = new WebServiceVersionChecker( url );
            }
        } catch ( IOException e ) {
            // A failure to build the client, such as no service answering at the URL, falls back
            // to the checker that reports LATEST rather than making goOnline fail.
            checker = new NullVersionChecker();
        }
    }

    @Override
    public VersionCheckResult check( String newOTVersion ) throws IOException {
        return checker.check( newOTVersion );
    }

}
