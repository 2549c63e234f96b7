/*
 * Maps the version-check service's status onto an enum with user-facing notice and action text. It
 * also groups the statuses into those that ask for an update and those that don't. Web service
 * results come in through toPojo, and each constant binds to its same-named XML string. A caller
 * can attach a download URL with setUrl, and getAction then appends it for the three update
 * statuses.
 */
package alma.obsprep.services.network.versioncheck;

import alma.obsprep.services.network.versioncheck.ws.Status;

import java.util.EnumSet;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name="status")
public enum UpdateStatus {

    @XmlEnumValue("CRITICAL")
    CRITICAL( "A critical ALMA OT update has been released.", "Please update immediately to the latest release" ),
    @XmlEnumValue("RECOMMENDED")
    RECOMMENDED( "A new version of the OT has been released.", "We recommend you update to the latest release" ),
    @XmlEnumValue("MINOR")
    MINOR( "A new version of the OT has been released.", "We recommend you update to the latest release" ),
    @XmlEnumValue("CURRENT")
    CURRENT( "You are running a current version of the OT" ),
    @XmlEnumValue("LATEST")
    LATEST( "You are running the latest version of the OT" );

    private final String notice;
    private final String action;
    /**
     * Not final and stored on the shared enum constant, so a URL set once is seen by every later
     * user of that constant until it is replaced.
     */
    private String url;

    UpdateStatus( String notice, String action ) {
        this.notice = notice;
        this.action = action;
    }

    UpdateStatus( String notice ) {
        this( notice, null );
    }

    public String getNotice() {
        return notice;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    /**
     * Only CRITICAL, RECOMMENDED and MINOR get the suffix, e.g. CRITICAL with url u gives "Please
     * update immediately to the latest release available at u". CURRENT and LATEST return null,
     * since their constructor sets no action.
     */
    public String getAction() {
        if ( ACTION_REQUIRED.contains( this ) && url != null ) {
            return action + " available at " + url;
        }
        return action;
    }

    public boolean isActionable() {
        return ACTION_REQUIRED.contains( this );
    }

    /**
     * Any status other than the five, null included, throws, so each new server-side value needs
     * its own branch here.
     */
    public static UpdateStatus toPojo( Status status ) {
        if ( Status.CRITICAL.equals( status ) ) {
            return CRITICAL;
        }
        else if ( Status.RECOMMENDED.equals( status ) ) {
            return RECOMMENDED;
        }
        else if ( Status.MINOR.equals( status ) ) {
            return MINOR;
        }
        else if ( Status.CURRENT.equals( status ) ) {
            return CURRENT;
        }
        else if ( Status.LATEST.equals( status ) ) {
            return LATEST;
        }
        else {
            throw new UnsupportedOperationException( "Web service stubs need updating!" );
        }
    }

    public final static EnumSet<UpdateStatus> ACTION_REQUIRED = EnumSet.of( CRITICAL, RECOMMENDED, MINOR );
    /**
     * Holds the remaining two, CURRENT and LATEST.
     */
    public final static EnumSet<UpdateStatus> NO_ACTION = EnumSet.complementOf( ACTION_REQUIRED );
    
}
