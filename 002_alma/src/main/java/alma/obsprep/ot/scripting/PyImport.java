package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.ImportInteractor;
import alma.obsprep.ot.actions.ImportPerformer;
import alma.obsprep.util.FileUtilities;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * encapsulates the import of an ObsProject from an XML file.
 * 
 *
 */
public class PyImport extends PyAction implements ImportInteractor {

    private String xml = null;
    private ObsProject op;

    public PyImport(String xmlPath) {
        xml = xmlPath;
        setPerformer(new ImportPerformer(this));
    }

    @Override
    public void display(ObsProject op, File file) {
        // Called by the performer on success. op stays null if the import fails.
        this.op = op;
        // file handling is not used in the PythonTerminal OT
    }

    /**
     * A malformed path is reported on the console and null is returned.
     */
    @Override
    public URL getImportURL() {
        URL url = null;
        try {
            url = FileUtilities.makeURL(xml);
        }catch (MalformedURLException e) {
            error(e.getMessage());
        }
        return url;
    }

    /**
     * returns the APDM ObsProject instance, should the 
     * import be successful.
     * @return an instance of the ObsProject class or null 
     *         if the import failed
     */
    public ObsProject getObsProject() {
        return this.op;
    }
}
