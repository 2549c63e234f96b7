package alma.obsprep.guiutil.jsky.navigator;

import alma.obsprep.guiutil.jsky.image.graphics.AlmaDivaImageGraphics;
import alma.obsprep.guiutil.jsky.image.graphics.gui.AlmaCanvasDraw;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualAction;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionCenter;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionCut;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionFov;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionImageLevels;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionImageOpen;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionRectangle;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionRegion;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionSaveAs;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionShowGrid;
import alma.obsprep.ot.editors.spatialvisual.actions.SpatialVisualActionShowPointings;
import alma.obsprep.ot.editors.spatialvisual.mapper.Mapper;
import alma.obsprep.ot.editors.spatialvisual.mapper.MapperManager;
import alma.obsprep.ot.editors.spatialvisual.subform.FovParameterEditor;
import alma.obsprep.ot.editors.spatialvisual.subform.ImageQueryEditor;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.SkyCoordinates;

import diva.canvas.interactor.SelectionDragger;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import jsky.coords.CoordinateConverter;

/**
 * The spatial visual editor: the image display with its toolbar, the figures of the target shown
 * (its source, its pointings or its rectangle, drawn by the mappers of the MapperManager) and the
 * field of view and image query forms. The figures do not follow the image when it is zoomed or
 * moved: they are placed anew from the business objects whenever the view changes.
 */
@SuppressWarnings("serial")
public class AlmaNavigatorImageDisplayPanel extends Editor {

	private static final DialogId NO_WCS_DIALOG = new DialogId("SpatialVisualEditor.noWcs");

	private AlmaNavigatorImageDisplay imageDisplay;
	private AlmaCanvasDraw canvasDraw;
	private MapperManager mapperManager;
	/** The spatial part that the figures show. */
	private Object shownPart;

