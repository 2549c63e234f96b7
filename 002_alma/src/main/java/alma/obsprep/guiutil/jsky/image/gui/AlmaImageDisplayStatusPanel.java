/*
 * Rearranges the jsky image status panel into a compact grid when asked, otherwise keeps the
 * superclass layout unchanged.
 */
package alma.obsprep.guiutil.jsky.image.gui;

import alma.obsprep.ot.gui.toplevel.EditorDisablerController;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;

import jsky.image.gui.ImageDisplayStatusPanel;

@SuppressWarnings("serial")
public class AlmaImageDisplayStatusPanel extends ImageDisplayStatusPanel{
	
	public AlmaImageDisplayStatusPanel(boolean compact){
		super();
		if (compact) {
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();

            // The components are captured before removal, so the array still holds them for
            // re-adding; the loop below assumes there are at least four of them.
            Component[] comps = getComponents();
            for (int i = 0; i < comps.length; i++) {
                remove(comps[i]);
            }

            setLayout(layout);

            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.HORIZONTAL;

            // The first four components go side by side in row 0 with zero weight and are marked
            // to stay enabled in read-only mode.
            for (int i=0; i<4; i++) {
                layout.setConstraints(comps[i], c);
                this.add(comps[i]);
                c.gridx++;
                c.gridy = 0;
                
                // NOTE: These labels must be still enabled after readonly mode is activated.
                if (comps[i] instanceof JComponent){
                	((JComponent)comps[i]).putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);
                }
            }

            // Zoom, image-coordinate and pixel-value fields continue row 0 with weights 1, 3 and
            // 3, so extra width is split in that ratio; the world-coordinate field takes the whole
            // of row 1.
            c.weightx = 1;
            layout.setConstraints(zoomTextField, c);
            this.add(zoomTextField);
            c.gridx++;
            c.weightx = 3;
            layout.setConstraints(imageCoordsTextField, c);
            this.add(imageCoordsTextField);
            c.gridx++;
            c.weightx = 3;
            layout.setConstraints(pixelValueTextField, c);
            this.add(pixelValueTextField);
            c.gridx = 0;
            c.gridy++;
            c.weightx = 1;
            c.gridwidth = GridBagConstraints.REMAINDER;

            layout.setConstraints(worldCoordsTextField, c);
            this.add(worldCoordsTextField);
        }
	
	}
}
