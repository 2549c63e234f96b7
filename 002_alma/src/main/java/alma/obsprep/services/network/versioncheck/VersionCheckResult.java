/*
 * Carries a version check's status and optional update URL in a form JAXB can bind as the
 * VersionCheckResult root element; the status-only constructor leaves the URL null.
 */
package alma.obsprep.services.network.versioncheck;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name="VersionCheckResult" )
public class VersionCheckResult {

    private UpdateStatus status;
    private String updateUrl;

    /**
     * JAXB needs this no-argument constructor to create the object before filling it through the
     * setters.
     */
    public VersionCheckResult() {
    }
    
    public VersionCheckResult( UpdateStatus status, String updateUrl ) {
        this.status = status;
        this.updateUrl = updateUrl;
    }

    public VersionCheckResult( UpdateStatus status ) {
        this( status, null );
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl( String updateUrl ) {
        this.updateUrl = updateUrl;
    }

    public UpdateStatus getStatus() {
        return status;
    }

    public void setStatus( UpdateStatus status ) {
        this.status = status;
    }

}
