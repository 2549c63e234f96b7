package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.misc.FieldSetupSummaryTableLoader;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.spatialvisual.SpatialPartModel;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Flux;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.data.SkyCoordinatesData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model for the field setup of a science goal and its target parameters.
 */
public class FieldSetupModel extends Model implements SpatialPartModel
{
  /**
   * DialogIds used by this class.
   */
  private static DialogId DIALOG_OUT_OF_RANGE = new DialogId("ExportTargets.OutOfRange",
      "Exporting to file. Coordinates out of range");
  private static DialogId DIALOG_INVALID_COORDS = new DialogId("ExportTargets.InvalidCoords",
      "Exporting to file. Invalid coordinates");
  private static DialogId DIALOG_FILE_IO_ERROR = new DialogId("ExportTargets.WriteFileProblem",
      "Exporting to file. Problem while writing file");
  private static DialogId DIALOG_IGNORE_COORDINATES = new DialogId("ExportTargets.UnsupportedCoordinates",
      "Exporting to file. Ignoring unsupported coordinates");

  /**
   * This line marks the end of the header in every export file written here.
   */
  private static final String EXPORT_HEADER_SEPARATOR = "--   This signals end of the header" +"\n";
  /**
   * The column order must stay in step with the fields appended per target in exportTargetsToFile.
   */
  private static final String EXPORT_TARGETS_HEADER = "Name, "+
				                      "RA(sex), "+
				                      "Dec(sex), "+
				                      "PMRA(mas/yr), "+
				                      "PMDec(mas/yr), "+
				                      "vel(km/s), "+
				                      "ref frame, "+
				                      "Doppler type, "+
				                      "peak cont flux(mJy), "+
				                      "peak line flux(mJy), "+
						      "cont pol(%), "+
						      "line pol(%), "+
						      "line width(km/s)"+
						        "\n";
  /**
   * The TargetParameters model.
   */
  private TargetParametersModel targetParametersModel;

  /**
   * Constructor taking the data model.
   * 
   * @param document
   *          The data model
   * 
   */
  public FieldSetupModel(ScienceGoal document)
  {
    super(document);

    // The sub-model starts with no document. setDocument or a selection supplies one later.
    targetParametersModel = new TargetParametersModel((TargetParameters) null);
    registerSubModel(targetParametersModel);

    // This runs after the sub-model is registered, so the first publish already covers it.
    publish();

  }

  /**
   * Returns the data model.
   * 
   * @return The data model
   */
  public ScienceGoal getScienceGoal()
  {
    return (ScienceGoal) getDocument();
  }

  /**
   * Returns the list of TargetParameters elements.
   * 
   * @return The list of TargetParameters elements
   */
  public TargetParameters[] getTargetParameters()
  {
    return getScienceGoal().getTargetParameters();
  }

  /**
   * Returns the TargetParameters identified by <code>index</code>
   * 
   * @param index
   *          The index of the target parameters
   * @return The TargetParameters, or null if the index is out of range
   */
  public TargetParameters getTargetParameters(int index)
  {
    TargetParameters tp = null;

    try
    {
      // A negative index or one past the end throws ArrayIndexOutOfBoundsException, which is a
      // subclass of the caught type, so both yield null.
      tp = getScienceGoal().getTargetParameters()[index];
    }
    catch (IndexOutOfBoundsException e)
    {
      tp = null;
    }

    return tp;
  }

  /**
   * Callback.
   * 
   * It is used to set the value of the record editor list of target parameters
   * nodes only.
   * 
   */
  public void publish()
  {
    if (getScienceGoal() != null)
    {
      // This is skipped while no goal is set, so a null document publishes nothing.
      publish(FieldSetupEditor.FID_TABBEDPANE, getScienceGoal());
    }
  } // end method 'publish()'

