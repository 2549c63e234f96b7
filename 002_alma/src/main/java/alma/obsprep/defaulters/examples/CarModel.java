/*
 * Adapts a Car to the field-based model framework: four field IDs name maker, model, engine and
 * price, publish pushes the car's current values out under those IDs, update writes an edited
 * value back into the car, and get reads one field on demand.
 */
package alma.obsprep.defaulters.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * We present a car: its maker, model, engine and price.
 * 
 * @see Model
 * @see Car
 */
public class CarModel extends Model {
    
    public static final FieldID FID_MAKER  = new FieldID(CarModel.class,"maker");
    public static final FieldID FID_MODEL  = new FieldID(CarModel.class,"model");
    public static final FieldID FID_ENGINE  = new FieldID(CarModel.class,"engine");
    public static final FieldID FID_PRICE  = new FieldID(CarModel.class,"price");

    public CarModel(Car car) {
        super(car);
    }

    private Car getCar() {
        return (Car)getDocument();
    }
    
    public void publish() {
        Car car = getCar();
        publish(FID_MAKER,car.getMaker());
        publish(FID_MODEL,car.getModel());
        publish(FID_ENGINE,car.getEngine());
        publish(FID_PRICE,new Integer(car.getPrice()));
    }

    /**
     * Price arrives as text and is parsed with Integer.parseInt, so non-numeric input throws
     * NumberFormatException before the car is changed.
     */
    public Object update(Editor editor,FieldID id,Object value) {
        Car car = getCar();
        // IDs are compared by reference, so only these shared constants match; an unknown ID
        // changes nothing and the value is still returned.
        if(id==FID_MAKER) {
            car.setMaker((String)value);
        }
        else if(id==FID_MODEL) {
            car.setModel((String)value);    
        }
        else if(id==FID_ENGINE) {
            car.setEngine((String)value);
        }
        else if(id==FID_PRICE)    
            car.setPrice(Integer.parseInt((String)value));
        return value;
    }
    public Object get(FieldID id){
    	Car car = getCar();
		if(id==FID_MAKER){
			return car.getMaker();
		}else if(id==FID_MODEL){
			return car.getModel();
		}else if(id==FID_ENGINE){
			return car.getEngine();
		}else if(id==FID_PRICE){
			return new Integer(car.getPrice());
		}

    	// Unlike update, an unrecognised ID is an error here rather than being ignored.
    	throw new RuntimeException("Unknown FieldID: " + id);
    }
}
