/*
 * Adapts the export-to-file action for scripting by holding the project and the target path and
 * passing itself to an ExportPerformer as its ExportInteractor. The performer is run by the
 * inherited perform(), which reads the project and path back through getItemToExport and
 * getExportPathname.
 */
package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.ExportInteractor;
import alma.obsprep.ot.actions.ExportPerformer;

import java.io.File;

/**
 * 
 * PyExport implements the action to save an Observing Project to the 
 * filesystem.
 * 
 */
public class PyExport extends PyAction implements ExportInteractor {

    private ObsProject op;
    private String xml = null;
    
    public PyExport(String xmlFilePath) {
        this.xml = xmlFilePath;
        this.setPerformer(new ExportPerformer(this));
    }
    
    @Override
    public File getExportPathname() {
        // A new File is built from the current path on every call, so setExportFilename takes
        // effect as long as it is called before perform().
        return new File(this.xml);
    }

    public String getExportFilename() {
        return this.xml;
    }

    public void setExportFilename(String filename) {
        this.xml = filename;
    }

    /**
     * Left empty because there is no display to update after a scripted export.
     */
    @Override
    public void exportDone(ObsProject op, File filename) {
    }

    @Override
    public ObsProject getItemToExport() {
        return op;
    }
    
    public void setItemToExport(ObsProject op) {
        this.op = op;
    }
    
    public void setExport(ObsProject op, String filename) {
        this.setItemToExport(op);
        this.setExportFilename(filename);
    }
    
}
