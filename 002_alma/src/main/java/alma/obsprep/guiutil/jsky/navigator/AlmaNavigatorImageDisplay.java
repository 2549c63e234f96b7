package alma.obsprep.guiutil.jsky.navigator;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.jsky.InvalidFormatFileException;
import alma.obsprep.guiutil.jsky.image.graphics.AlmaDivaImageGraphics;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jsky.coords.CoordinateConverter;
import jsky.graphics.CanvasGraphics;
import jsky.image.fits.codec.FITSImage;
import jsky.image.graphics.ImageFigureGroup;
import jsky.navigator.NavigatorImageDisplay;
import jsky.navigator.NavigatorPane;

import nom.tam.fits.Header;

@SuppressWarnings("serial")
public class AlmaNavigatorImageDisplay extends NavigatorImageDisplay {
	private AlmaNavigatorImageDisplayPanel imagePanel = null;
	private boolean imageLoaded = false;
	private String filename = null;
	private FITSImage fitsImage = null;
	
	// Maintain a list of Change Listeners that want to know 
	// when an image has been set.
	private ArrayList<ChangeListener> imageSetListenerList = new ArrayList<ChangeListener>();
	

	/**
	 * Create an instance of the class, used for displaying the spatial visual editor image.
	 */
	public AlmaNavigatorImageDisplay() {
        setName("SpatialVisualEditor.ImageDisplay");
        
	}
	
	public void addImageFileLoadedListener(ChangeListener listener) {
		imageSetListenerList.add(listener);
	}

	
	public void setImageDisplayPanel(AlmaNavigatorImageDisplayPanel imagePanel){
		this.imagePanel = imagePanel;
	}
	
    /** Create and initialize the navigator frame */
    protected void makeNavigatorFrame() {
        // The cast below requires AlmaNavigatorManager.create() to return an AlmaNavigator.
        super.setNavigator(AlmaNavigatorManager.create());

        ((AlmaNavigator) getNavigator()).setImageDisplay(this);
    }

    /** Create the Canvas for graphics display. */
    protected CanvasGraphics makeCanvasGraphics() {
    	// The graphics returned by super are discarded; AlmaCanvasDraw casts the canvas graphics
    	// to AlmaDivaImageGraphics, so this one must be returned.
    	super.makeCanvasGraphics();
        AlmaDivaImageGraphics divaImageGraphics = new AlmaDivaImageGraphics(this);
        NavigatorPane canvasPane = new NavigatorPane();
        setCanvasPane(canvasPane);
        divaImageGraphics.setGraphicsPane(canvasPane);
        return divaImageGraphics;
    }
    
	/** Set the name of the file that is displayed. */
	@Override
	public void setFilename(String filename) {
		// Loads the file and recentres the view through imagePanel.defaultCenter().
		this.setFilename(filename, true);
	}
	
	/**
	 * Returns null only when all four CD keywords are absent. If only CD1_1 and CD2_2 are present,
	 * CD12 and CD21 become 0.0.
	 */
	private HashMap<String, Double> fetchCDMatrix() {
		final Object cd11Value = fitsImage.getKeywordValue("CD1_1");
		final Object cd12Value = fitsImage.getKeywordValue("CD1_2");
		final Object cd21Value = fitsImage.getKeywordValue("CD2_1");
		final Object cd22Value = fitsImage.getKeywordValue("CD2_2");
		
		if (cd11Value == null && cd12Value == null &&
				cd21Value == null && cd22Value == null) {
			return null;
		}
		
		Double cd11, cd12;
		Double cd21, cd22;
		
		// A missing element is parsed from "null" and falls back to 0.0.
		try {
			cd11 = Double.parseDouble(String.valueOf(cd11Value));
		} catch (NumberFormatException ex) {
			cd11 = new Double(0.0);
		}
		
		try {
			cd12 = Double.parseDouble(String.valueOf(cd12Value));
		} catch (NumberFormatException ex) {
			cd12 = new Double(0.0);
		}
		
		try {
			cd21 = Double.parseDouble(String.valueOf(cd21Value));
		} catch (NumberFormatException ex) {
			cd21 = new Double(0.0);
		}
		
		try {
			cd22 = Double.parseDouble(String.valueOf(cd22Value));
		} catch (NumberFormatException ex) {
			cd22 = new Double(0.0);
		}
		
		HashMap<String, Double> cdMatrix = new HashMap<String, Double>();
		cdMatrix.put("CD11", cd11);
		cdMatrix.put("CD12", cd12);
		cdMatrix.put("CD21", cd21);
		cdMatrix.put("CD22", cd22);
		
		return cdMatrix;
	}
	
