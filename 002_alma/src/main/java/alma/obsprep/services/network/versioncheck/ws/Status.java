package alma.obsprep.services.network.versioncheck.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The version check service's status of the version asked about.
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {
	/**
	 * The names must match the service's XML values, since no other value is mapped.
	 */
	CRITICAL, RECOMMENDED, MINOR, CURRENT, LATEST
}