  /**
   * Implementation of update().
   * 
   * The update() callback is called when the user manipulates its view.
   * 
   * @param editor
   *          The parameter editor who is calling this method
   * @param id
   *          The field identifier
   * @param value
   *          The value set in the editor
   * 
   * @return The value to be updated in the editor
   */
  public Object update(Editor editor, FieldID id, Object value)
  {
    if (id == FieldSetupEditor.FID_ADD_BUTTON)
    {
      ScienceGoal setup = getScienceGoal();

      // A new entry takes the goal's current field type, so all entries share one pattern.
      TargetParameters newTargetParameters = TargetParameters.createTargetParameters();
      String fieldType = setup.getFieldType();
      newTargetParameters.setType(fieldType);

      getScienceGoal().addTargetParameters(newTargetParameters);
      //
      // Set the defaults for the Rectangle.
      //
      if (TargetParameters.TYPE_F_SINGLERECTANGLE.equals(fieldType))
      {
        newTargetParameters.clearField();
        Rectangle rectangle = Rectangle.createRectangle();
        rectangle.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
        newTargetParameters.addField(rectangle);
        newTargetParameters.setIsMosaic(true);
      }

      publish();
    }
    else if (id == FieldSetupEditor.FID_DELETE_BUTTON)
    {
      // fetch TargetParameters element from Editor

      TargetParameters tp = getTargetParametersModel().getTargetParameters();

      // remove TargetParameters from List

      getScienceGoal().removeTargetParameters(tp);
      publish();
    }
    else if(id == FieldSetupEditor.FID_DEBUGPRINT_BUTTON)
    {
      System.out.println(">>> SGFieldSetupEditor : Debug Print <<<");
      ScienceGoal sg = getScienceGoal();
      if(sg == null)
      {
        System.out.println("sg is null");
      }
      else
	{
	  System.out.println(sg.toXml());
	}
    }
    else if (id == FieldSetupEditor.FID_DELETE_ALL_BUTTON)
    {
      // Create the replacement before clearing, so the goal is empty only between these two calls.
      TargetParameters newTargetParameters = TargetParameters.createTargetParameters();

      // After delete-all the goal holds exactly one fresh TargetParameters, never zero. The
      // sub-model is pointed at that same object so the editor shows it.
      getScienceGoal().clearTargetParameters();
      getScienceGoal().addTargetParameters(newTargetParameters);
      getTargetParametersModel().setDocument(newTargetParameters);

      publish();
    }

    // The editor's value is returned unchanged for every button.
    return value;

  }

  /**
   * Adds a list of TargetParameters to the science goal, setting the given field pattern type on each.
   */
  private void addToParent(List parameterList, String fieldPatternType)
  {
    if (parameterList == null)
    {
      throw new NullPointerException("Illegal argument. The argument cannot be null: list");
    }
    if (fieldPatternType == null)
    {
      throw new NullPointerException("Illegal argument. The argument cannot be null: fieldPatternType");
    }
    Iterator itr = parameterList.iterator();
    ScienceGoal setup = getScienceGoal();
    
    while (itr.hasNext())
    {
      try
      {
        // Entries that are not TargetParameters throw ClassCastException here and are skipped
        // silently. The other entries are still added.
        TargetParameters target = (TargetParameters) itr.next();
        target.setType(fieldPatternType);
	
        // A single-rectangle pattern replaces any fields from the file with one default Rectangle
        // and marks the target as a mosaic.
        if( fieldPatternType.equals(FieldTypeInfo.F_SingleRectangle.getValue()) )
        {
          target.clearField();
          Rectangle r = Rectangle.createRectangle();
          target.addField(r);
	  target.setIsMosaic(true);
        }
	setup.addTargetParameters(target);
      }
      catch (ClassCastException ce)
      {
      }
    }
    // Listeners are published once, after the whole list has been added, not once per entry.
    publish();
  }

  /**
   * Loads target parameters from input file
   */
  public void loadFromFile(File file, boolean overWriteTargetParameters)
  {
    FieldSetupSummaryTableLoader loader = new FieldSetupSummaryTableLoader();
    Boolean success = false;

    if (loader == null)
    {
      return;
    }
    try
    {
      success = loader.loadList(file, ",");
    }
    catch (IOException e)
    {
      return;
    }
    if (!success)
    {
      return;
    }
    // Determine the fieldPatternType.
    TargetParameters tp0 = getScienceGoal().getTargetParameters(0);
    // The pattern type is read from the first existing entry before any clearing below, because
    // once the list is cleared there is no entry left to read it from. Every loaded entry gets
    // this same type.
    String fieldPatternType = tp0.getType();

    if (fieldPatternType == null)
    {
      throw new NullPointerException("FieldPattern associated with source " + tp0.getSourceName() + " is set to null");
    }
    // When false, the existing target parameters are removed and replaced by the loaded ones. When
    // true, the loaded ones are appended after them.
    if (!overWriteTargetParameters)
    {
      getScienceGoal().clearTargetParameters();
    }
    // An empty loaded list changes nothing and triggers no publish. If the flag was false, the
    // clearing above has already happened.
    if (!loader.getList().isEmpty())
    {
      addToParent(loader.getList(), fieldPatternType);
    }
  }
	
