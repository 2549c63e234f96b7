/*
 * Runs the sensitivity calculator as an applet. init() first installs the logging implementation,
 * configures the unit maps and sets an English default locale. It then fills a new engine with
 * default frequency, bandwidth, integration times, 12 m beam size and sensitivity units. Finally
 * it shows the engine in an editor panel that has no close button.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.UnitMapConfigurator;

import java.applet.Applet;
import java.util.Locale;

/**
 * This class is used when running the Sensitivity Calculator as an applet in a web page.  
 *
 */
public class SensitivityCalculatorApplet extends Applet {

	private static final long serialVersionUID = -4511611236809347952L;

	public void init() {
    	// These global settings come first, so that everything created below runs under them.
    	Log.setRuntimeImplementation(new LogLoggerProviderImpl());
    	UnitMapConfigurator.configureUnitMaps();
    	Locale.setDefault(Locale.ENGLISH);
        
        SensitivityCalculatorEngine document = new SensitivityCalculatorEngine();
    	
        // Set default values
        document.setObservingFrequencyInGHZ(345.0);
        document.setBandwidth(7.5);
        document.set12MIntegrationTimeInSec(60.0);
        document.set7MIntegrationTimeInSec(60.0);
        document.setTPIntegrationTimeInSec(60.0);
        document.set12MBeamsizeInArcsecs(1.0);
        document.set12MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.UJY);
        document.set7MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
        document.setTPSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
    	
        // The model is built with null and gets its document only after the editor panel has been
        // created around it.
        SensitivityCalculatorModel model = new SensitivityCalculatorModel(null);
	    SensitivityCalculatorEditor editorPanel = new SensitivityCalculatorEditor(model) {
			private static final long serialVersionUID = -1450079061508127037L;

			// Returns false so that the embedded panel shows no close button in the page.
			protected boolean showsCloseButton() {
	    		return false;
	    	}
	    };

        model.setDocument(document);
        add(editorPanel);
    }

}