	/**
	 * setModel must come before build, because build reads getModel.
	 */
	public AlmaNavigatorImageDisplayPanel(BaseSpatialVisualModel model) {
		setModel(model);
		build();
		// A change of field-of-view size or visibility changes the drawn patterns, so the figures
		// are placed anew.
		model.getSpatialVisualParametersModel().subscribe((m, fid, value) -> {
			if (fid == FovParameterEditor.FID_FOVSIZE || fid == FovParameterEditor.FID_SHOWFOV) {
				reloadPatterns();
			}
		});
		// When the panel becomes visible, the model republishes so the panel picks up changes made
		// while it was hidden.
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
				getModel().publish();
			}
		});
	}

	@Override
	protected void build() {
		setName("SpatialVisualEditor");
		setLayout(new BorderLayout());
		AlmaNavigatorImageDisplayControl imageDisplayControl = new AlmaNavigatorImageDisplayControl(0, true);
		imageDisplay = imageDisplayControl.getImageDisplay();
		imageDisplay.setImageDisplayPanel(this);
		// The navigator frame is made before the drawing tools are attached to the display.
		imageDisplay.makeNavigatorFrame();
		// made before the mappers, which take the figure it has finished on the same mouse release
		canvasDraw = new AlmaCanvasDraw(imageDisplay);
		mapperManager = new MapperManager(this);
		// The figures do not follow a zoom or a move, so every change of view redraws them.
		imageDisplay.addChangeListener(e -> reloadPatterns());
		imageDisplay.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				SelectionDragger dragger = getImageGraphics().getSelectionDragger();
				if (dragger.isEnabled()) {
					dragger.setEnabled(false);
					setFigureSelectionEventEnable(true);
				}
			}
		});

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		for (SpatialVisualAction action : new SpatialVisualAction[] { new SpatialVisualActionImageOpen(this),
				new SpatialVisualActionSaveAs(this), new SpatialVisualActionImageLevels(this), new SpatialVisualActionShowGrid(this),
				new SpatialVisualActionCenter(this), new SpatialVisualActionFov(this), new SpatialVisualActionRectangle(this),
				new SpatialVisualActionRegion(this), new SpatialVisualActionCut(this), new SpatialVisualActionShowPointings(this) }) {
			// Actions that toggle get a toggle button. The array order is the toolbar order.
			AbstractButton button = action.toggles() ? new JToggleButton(action) : new JButton(action);
			// The button's component name is the editor prefix plus the action's NAME value.
			button.setName("SpatialVisualEditor." + action.getValue(Action.NAME));
			toolBar.add(button);
		}

		FovParameterEditor fovEditor = new FovParameterEditor(getModel().getSpatialVisualParametersModel());
		ImageQueryEditor queryEditor = new ImageQueryEditor(getModel().getSpatialVisualParametersModel());
		// The two forms are registered as sub-views, so they follow this editor's model.
		registerSubView(fovEditor);
		registerSubView(queryEditor);
		JPanel forms = new JPanel(new BorderLayout());
		forms.add(fovEditor, BorderLayout.NORTH);
		forms.add(queryEditor, BorderLayout.CENTER);
		JPanel side = new JPanel(new BorderLayout());
		// Placing the forms NORTH keeps them at the top of the side panel.
		side.add(forms, BorderLayout.NORTH);

		add(toolBar, BorderLayout.NORTH);
		add(imageDisplayControl, BorderLayout.CENTER);
		add(side, BorderLayout.EAST);
	}

	@Override
	public BaseSpatialVisualModel getModel() {
		return (BaseSpatialVisualModel) super.getModel();
	}

	@Override
	public void update(FieldID fid, Object value) {
		// The figures are reloaded before super passes the value on.
		if (fid == BaseSpatialVisualModel.FID_SPATIAL_PART) {
			reloadPatterns();
		}
		super.update(fid, value);
	}

	public AlmaNavigatorImageDisplay getImageDisplay() {
		return imageDisplay;
	}

	public AlmaDivaImageGraphics getImageGraphics() {
		return (AlmaDivaImageGraphics) imageDisplay.getCanvasGraphics();
	}

	public AlmaCanvasDraw getAlmaCanvasDraw() {
		return canvasDraw;
	}

	public MapperManager getMapperManager() {
		return mapperManager;
	}

	/** Whether the image has world coordinates; if not and asked to, the user is told. */
	public boolean isWcsSet(boolean inform) {
		// With inform false, this is a silent check.
		boolean set = imageDisplay.isWcsSet();
		if (!set && inform) {
			GUIUtilities.warning(NO_WCS_DIALOG, "Please load an image with world coordinates first.");
		}
		return set;
	}

	/** While off, a press on a figure does not select it (a rubber band may start there). */
	public void setFigureSelectionEventEnable(boolean enable) {
		imageDisplay.getCanvasPane().setFigureEventsEnabled(enable);
	}

	/** Removes the figures and the image. */
	public void erase() {
		// The figures are removed before the image they were placed on.
		clearGraphics();
		imageDisplay.eraseImage();
	}

	/** Centres the view on the target's source if the image holds it, else on the image's centre. */
	public void defaultCenter() {
		SkyCoordinates source = getModel().getVisualModelHelper().getTargetCenter();
		if (source != null && imageDisplay.getImage() != null) {
			// convertCoords rewrites p in place, from world degrees to image pixels.
			Point2D.Double p = source.getAbsoluteSkyPointInJ2000Deg();
			try {
				imageDisplay.convertCoords(p, CoordinateConverter.WORLD, CoordinateConverter.IMAGE, false);
				// Pixel edges lie half a pixel outside the pixel centres. For a width of 100, x is
				// accepted from 0.5 to 100.5.
				if (p.x >= 0.5 && p.y >= 0.5 && p.x <= imageDisplay.getImage().getWidth() + 0.5 && p.y <= imageDisplay.getImage().getHeight() + 0.5) {
					imageDisplay.setCenter(p);
					return;
				}
			} catch (IllegalStateException | IllegalArgumentException e) {
				// no world coordinates, or the source is far off: the image's centre
			}
		}
		imageDisplay.centerImage();
	}

	/** Draws the figures on the image just set. */
	public void finishImageSet() {
		reloadPatterns();
	}

	/** Removes every figure of the mappers and of the ROI drawing. */
	public void clearGraphics() {
		// Every mapper is reset, even those the current pattern type does not use.
		for (Mapper mapper : new Mapper[] { mapperManager.getCenterMapper(), mapperManager.getPointingMapper(),
				mapperManager.getRoiMapper(), mapperManager.getSDRoiMapper() }) {
			mapper.initialize();
		}
		canvasDraw.clear();
	}

	/**
	 * Places the figures of the spatial part anew (from scratch if it is another part than the one
	 * shown); without world coordinates there are none.
	 */
	public void reloadPatterns() {
		Object part = getModel().getSpatialPart();
		// A new part, or an image without world coordinates, starts from an empty canvas.
		if (part != shownPart || !isWcsSet(false)) {
			clearGraphics();
			shownPart = part;
		}
		if (isWcsSet(false)) {
			// The pattern type is set before publishing, so the mappers draw the right kind of
			// figure.
			mapperManager.setFieldPatternType(getModel().getVisualModelHelper().getFieldPatternType());
			getModel().getVisualModelHelper().publish();
		}
	}
}
