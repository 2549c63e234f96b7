/*
 * Builds the spatial visual editor's image control: the image display with an overlaid pan/zoom
 * toggle and panner, and below it the color bar, a status panel and a read-only file name field.
 * The constructor swaps in a fresh pan/zoom panel and the ALMA status panel, hooks a listener that
 * copies the display's file name into the field whenever an image is set or erased, installs
 * read-only handlers, and then lays everything out. The factory methods supply the ALMA subclasses
 * that the casts here rely on.
 */
package alma.obsprep.guiutil.jsky.navigator;

import alma.obsprep.guiutil.jsky.image.gui.AlmaImageDisplayStatusPanel;
import alma.obsprep.ot.gui.toplevel.EditorDisablerController;
import alma.obsprep.ot.gui.toplevel.ReadonlyHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jsky.image.gui.ImageDisplayStatusPanel;
import jsky.navigator.NavigatorImageDisplayControl;

/**
 * Image display control for the spatial visual editor, with a pan/zoom toggle button,
 * color bar, status panel and image file name.
 * This Class is based on NavigatorImageDisplayControl.
 * 
 */
public class AlmaNavigatorImageDisplayControl extends
	NavigatorImageDisplayControl{
    private static final long serialVersionUID = -7804799280523552319L;

	
	private JTextField filenameField;

    /**
     * Chooses the compact status panel layout; makeStatusPanel reads it, so it must be set before
     * that call.
     */
    private boolean compact;
	
    public AlmaNavigatorImageDisplayControl(int normalOrAligned,boolean compact) {
        super(normalOrAligned);
        this.compact = compact;
        panZoomPanel = new JPanel();
        // The new status panel is bound to the existing imageDisplay so it reports on the same
        // display.
        imageDisplayStatusPanel = makeStatusPanel();
        imageDisplayStatusPanel.setImageDisplay(imageDisplay);
        // add a listener to catch when imageFileName events are triggered.
        ((AlmaNavigatorImageDisplay)imageDisplay).addImageFileLoadedListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				try {
					AlmaNavigatorImageDisplay aild = (AlmaNavigatorImageDisplay) e.getSource();
					// filenameField is read when the event arrives; it is created in makeLayout at
					// the end of the constructor, so events are expected only after construction
					// completes.
					filenameField.setText(aild.getFilename());
				} catch (ClassCastException cce) {
					return;
				}
			}});
        
        // Keep the panZoomToggleButton enabled regardless of readonly mode.
        panZoomToggleButton.putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);
		
		// Disable the canvas pane of the image display in readonly mode.
    	imageDisplay.putClientProperty("readonly-handler", new ReadonlyHandler(){
			// The handler casts the component it receives to this display and toggles only its
			// canvas pane, disabling it in read-only mode and enabling it again otherwise.
			public void handleReadOnly(Component editor) {
				((AlmaNavigatorImageDisplay)editor).getCanvasPane().setEnabled(false);
			}
			
			public void handleNotReadOnly(Component editor) {
				((AlmaNavigatorImageDisplay)editor).getCanvasPane().setEnabled(true);
			}
        });
		
		makeLayout(normalOrAligned);
		
	}
	
	protected void makeLayout(int normalOrAligned) {
       setName("SpatialVisualEditor.ImageDisplayControl");
        
        setLayout(new BorderLayout());
        
        colorbar.setBorder(BorderFactory.createEtchedBorder());
        // Only the height of 20 matters: BorderLayout NORTH stretches the bar to the panel width.
        colorbar.setPreferredSize(new Dimension(0, 20));
        colorbar.setToolTipText(
        		"<html><p>" +
        		"Left click and drag the mouse within this bar to change the image contrast." +
        		"</p>" + 
        		"<p>" +
        		"Right click anywhere in this bar to reset the display." +
        		"</p></html>");
        
        /* FITS IMAGE + Frame Pattern */
        JPanel imagePanel = new JPanel();
        GridBagLayout imagePanelLayout = new GridBagLayout();
        imagePanel.setLayout(imagePanelLayout);
        GridBagConstraints imagePanelConstraints = new GridBagConstraints();
        // The display fills cell (0,0) and takes all spare space through weights of 1.
        imagePanelConstraints.fill = GridBagConstraints.BOTH;
        imagePanelConstraints.gridy = 0;
        imagePanelConstraints.gridx = 0;
        imagePanelConstraints.anchor = GridBagConstraints.CENTER;
        imagePanelConstraints.gridheight = 1;
        imagePanelConstraints.gridwidth = 1;
        imagePanelConstraints.weighty = 1;
        imagePanelConstraints.weightx = 1;
        imagePanelLayout.setConstraints(imageDisplay, imagePanelConstraints);
        /* Zoom panner + Pan Diagram Zoom display area */
        panZoomPanel.setLayout(new BoxLayout(panZoomPanel, BoxLayout.Y_AXIS));
        imagePanner.setBorder(new LineBorder(getBackground(), 1));
        panZoomPanel.add(imagePanner);
        imageZoom.setBorder(new LineBorder(getBackground(), 1));
        panZoomPanel.add(imageZoom);
        // The toggle button and pan/zoom panel share cell (0,0) with the display but keep their
        // preferred size in its top-right corner; setConstraints copies the constraints, so one
        // object serves both.
        GridBagConstraints gridBagConstraints000 = new GridBagConstraints();
        gridBagConstraints000.fill = GridBagConstraints.NONE;
        gridBagConstraints000.gridy = 0;
        gridBagConstraints000.gridx = 0;
        gridBagConstraints000.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints000.gridheight = 1;
        gridBagConstraints000.gridwidth = 1;
        gridBagConstraints000.weighty = 0;
        gridBagConstraints000.weightx = 0;
        imagePanelLayout.setConstraints(panZoomPanel, gridBagConstraints000);
        imagePanelLayout.setConstraints(panZoomToggleButton, gridBagConstraints000);
        // Swing paints earlier-added children on top, so adding the button and panel before the
        // display lays them over the image.
        imagePanel.add(panZoomToggleButton);
        imagePanel.add(panZoomPanel);
        imagePanel.add(imageDisplay);
        add(imagePanel, BorderLayout.CENTER);

        // Read-only text field showing the file name of the displayed image.
        filenameField = new JTextField();
        Box filenameViewBox = Box.createHorizontalBox();
        filenameViewBox.add(new JLabel("Image Filename "));
        filenameField.setName("SpatialVisualEditor.filenameField");
        filenameField.setEditable(false);
        filenameViewBox.add(filenameField);
        
        // The south area stacks color bar, status panel and file name row from top to bottom.
        JPanel colorBarAndFilename = new JPanel();
        colorBarAndFilename.setLayout(new BorderLayout());
        colorBarAndFilename.add(colorbar, BorderLayout.NORTH);
        colorBarAndFilename.add(imageDisplayStatusPanel, BorderLayout.CENTER);
        colorBarAndFilename.add(filenameViewBox, BorderLayout.SOUTH);
        add(colorBarAndFilename, BorderLayout.SOUTH);
	}
	


	/**
	 * Overrides the factory so the display it creates is an AlmaNavigatorImageDisplay, which the
	 * casts in the constructor and getImageDisplay depend on.
	 */
	@Override
	protected AlmaNavigatorImageDisplay makeImageDisplay() {
	    return new AlmaNavigatorImageDisplay();
	}
	
	@Override
	public AlmaNavigatorImageDisplay getImageDisplay() {
	    return (AlmaNavigatorImageDisplay) imageDisplay;
	}
	
	/**
	 * Returns the compact or standard ALMA status panel according to the compact flag.
	 */
	protected ImageDisplayStatusPanel makeStatusPanel() {
		return new AlmaImageDisplayStatusPanel(compact);
	}
}
