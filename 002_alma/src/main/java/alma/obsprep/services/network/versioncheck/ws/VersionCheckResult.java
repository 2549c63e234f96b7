package alma.obsprep.services.network.versioncheck.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The version check service's answer: the status and where an update can be had.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versionCheckResult", propOrder = { "status", "updateUrl" })
public class VersionCheckResult {

	// JAXB fills these fields directly through field access. propOrder writes status before
	// updateUrl in the XML.
	protected Status status;
	protected String updateUrl;

	public Status getStatus() {
		return status;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}
}