  // ---------------------------------------------------------------------------------------------------------------
  // Helper method to determine if Target Coordinates of supplied
  // TargetParameters are supported for export to file.

  private boolean isCoordinatesSupportedForExport(TargetParameters targetParameters )
  {
    String coordinateSystem = targetParameters.getSourceCoordinates().getSystem();
    boolean system_supported = true;

    // Any coordinate system not in the following list is considered
    // supported; Ecliptic, Horizon and AzEl are not.

    if( coordinateSystem.equals( SkyCoordinatesData.SYSTEM_ECLIPTIC )  ||
	coordinateSystem.equals( SkyCoordinatesData.SYSTEM_HORIZON ) ||
	coordinateSystem.equals( SkyCoordinatesData.SYSTEM_AZEL ) )
      {
	system_supported = false;
      }

    return( system_supported );

  } // end isCoordinatesSupportedForExport


  // ---------------------------------------------------------------------------------------------------------------
  // Export Target Parameters to Export File.  
  //     - Gets ScienceGoal
  //     - opens specified file for writing
  //     - writes header.
  //     - gets the TargetParameter list
  //     - for each Target Parameter in list writes out to file the following details:
  //          source name, ra, dec, pm_ra, pm_dec, vel, ref_frame, dopplertype,  cont flux, line flux,
  //          cont pol, line pol, and line width.



  public void exportTargetsToFile(File exportFile)
  {
    ScienceGoal scienceGoal = getScienceGoal();
    FileWriter f;
    
    try
    {
      f=new FileWriter(exportFile);
      f.write(EXPORT_TARGETS_HEADER);
      f.write(EXPORT_HEADER_SEPARATOR);
      // Retrieve the target parameters list
      List exportExceptionList = new ArrayList();

      TargetParameters[] targets = scienceGoal.getTargetParameters();
      for(TargetParameters target : targets)
      {
        // for each target, get the j2000_long_decimal, j2000_lat_decimal
        // and source name

	// check to see if export is supported for coordinate system..
	// If not supported, ignore that target!

	if( !isCoordinatesSupportedForExport( target ) )
	  {
	    // Targets in an unsupported system are listed by name and left out of the file. The export
	    // carries on with the rest.
	    exportExceptionList.add( target.getSourceName() );
	    continue;
	  }

        // Exported RA and Dec are always the J2000 form of the source coordinates, whatever system
        // they were entered in.
        SkyCoordinates skyCoord = target.getSourceCoordinates().getJ2000SkyCoordinates();
        ExpectedProperties props = target.getExpectedProperties();
	
	// Create string and append fields
	// (line width is in km/s)
        String expInputString = new String();
        // The fields must follow the column order of EXPORT_TARGETS_HEADER: thirteen values
        // separated by ", ", with the line width last and ending the row with a newline.
        expInputString += target.getSourceName()+", ";
        try
        {
          expInputString += skyCoord.getLongitude().toHHMMSS()+", ";
          expInputString += skyCoord.getLatitude().toDDMMSS()+", ";
        }
        catch( OutOfRangeException ofre )
        {
          String errorString = "Target coordinates out of range for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_OUT_OF_RANGE, errorString );
          continue;
        }
        catch( InvalidCoordException ice )
        {
          String errorString = "Invalid target coordinates for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_INVALID_COORDS, errorString );
          continue;
        }
        expInputString += Double.toString(target.getPMRA().getContent())+ ", ";
        expInputString += Double.toString(target.getPMDec().getContent())+ ", ";
        expInputString += Double.toString(target.getSourceVelocity().
	  getCenterVelocity().getContent())+ ", ";
        expInputString += target.getSourceVelocity().getReferenceSystem()+ ", ";
        expInputString += target.getSourceVelocity().getDopplerCalcType()+ ", ";
        // Fluxes are converted to mJy and the line width to km/s, matching the units named in the
        // header.
        expInputString += Double.toString( props.getExpectedPeakFluxDensity().
	  getContentInUnits(Flux.UNIT_MJY) )+ ", ";
        expInputString += Double.toString( props.getExpectedPeakLineFluxDensity().
	  getContentInUnits(Flux.UNIT_MJY) ) + ", ";
        expInputString += Double.toString( props.getDesiredPolarizationPercentage() ) +
                        ", ";
        expInputString += Double.toString( props.getDesiredLinePolarizationPercentage() ) + ", ";
        expInputString += Double.toString( props.getExpectedLineWidth().
	  getContentInUnits(UserFrequency.USERUNIT_KM_S) )+ "\n";
        f.write(expInputString);
      }
      f.close();
      // The warning is shown only after the file is closed. It lists every skipped name on its own
      // line.
      if( exportExceptionList.size() > 0 )
	{
	  String list_message = "Only ICRS, J2000 and Galactic coordinate systems supported.\n"+
	    "The following targets were not exported:\n\n";
	  Iterator<String> it = exportExceptionList.iterator();
	  while( it.hasNext() )
	    {
	      String target_name = it.next();
	      list_message += target_name + "\n";
	    }
	  GUIUtilities.warning( DIALOG_IGNORE_COORDINATES, list_message );
	}
    }
    catch( IOException ioe )
    {
      String errorString;
      String canonicalPath;

      try
      {
        // Resolving the path can fail too. The fallback keeps the error dialog from being lost in
        // that case.
        canonicalPath = exportFile.getCanonicalPath();
      }
      catch( IOException ioe2 )
      {
        canonicalPath = "";
      }
      errorString = "Problem occurred while writing\ntargets to "+canonicalPath;
      GUIUtilities.error( DIALOG_FILE_IO_ERROR, errorString );
    }
  } // end exportTargetsToFile() method
  
	
	// --------------------------------------------------------------------------------------------------
  // Export Parameter Coordinates to Export File. Format can be Sexagesimal, Degrees or Radians
	// 
	// ********NB. Coordinates are in the J2000 system;
	// 
  // file writing code; 
	// Expect a typical source export line for a standard ASCII file to be:
  // HD4676, 000842, -701510