	/**
	 * Returns true when the CD determinant is zero or positive, false when negative or when there
	 * is no CD matrix. With CD1_1=-1, CD2_2=1, others 0: det=-1, so false.
	 */
	public boolean getImageFlipped() {
		HashMap<String, Double> cdMatrix = fetchCDMatrix();
		if (cdMatrix == null) {
			return false;
		}
		Double cd11 = cdMatrix.get("CD11");
		Double cd12 = cdMatrix.get("CD12");
		Double cd21 = cdMatrix.get("CD21");
		Double cd22 = cdMatrix.get("CD22");
		int k = 0;
		
		double det = cd11.doubleValue() * cd22.doubleValue() - 
			cd12.doubleValue() * cd21.doubleValue();
		
		if (Math.signum(det) < k) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Without a CD matrix, uses CROTA1, then CROTA2 if that is 0. Otherwise
	 * atan(sign(det)*CD12/CD22) in degrees: CD11=-1, CD12=0.5, CD21=0.5, CD22=1 gives det=-1.25
	 * and about -26.57. CD22=0 gives +90 or -90.
	 */
	public double getImageRotation() {
		HashMap<String, Double> cdMatrix = fetchCDMatrix();
		double imageRotation = 0.0;
		
		if (cdMatrix == null) {
			imageRotation = fitsImage.getKeywordValue("CROTA1", 0.0);
			if (imageRotation == 0.0) {
				imageRotation = fitsImage.getKeywordValue("CROTA2", 0.0);
			}
		} else {
		
			Double cd11 = cdMatrix.get("CD11");
			Double cd12 = cdMatrix.get("CD12");
			Double cd21 = cdMatrix.get("CD21");
			Double cd22 = cdMatrix.get("CD22");
			
			double det = cd11.doubleValue() * cd22.doubleValue() - 
				cd12.doubleValue() * cd21.doubleValue();
			double sign = Math.signum(det);
			
			imageRotation =  Math.toDegrees(Math.atan(sign * cd12 / cd22));
		}
		return imageRotation;
	}

	/**
	 * Any exception on the FITS path, including from super.setFilename or setImage, falls back to
	 * a JAI file load; a JAI image is still rejected below if it has no WCS.
	 */
	private boolean loadFile(String filename) throws InvalidFormatFileException  {
		String message = null;
		try {
			int bitpix = -1;
			Header header = null;
	        // Try as a FITS image
	        
			fitsImage = new FITSImage(filename);

			// The bitpix size for the header corresponding to this particular
			// hdu.  Initialize to flag an error.

			for (int i=0; i<fitsImage.getNumHDUs(); i++) {

				// Loop over all the hdu's in this file
				fitsImage.setHDU(i);
				// The first HDU whose header yields BITPIX is used; with no HDUs, bitpix stays -1
				// and false is returned without blanking the display.
				header = fitsImage.getHeader();
				try {
					// If we are able to set the bitpix parameter from
					// the header then this one is good enough.
					bitpix = header.getIntValue("BITPIX");
					break;
				} catch (Exception e) {
					continue;
				}
			}

			// Error if we didn't find a hdu which we could display.
			if (bitpix == -1)  {
				return false;
			}
			// These keywords are added to the header of the HDU chosen above.
			header.addValue("DATAMAX",0.0,"");
			header.addValue("DATAMIN",0.0,"");
			header.addValue("DATAMEAN",Double.NaN,"");
			super.setFilename(filename);
	            
			initFITSImage(fitsImage);
			setImage(fitsImage);
		} catch (Exception e) {
			try {
				setImage(JAI.create("fileload", filename));
			} catch (Exception ee) {
				// Reset the image that is currently displayed.
				blankImage(0.0, 0.0);
				if (message != null) {
					throw new InvalidFormatFileException(message);
				}
				return false;
			}
		}

		// A file loaded without a WCS is cleared and reported as not loaded.
		if (getWCS() == null){
			this.clear();
			return false;
		}
		return true;
	}

	
	/** Set the name of the file that is displayed. */
	public void setFilename(String filename, boolean enableDefaultCenter) {
		// Null clears the filename and loaded flag and still notifies listeners.
		if (filename == null) {
			this.filename = null;
			setImageLoaded(false);
			ChangeEvent changeEvent = new ChangeEvent(this);
			for(ChangeListener changeListener : imageSetListenerList) {
				changeListener.stateChanged(changeEvent);
			}		
			
			return;
		}

		String errMessage = null;
		boolean success = false;
		try {
			success = loadFile(filename);
		} catch (InvalidFormatFileException ex) {
			errMessage = ex.getMessage();
		}
		
		// On failure listeners are not notified, so the filename field keeps its previous text.
		if (!success) {
			if (errMessage == null) {
				errMessage = "This file is not available in the " +
						"spatial visual editor : " + filename;
			}
			GUIUtilities.warning(null, errMessage);
			Log.logger(this).warning(errMessage);
			setImageLoaded(false);
			this.filename = null;
			return;
		}

		this.filename = filename;

		// Update the filename information
		if (!super.getFilename().equals(filename)) {
			super.setFilename(filename);
		} 
		// inform the spatial visual editor if it exists.
		setImageLoaded(true);
		if (imagePanel != null) {
			if (enableDefaultCenter) {
				imagePanel.defaultCenter();
			}
			imagePanel.finishImageSet();
		}
		
		// Listeners run after the panel has finished setting the image.
		ChangeEvent changeEvent = new ChangeEvent(this);
		for(ChangeListener changeListener : imageSetListenerList) {
			changeListener.stateChanged(changeEvent);
		}		
		
	}
	
	protected void updateTitle() {
		// The title is not updated.
	}
	
	public String getFilename() {
		return this.filename;
	}

	
	/**
	 * Set a flag indicating if the image is loaded or not.
	 * 
	 * @param flag
	 */
	public void setImageLoaded(boolean flag) {
		this.imageLoaded = flag;
	}
	
	/**
	 * Get a flag indicating if the image has been loaded.
	 * @return true if the image is loaded, else false.
	 */
	public boolean isImageLoaded() {
		return imageLoaded;
	}

	/**
	 * Is the World Coordinate System set.
	 * Determined by whether there's a WCS object associated with the
	 * CoordinateConverter and having there is an image loaded.
	 * @return true if the WCS is set, else false.
	 */
	public boolean isWcsSet() {
		CoordinateConverter cc = this.getCoordinateConverter();
		boolean ccWcs = (cc != null && cc.isWCS())? true : false;
		if (ccWcs && this.isImageLoaded()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Load an image file into the executive image panel.
	 * 
	 * @param imageFileFullPathName is the full path to the input image file.
	 * @return the full path name of the image if the image is successfully processed, else null.
	 */
	public String loadImageFile(String imageFileFullPathName) {
		
		// The path must not be null. The same path as the current file returns at once without
		// reloading.
		if (imageFileFullPathName.equals(this.filename)) {
			// Don't reload the image files.
			return imageFileFullPathName;
		}	
		
		// First try a FITSImage Loader
		try {
			setImage(new FITSImage(imageFileFullPathName));
		} catch (Exception e) {
			// Not a FITS image,
			// try a JAI-operated image (e.g. JPEG)
			try {
				setImage(JAI.create("fileload", imageFileFullPathName));
			} catch (Exception e2) {
				// Logs the FITS error, not the JAI error.
				Log.logger(this).warning(e.getMessage());
				return(null);
			}
		}

		// Extract the WCS from the FITS header, if present.
		initWCS();	
				
		getImageProcessor().update();		

		// Update state variables
		setImageLoaded(true);
		// setFilename runs loadFile on the same path again; false skips
		// imagePanel.defaultCenter().
		this.setFilename(imageFileFullPathName, false);
		return (imageFileFullPathName.equals(this.filename) ? imageFileFullPathName : null);
	}
	
	/**
	 * Clear the graphics and the raster image that is currently displayed.
	 */
	public void clear() {
		super.clear();
		setImageLoaded(false);
	}
	
	
	/**
	 * For the spatial visual editor, the image will be erased
	 * Otherwise it is similar to a call to <code>clear()</code> but
	 * in this case, the filename will also be set to null
	 * @see #clear()
	 * @see #setFilename(String)
	 */
	public void eraseImage() {
		// setFilename(null) notifies listeners, so the filename field is emptied.
		clear();
		this.setFilename(null);
	}
	
	/**
	 * Translate the figure group to the screen position of the given
	 * sky coordinates according to the WCS.
	 * @param group
	 * @param offsetPoint
	 */
	public void translateFigureTo(ImageFigureGroup group,
			SkyCoordinates offsetPoint) {
		// Moves the group so its bounds centre lands on the sky point. Centre (100,50) and point
		// (130,40) give a translation of (30,-10).
		Point2D.Double trackPoint = new Point2D.Double();
		trackPoint.setLocation(offsetPoint.getAbsoluteSkyPointInJ2000Deg());

		// The point is converted in place; if conversion throws, the group is left where it is.
		try {
			getCoordinateConverter().worldToScreenCoords(
					trackPoint, false);
		} catch (RuntimeException re) {
			return;
		}
		double diffw;
		double diffh;
		diffw = trackPoint.getX() - group.getBounds().getCenterX();
		diffh = trackPoint.getY()
				- group.getBounds().getCenterY();

		group.translate(diffw, diffh);
	}

	/**
	 * The spatial visual editor does not do any canvas transformations, so we
	 * disallow it here.
	 */
	protected void transformGraphics() {
		// Intentionally blank...
		// (Spatial Visual Editor doesn't want or need to transform)
	}
	
	  /** Update the image after a new image has been set */
    protected void updateImage(PlanarImage image) {
    	// imagePanel must be set before any image update. Graphics are cleared before the new
    	// image and patterns reloaded after it.
    	this.imagePanel.clearGraphics();
        super.updateImage(image);
		this.imagePanel.reloadPatterns();
    }

}
