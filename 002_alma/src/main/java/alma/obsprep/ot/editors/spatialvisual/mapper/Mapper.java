/*
 * Base for mouse-driven editors of figures on the navigator image panel. Each mapper holds the
 * panel, its MapperModel and a BOFigureListManager built from the same panel. Its mouse handlers
 * do nothing so that subclasses override only what they need. The active, disable and drawing
 * flags gate subclass behaviour. Listeners registered with addMapperChangeListener are notified in
 * registration order through mapperChanged.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpatialDocument;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import jsky.coords.CoordinateConverter;

public abstract class Mapper implements MouseListener, MouseMotionListener {

	protected AlmaNavigatorImageDisplayPanel imagePanel;
	protected MapperModel mapperModel;
	protected BOFigureListManager boFigureListManager;
	/**
	 * Setting this does not change active by itself; it only takes effect at the next setActivated
	 * call.
	 */
	protected boolean disable = false;
	protected boolean active = true;
	protected boolean drawing = false;

	protected Mapper(AlmaNavigatorImageDisplayPanel imagePanel,
			MapperModel mapperModel) {
		this.imagePanel = imagePanel;
		this.mapperModel = mapperModel;
		boFigureListManager = new BOFigureListManager(imagePanel);
	}

	public MapperModel getModel() {
		return mapperModel;
	}

	public BaseSpatialVisualModel getSpatialVisualModel() {
		return getModel().getSpatialVisualModel();
	}

	protected boolean isActivated() {
		return active;
	}

	public void setDisabled(boolean disabled) {
		this.disable = disabled;
	}

	protected void setActivated(boolean active) {
		// While disabled, setActivated(true) still leaves active false; setActivated(false) always
		// deactivates.
		this.active = !disable && active;
	}

	protected boolean isDrawing() {
		return drawing;
	}

	protected void setDrawing(boolean drawing) {
		this.drawing = drawing;
	}

	protected void setVisible(boolean visible) {
		boFigureListManager.setVisible(visible);
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseMoved(MouseEvent e) {}

	@Override
	public void mouseDragged(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent event) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	public void deleteSelectedPattern() {};

	public void clear() {
		boFigureListManager.deleteAll();
	}

	public void initialize() {
		// Existing figures are deleted before the manager is re-initialised.
		boFigureListManager.deleteAll();
		boFigureListManager.initialize();
	}

	public boolean isWcsSet(boolean set) {
		return imagePanel.isWcsSet(set);
	}

	public boolean isImageLoaded() {
		return imagePanel.getImageDisplay().isImageLoaded();
	}

	protected CoordinateConverter getCoordinateConverter() {
		return imagePanel.getImageDisplay().getCoordinateConverter();
	}

	protected SpatialDocument getAncestorSpatialDocument(PatternFigure patternFigure) {
		// Walks up the parent chain from the figure's business object and returns the nearest
		// SpatialDocument, or null if there is none or the figure has no business object.
		for (BusinessObject executableItem = patternFigure.getBusinessObject(); executableItem != null; executableItem = executableItem.getParent()) {
			if (executableItem instanceof SpatialDocument) {
				return (SpatialDocument)executableItem;
			}
		}
		return null;
	}

	/**
	 * Being a list, it permits duplicates: a listener added twice is notified twice, and remove
	 * drops only the first occurrence.
	 */
	protected ArrayList<MapperListener> changeListenerList = new ArrayList<MapperListener>();

	public boolean addMapperChangeListener(MapperListener listener) {
		return changeListenerList.add(listener);
	}

	public boolean removeMapperChangeListener(MapperListener listener) {
		return changeListenerList.remove(listener);
	}

	public void clearMapperChangeListener() {
		changeListenerList.clear();
	}

	protected void mapperChanged(MapperEvent event) {
		// Iterates the live list, so a listener that adds or removes listeners during notification
		// causes a ConcurrentModificationException.
		for (MapperListener listener : changeListenerList) {
			listener.mapperChanged(event);
		}
	}

	public boolean getImageFlipped() {
		return imagePanel.getImageDisplay().getImageFlipped();
	}

	public double getImageAngle() {
		return imagePanel.getImageDisplay().getImageRotation();
	}

}