  public void exportParametersToFile(File exportFile, boolean includeSourceName, FieldSetupEditor.coordsFormat format)
  {
    ScienceGoal scienceGoal = getScienceGoal();
    FileWriter f;
    
    try
    {
      f=new FileWriter(exportFile);
      String expInputString = new String("");
      // The header columns must match the row layout. With the source name included and DEGREES
      // chosen, the header is "Source Name, RA(degrees) , Dec(degrees)" and a row reads like
      // "HD4676, 2.175, -70.2527".
      if (includeSourceName)
      {
        expInputString += "Source Name, ";
      }
      if (format == FieldSetupEditor.coordsFormat.SEXAGESIMAL)
      {
        expInputString += "RA(sexagesimal) , Dec(sexagesimal)\n";
      }
      else if (format == FieldSetupEditor.coordsFormat.DEGREES)
      {
        expInputString += "RA(degrees) , Dec(degrees)\n";
      }
      else if (format == FieldSetupEditor.coordsFormat.RADIANS)
      {
        expInputString += "RA(radians) , Dec(radians)\n";
      }
			f.write(expInputString);
			f.write(EXPORT_HEADER_SEPARATOR);
			// Retrieve the target parameters list
			List exportExceptionList = new ArrayList();
			
      TargetParameters[] targets = scienceGoal.getTargetParameters();
      for(TargetParameters target : targets)
      {
        // for each target, get the j2000_long_decimal, j2000_lat_decimal
        // and source name

	// check to see if export is supported for coordinate system..
	// If not supported, ignore that target!

	if( !isCoordinatesSupportedForExport( target ) )
	  {
	    exportExceptionList.add( target.getSourceName() );
	    continue;
	  }

        SkyCoordinates skyCoord = target.getSourceCoordinates().getJ2000SkyCoordinates();
        expInputString = new String();
        if (includeSourceName)
	{
	  expInputString += target.getSourceName()+", ";
	}
        try
				{
          if (format == FieldSetupEditor.coordsFormat.SEXAGESIMAL)
          {
            expInputString += skyCoord.getLongitude().toHHMMSS()+", ";
            expInputString += skyCoord.getLatitude().toDDMMSS()+"\n";
          }
          else if (format == FieldSetupEditor.coordsFormat.DEGREES)
          {
            expInputString += Double.toString(skyCoord.getLongitude().getContentInDeg())+", ";
            expInputString += Double.toString(skyCoord.getLatitude().getContentInDeg())+"\n";
          }
          else if (format == FieldSetupEditor.coordsFormat.RADIANS)
          {
            // In RADIANS an RA of 180 degrees is written as 3.141592653589793, the value
            // Double.toString produces.
            expInputString += Double.toString(skyCoord.getLongitude().getContentInUnits(Longitude.UNIT_RAD))+", ";
            expInputString += Double.toString(skyCoord.getLatitude().getContentInUnits(Latitude.UNIT_RAD))+"\n";
          }
				}
        catch( OutOfRangeException ofre )
        {
          String errorString = "Parameter coordinates out of range for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_OUT_OF_RANGE, errorString );
          continue;
        }
        catch( InvalidCoordException ice )
        {
          String errorString = "Invalid parameter coordinates for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_INVALID_COORDS, errorString );
          continue;
        }
        f.write(expInputString);
      }
      f.close();
			if( exportExceptionList.size() > 0 )
			{
				String list_message = "Only ICRS, J2000 and Galactic coordinate systems supported.\n"+
					"The following targets were not exported:\n\n";
				Iterator<String> it = exportExceptionList.iterator();
				while( it.hasNext() )
				{
					String target_name = it.next();
					list_message += target_name + "\n";
				}
				GUIUtilities.warning( DIALOG_IGNORE_COORDINATES, list_message );
			}
    }
    catch( IOException ioe )
    {
      String errorString;
      String canonicalPath;

      try
      {
        canonicalPath = exportFile.getCanonicalPath();
      }
      catch( IOException ioe2 )
      {
        canonicalPath = "";
      }
      errorString = "Problem occurred while writing target parameter\ncoordinates to "+canonicalPath;
      GUIUtilities.error( DIALOG_FILE_IO_ERROR, errorString );
    }
	}
  
	
  // --------------------------------------------------------------------------------------------------
  // Exports the calculated pointing positions to an output file. 
  // Format can be Sexagesimal, Degrees or Radians.
  // Each target is introduced by a "# Source Name:" line followed by its pointing coordinates.

