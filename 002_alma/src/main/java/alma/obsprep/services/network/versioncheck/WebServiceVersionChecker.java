/*
 * Queries the remote version-check web service through the generated JAX-WS client and turns its
 * answer into the local VersionCheckResult. The constructor builds the client from a URL whose
 * stream handler bounds connections opened through it. check puts the same limits into the port's
 * request context before each call, and failures come back as IOException where they concern the
 * network.
 */
package alma.obsprep.services.network.versioncheck;

import alma.obsprep.services.network.versioncheck.ws.VersionCheck;
import alma.obsprep.services.network.versioncheck.ws.VersionCheckService;

import com.sun.xml.internal.ws.client.ClientTransportException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;

public class WebServiceVersionChecker implements VersionChecker {

    private final VersionCheckService cxn;
    /**
     * Static, so the setters below change the timeouts for every instance, including ones already
     * built; both default to 4000 ms.
     */
    private static int REQUEST_TIMEOUT = 4000;
    private static int CONNECT_TIMEOUT = 4000;

    /**
     * Passing null makes the other constructor fall back to its fixed default address.
     */
    public WebServiceVersionChecker() throws MalformedURLException, IOException {
        this( null );
    }

    @SuppressWarnings("unused")
    public void setRequestTimeout( int requestTimeoutInMilliseconds ) {
        REQUEST_TIMEOUT = requestTimeoutInMilliseconds;
    }

    @SuppressWarnings("unused")
    public void setConnectTimeout( int connectTimeoutInMilliseconds ) {
        CONNECT_TIMEOUT = connectTimeoutInMilliseconds;
    }
    
    public WebServiceVersionChecker( URL url ) throws IOException {
        if ( url == null ) {
            try {
                url = new URL( "https://service.example/submissionservice/VersionCheck" );
            } catch ( MalformedURLException e ) {}
        }
        // Opens each connection from a fresh copy of the URL, which carries the default protocol
        // handler rather than this one, so the copy's openConnection does not loop back here. The
        // timeouts are read when a connection opens, so later setter calls still apply.
        URLStreamHandler handler = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection( URL u ) throws IOException {
                URL url = new URL( u.toString() );
                HttpURLConnection cxn = (HttpURLConnection) url.openConnection();
                cxn.setConnectTimeout( WebServiceVersionChecker.CONNECT_TIMEOUT );
                cxn.setReadTimeout( WebServiceVersionChecker.REQUEST_TIMEOUT );
                return cxn;
            }
        };
        final URL handlerAttachedUrl = new URL( null, url.toString(), handler );
        // The service name and namespace come from the generated class's own annotation, so they
        // match what the client was generated for.
        WebServiceClient client = VersionCheckService.class.getAnnotation( WebServiceClient.class );
        QName qname = new QName( client.targetNamespace(), client.name() );
        try {
            cxn = new VersionCheckService( handlerAttachedUrl, qname );
        } catch ( RuntimeException e ) {
            // A failure to build the client surfaces as a checked IOException naming the address,
            // and VersionCheckerService answers that with its fallback.
            throw new IOException( "No web service found at " + handlerAttachedUrl.toString(), e );
        }
    }

    @Override
    public VersionCheckResult check( String newOTVersion ) throws IOException {
        // Transport failures and socket timeouts become IOException so callers can treat them as
        // network problems. Any other WebServiceException propagates unchanged.
        try {
            VersionCheck port = cxn.getVersionCheckPort();
            setPortTimeout( port );
            return toPojo( port.check( newOTVersion ) );
        } catch ( ClientTransportException e ) {
            throw new IOException( e.getCause() );
        } catch ( WebServiceException e ) {
            if ( e.getCause() instanceof SocketTimeoutException ) {
                throw new IOException( e.getCause() );
            }
            else {
                throw e;
            }
        }
    }
    
    private VersionCheckResult toPojo( alma.obsprep.services.network.versioncheck.ws.VersionCheckResult from ) {
        // An unknown status makes UpdateStatus.toPojo throw UnsupportedOperationException, which
        // check does not catch.
        UpdateStatus status = UpdateStatus.toPojo( from.getStatus() );
        String url = from.getUpdateUrl();
        return new VersionCheckResult( status, url );
    }

    private void setPortTimeout( VersionCheck port ) {
        Map<String, Object> requestContext = ((BindingProvider)port).getRequestContext();
        // These keys are the JDK's bundled JAX-WS timeout properties in milliseconds. They are set
        // on every call, so setter changes reach later checks.
        requestContext.put( "com.sun.xml.internal.ws.connect.timeout", CONNECT_TIMEOUT );
        requestContext.put( "com.sun.xml.internal.ws.request.timeout", REQUEST_TIMEOUT );
    }

}
