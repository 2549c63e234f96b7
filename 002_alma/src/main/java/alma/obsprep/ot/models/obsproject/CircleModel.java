/*
 * Models a circular region made of a sky-coordinate centre, a radius and a spacing, each held by
 * its own sub-model, plus a name handled here. setDocument must be given a Circle before publish
 * or update are relied on, since the sub-models start without documents and update reads the
 * circle directly. publish drives each sub-model in turn and then sends the name.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.Circle;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.FieldIDs;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

public class CircleModel extends Model{

	private SkyCoordsModel centreModel=null;
	private ValueUnitPairModel radiusModel=null;
	private ValueUnitPairModel spacingModel=null;
	
	/**
	 * These field IDs are created per instance and handed to the value/unit sub-models, which
	 * publish under them.
	 */
	public final FieldID radiusValueFID= new FieldID("Circle.radius.value");
	public final FieldID radiusUnitFID= new FieldID("Circle.radius.unit");
	public final FieldID spacingValueFID= new FieldID("Circle.spacing.value");
	public final FieldID spacingUnitFID= new FieldID("Circle.spacing.unit");
	
	/**
	 * The sub-models are built without documents; they receive the circle's parts only through
	 * setDocument.
	 */
	public CircleModel(Object document) {
		super(document);
		centreModel= new SkyCoordsModel(null);
		radiusModel= new ValueUnitPairModel(null, radiusValueFID, radiusUnitFID);
		spacingModel= new ValueUnitPairModel(null, spacingValueFID, spacingUnitFID);
	}

	private Circle getShape() {
		return (Circle) getDocument();
	}
	
	public SkyCoordsModel getCentreModel(){
		return centreModel;
	}
	
	public ValueUnitPairModel getRadiusModel(){
		return radiusModel;
	}
	
	public ValueUnitPairModel getSpacingModel(){
		return spacingModel;
	}
	
	@Override
	public void publish() {
		Circle circle= getShape();
		// Nothing is published when no circle is set.
		if(circle!=null){
			getCentreModel().publish();
			getRadiusModel().publish();
			getSpacingModel().publish();
			publish(FieldIDs.nameFID, circle.getName());
		}
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		// The name field is matched by reference, not by equals; any other field returns null
		// instead of the incoming value. The value must be a String.
		if(fieldID==FieldIDs.nameFID){
			String name= (String) value;
			getShape().setName(name);
			return name;
		}
		else
			return null;
	}
	
	@Override
	public void setDocument(Object document) {
		// The document must be a non-null Circle, because its centre, radius and spacing are read
		// right after the base class stores it.
		super.setDocument(document);
		Circle circle= getShape();
		SkyCoordinates c= circle.getCentre();
		getCentreModel().setDocument(c);
		Angle ang= circle.getRadius();
		getRadiusModel().setDocument(ang);
		UserAngle spacing= circle.getSpacing();
		getSpacingModel().setDocument(spacing);
	}

}