  public void exportPointingsToFile(File exportFile, FieldSetupEditor.coordsFormat format)
  {
		ScienceGoal scienceGoal = getScienceGoal();
    FileWriter f;
		
    try
    {
      f=new FileWriter(exportFile);
      String expInputString = new String("");
      // A format matching none of the three branches gives an empty header line, and each target
      // then gets only its name line.
      if (format == FieldSetupEditor.coordsFormat.SEXAGESIMAL)
      {
        expInputString += "RA(sexagesimal) , Dec(sexagesimal)\n";
      }
      else if (format == FieldSetupEditor.coordsFormat.DEGREES)
      {
        expInputString += "RA(degrees) , Dec(degrees)\n";
      }
      else if (format == FieldSetupEditor.coordsFormat.RADIANS)
      {
        expInputString += "RA(radians) , Dec(radians)\n";
      }
			f.write(expInputString);
			f.write(EXPORT_HEADER_SEPARATOR);
			// Retrieve the target parameters list
      TargetParameters[] targets = scienceGoal.getTargetParameters();
      // Unlike the other exports, pointings are not filtered by coordinate system; every target is
      // written.
      for(TargetParameters target : targets)
      {
        expInputString = new String();
				// Each target's block starts with a "# Source Name:" line, followed by one line
				// per phase centre.
				expInputString += "# Source Name: "+target.getSourceName()+"\n";
				try
        {
					// An error on one phase centre stops that target's remaining pointings. The
					// centres already appended are still written below.
					for (SkyCoordinates skyCoord : target.getPointingPattern().getPhaseCenterCoordinates())
					{
						if (format == FieldSetupEditor.coordsFormat.SEXAGESIMAL)
						{
							expInputString += skyCoord.getLongitude().toHHMMSS()+", ";
							expInputString += skyCoord.getLatitude().toDDMMSS()+"\n";
						}
						else if (format == FieldSetupEditor.coordsFormat.DEGREES)
						{
							expInputString += Double.toString(skyCoord.getLongitude().getContentInDeg())+", ";
							expInputString += Double.toString(skyCoord.getLatitude().getContentInDeg())+"\n";
						}
						else if (format == FieldSetupEditor.coordsFormat.RADIANS)
						{
							expInputString += Double.toString(skyCoord.getLongitude().getContentInUnits(Longitude.UNIT_RAD))+", ";
							expInputString += Double.toString(skyCoord.getLatitude().getContentInUnits(Latitude.UNIT_RAD))+"\n";
						}
					}
        }
        catch( OutOfRangeException ofre )
        {
          String errorString = "Pointing coordinates out of range for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_OUT_OF_RANGE, errorString );
        }
        catch( InvalidCoordException ice )
        {
          String errorString = "Invalid pointing coordinates for "+target.getSourceName()+".\nPlease check your system coordinates.";
          GUIUtilities.error( DIALOG_INVALID_COORDS, errorString );
        }
        f.write(expInputString);
      }
      f.close();
		}
    catch( IOException ioe )
    {
      String errorString;
      String canonicalPath;

      try
      {
        canonicalPath = exportFile.getCanonicalPath();
      }
      catch( IOException ioe2 )
      {
        canonicalPath = "";
      }
      errorString = "Problem occurred while writing pointing\ncoordinates to "+canonicalPath;
      GUIUtilities.error( DIALOG_FILE_IO_ERROR, errorString );
    }
	}
	
	
 

