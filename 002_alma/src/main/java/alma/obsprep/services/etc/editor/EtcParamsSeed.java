/*
 * Copies parameters from a project tree node's business object into the sensitivity calculator
 * engine held by the model. When an event arrives, its source node's user object is checked. A
 * target with science parameters seeds both coordinates and rest frequency, each only if present.
 * A field source seeds only coordinates, and a spectral spec seeds only frequency. Each seeding
 * branch then calls publish() on the model. A null user object, or one of any other type, leaves
 * the engine untouched and publishes nothing.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.valuetypes.Latitude;
import alma.valuetypes.SkyCoordinates;

/**
 * Seed a <code>SensitivityCalculatorEngine</code> instance with params of some
 * <code>BusinessObject</code>. This <b>one-time</b> operation occurs when the
 * ETC "tool" is invoked on some <code>BO</code>.
 * 
 */
public class EtcParamsSeed implements EventReceiver {

    private ProjectTreeNode          m_treeNode;
    private BusinessObject           m_bo;
    /**
     * Supplies the engine document through getDocument() and receives publish() after every
     * seeding branch.
     */
    private SensitivityCalculatorModel model;


    
    public EtcParamsSeed(SensitivityCalculatorModel model) {
    	this.model = model;
    }
    
    /**
     * @see EventReceiver#receiveEvent(alma.obsprep.guiutil.events.Event)
     */
    public void receiveEvent(Event event) {

        // The source is cast without a check, so an event from anything other than a
        // ProjectTreeNode throws ClassCastException.
        m_treeNode = (ProjectTreeNode) event.getSource();
        m_bo = (BusinessObject) m_treeNode.getUserObject();
        
        if (m_bo != null) {
        	SensitivityCalculatorEngine document = (SensitivityCalculatorEngine) model.getDocument();

            // This test runs before the instanceof branches. A qualifying target publishes even
            // when it has neither a field source nor a spectral spec.
            if (Target.isTargetWithScienceParameters(m_bo)) {
            	// This local variable hides the field of the same name for the rest of the block.
            	Target m_bo = (Target) this.m_bo;
                FieldSource fs = m_bo.getFieldSource();
                SpectralSpec ss = m_bo.getSpectralSpec();
                if (fs != null)
                    seedCoordinates(fs, document);
                if (ss != null)
                    seedFrequency(ss, document);

                model.publish();
                
            }
            else if (m_bo instanceof FieldSource) {
            	
                seedCoordinates((FieldSource) m_bo, document);
                model.publish();
            }
            else if (m_bo instanceof SpectralSpec) {
                seedFrequency((SpectralSpec) m_bo, document);
                model.publish();
            }
        }
    }



    /**
     * Reads the source's J2000 coordinates and passes only the latitude, in degrees, to the
     * engine's setRaDec.
     */
    private void seedCoordinates(FieldSource fs, SensitivityCalculatorEngine document) {
        SkyCoordinates c = fs.getSourceCoordinates().getJ2000SkyCoordinates();
        Latitude lat = c.getLatitude();
        c.getLongitude();
        document.setRaDec(lat.getContentInDeg());
    }



    /**
     * Uses the rest frequency of the frequency setup, in GHz, as the engine's observing frequency.
     */
    private void seedFrequency(SpectralSpec ss, SensitivityCalculatorEngine document) {
        document.setObservingFrequencyInGHZ(ss.getFrequencySetup().getRestFrequency().getContentInGHz());
    }

}
