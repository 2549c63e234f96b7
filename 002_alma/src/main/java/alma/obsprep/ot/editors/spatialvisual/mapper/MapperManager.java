/*
 * Builds and wires the mappers for one image display panel: center, pointing and ROI mappers, plus
 * a second, non-editable ROI mapper. Each mapper is built from a model taken from the panel's
 * VisualModelHelper, and each model is linked back to its mapper. Only the first three mappers
 * receive mouse events. The current field pattern type decides which mappers are active: POINT
 * activates the pointing mapper, and RECTANGLE activates both ROI mappers. addFov and
 * addRoiRectangle confirm a pattern change with the user, switch the model's pattern, and then
 * leave exactly one mapper in drawing mode.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldPattern.FieldPatternType;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplay;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.editors.spatialvisual.VisualModelHelper;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.util.GUIUtilities;

import jsky.image.graphics.RoiFigure;

public class MapperManager
{
	private CenterMapper centerMapper;
	private PointingMapper pointingMapper;
	private RoiMapper roiMapper;
	private RoiMapper sdroiMapper;
	private AlmaNavigatorImageDisplayPanel imageDisplayPanel;
	private AlmaNavigatorImageDisplay imageDisplay;
	private FieldPatternType fieldPatternType;
	private DialogId dialogId = new DialogId("SpatialVisualEditor.confirmPatternChange");

	public MapperManager(AlmaNavigatorImageDisplayPanel displayPanel)
	{
		this.imageDisplayPanel = displayPanel;
		this.imageDisplay = imageDisplayPanel.getImageDisplay();
		VisualModelHelper helper = displayPanel.getModel().getVisualModelHelper();
		CenterMapperModel centerMapperModel = helper.getCenterMapperModel();
		PointingMapperModel pointingMapperModel = helper.getPointingMapperModel();
		RoiMapperModel roiMapperModel = helper.getRoiMapperModel();
		RoiMapperModel sdRoiMapperModel = helper.getSDRoiMapperModel();
		centerMapper = new CenterMapper(displayPanel, centerMapperModel);
		pointingMapper = new PointingMapper(displayPanel, pointingMapperModel);
		roiMapper = new RoiMapper(displayPanel, roiMapperModel);
		// This anonymous subclass cannot be edited. After each update it is hidden unless the
		// science goal uses ACA. Any failure reading that flag, such as a document that is not a
		// ScienceGoal, defaults to visible.
		sdroiMapper = new RoiMapper(displayPanel, sdRoiMapperModel) {
			public boolean isEditable()
			{
				return false;
			}

			@Override
			protected RoiFigure update() 
			{
				RoiFigure update = super.update();
				boolean useACA;
				try
				{
					useACA = ((ScienceGoal)getSpatialVisualModel().getSpatialDocument()).getPerformanceParameters().getUseACA();
				}
				catch(Exception e)
				{
					useACA = true;
				}
				setVisible(useACA);
				return update;
			}
		};

		// Keeps the second ROI in step with the main one: any event from the ROI mapper recomputes
		// it, but only while it is active.
		roiMapper.addMapperChangeListener(new MapperListener()
		{
			public void mapperChanged(MapperEvent mapperEvent)
			{
				if(sdroiMapper.isActivated())
				{
					sdroiMapper.update();
				}
			}
		});

		// Each model gets its mapper before any mouse event can reach that mapper.
		centerMapperModel.setMapper(centerMapper);
		pointingMapperModel.setMapper(pointingMapper);
		roiMapperModel.setMapper(roiMapper);
		sdRoiMapperModel.setMapper(sdroiMapper);
		imageDisplay.addMouseListener(centerMapper);
		imageDisplay.addMouseListener(pointingMapper);
		imageDisplay.addMouseListener(roiMapper);
		imageDisplay.addMouseMotionListener(centerMapper);
		imageDisplay.addMouseMotionListener(pointingMapper);
		imageDisplay.addMouseMotionListener(roiMapper);
	}

	public CenterMapper getCenterMapper()
	{
		return centerMapper;
	}

	public PointingMapper getPointingMapper()
	{
		return pointingMapper;
	}

	public RoiMapper getRoiMapper()
	{
		return roiMapper;
	}

	public Mapper getSDRoiMapper()
	{
		return sdroiMapper;
	}

	public void setFieldSourceCenterCoordinates()
	{
		getCenterMapper().setActivated(true);
		// Drawing is cleared first so that only the center mapper is left drawing.
		clearDrawing();
		getCenterMapper().setDrawing(true);
	}

	public void deleteSelectedPattern()
	{
		getPointingMapper().deleteSelectedPattern();
		getRoiMapper().deleteSelectedPattern();
	}

	public void addFov()
	{
		FieldPatternType fieldPatternType = FieldPatternType.POINT;
		// If confirmed, the pattern is switched only when the type actually differs, but drawing
		// mode is entered in either case.
		if(confirmFieldPatternChange(fieldPatternType))
		{
			if(isPatternTypeChanged(fieldPatternType))
			{
				setFieldPatternType(fieldPatternType);
				getPointingMapper().getModel().changeFieldPattern(fieldPatternType);
			}

			clearDrawing();
			getPointingMapper().setDrawing(true);
		}
	}

	public void addRoiRectangle()
	{
		FieldPatternType fieldPatternType = FieldPatternType.RECTANGLE;
		if(confirmFieldPatternChange(fieldPatternType))
		{
			if(isPatternTypeChanged(fieldPatternType))
			{
				setFieldPatternType(fieldPatternType);
				getRoiMapper().getModel().changeFieldPattern(fieldPatternType);
			}

			clearDrawing();
			getRoiMapper().setDrawing(true);
			getRoiMapper().setRoiMode(3);
		}
	}

	/**
	 * Covers the three mouse-driven mappers; the second ROI mapper never draws.
	 */
	private void clearDrawing()
	{
		getCenterMapper().setDrawing(false);
		getPointingMapper().setDrawing(false);
		getRoiMapper().setDrawing(false);
	}

	public void setFieldPatternType(FieldPatternType fieldPatternType)
	{
		this.fieldPatternType = fieldPatternType;
		// For null, or for a type other than POINT or RECTANGLE, the type is stored but every
		// activation flag is left unchanged.
		if(fieldPatternType != null)
		{
			if(fieldPatternType.equals(FieldPatternType.POINT))
			{
				getPointingMapper().setActivated(true);
				getRoiMapper().setActivated(false);
				getSDRoiMapper().setActivated(false);
			}
			else if(fieldPatternType.equals(FieldPatternType.RECTANGLE))
			{
				getPointingMapper().setActivated(false);
				getRoiMapper().setActivated(true);
				getSDRoiMapper().setActivated(true);
			}
		}
	}

	public FieldPatternType getFieldPatternType()
	{
		return fieldPatternType;
	}

	private boolean isPatternTypeChanged(FieldPatternType fieldPatternType)
	{
		// A missing current type counts as a change.
		return ((getFieldPatternType() == null) || !getFieldPatternType().equals(fieldPatternType));
	}

	private boolean confirmFieldPatternChange(FieldPatternType fieldPatternType)
	{
		// The first pattern choice never prompts the user.
		if(this.fieldPatternType == null)
		{
			return true;
		}

		if(isPatternTypeChanged(fieldPatternType))
		{
			// A rectangle requires at most one set of target parameters; with more, a warning is
			// shown and the change is refused, and a read failure refuses without any dialog.
			if(fieldPatternType.equals(FieldPatternType.RECTANGLE))
			{
				try
				{
					if(((ScienceGoal)roiMapper.getSpatialVisualModel().getSpatialDocument()).getTargetParametersCount() > 1)
					{
						GUIUtilities.warning(dialogId, "Only a single source is permitted if you wish to define a rectangular mapping.");
						return false;
					}
				}
				catch(Exception e)
				{
				  //If it's an unexpected kind (e.g. project) of document then it is certainly not a single field source science goal.
				  return false;
				}
			}
			
			// Any other change of type needs an explicit user confirmation naming both types.
			return GUIUtilities.confirm(dialogId, String.format("Do you really want to change field pattern types from %s to %s?", this.fieldPatternType, fieldPatternType));
		}
		else
		{
			// Choosing the current type again proceeds without a prompt.
			return true;
		}
	}
}