  /**
   * Sets the data model.
   * 
   * The sole target parameters of the science goal become the document of the
   * target parameters model.
   * 
   * @param doc
   *          The data model
   * 
   */
  public void setDocument(Object doc)
  {
    // The instanceof test also rejects null, so a null document throws RuntimeException here. The
    // null check below therefore never sees null.
    if (!(doc instanceof ScienceGoal))
    {
      throw new RuntimeException("Unexpected type of document");
    }
    if (doc != null)
    {
      document = doc;
      ScienceGoal sg = (ScienceGoal) doc;
      // The sub-model follows the sole target parameters of the new goal, not an arbitrary entry.
      targetParametersModel.setDocument(sg.getSoleTargetParameters());
    }
    publish();
  }

  /**
   * Sets TargetParameters as document for TargetParametersModel that belong to the ScienceGoal (doc) that was set with
   * setDocument(Object)
   * 
   * @param index
   *          of TargetParameters to be set as new document
   */
  public void setSelectedTargetParametersIndex(int index)
  {
    // fetch TargetParameters element from editor

    TargetParameters targetParametersInEditor = getTargetParametersModel().getTargetParameters();

    // fetch TargetParameters element from array

    TargetParameters targetParametersInArray = getTargetParameters(index);

    // update the editor only if the TargetParameters elements differ

    if (targetParametersInArray != targetParametersInEditor)
    {
      // This compares identity, not equality, so the sub-model is reset only when a different
      // object is selected.
      getTargetParametersModel().setDocument(targetParametersInArray);
    }

    // notify the selection listeners

    targetParametersSelectionChanged(index);
  }

  /**
   * Returns the model for the target parameters.
   * 
   * @return The target parameters model
   */
  public TargetParametersModel getTargetParametersModel()
  {
    return targetParametersModel;
  }

  /**
   * Returns the spatial part node of the underlying document. This is used by the spatial visualization GUI.
   * 
   * @return The spatial part node
   */
  public SpatialPartOfSpatialDocument getSpatialPart()
  {
    return targetParametersModel.getSpatialPart();
  }
	
	
	//
	// Event listener stuff
  //

  private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

  public void addTargetParametersSelectionChangeListener(ChangeListener l)
  {
    listeners.add(l);
  }

  public boolean removeTargetParametersSelectionChangeListener(ChangeListener l)
  {
    return listeners.remove(l);
  }

  private void targetParametersSelectionChanged(int sourceIndex)
  {
    for (ChangeListener listener : listeners)
    {
      // A new event is built per listener. Its source is the boxed selected index, not this model.
      listener.stateChanged(new ChangeEvent(sourceIndex));
    }
  }

}
