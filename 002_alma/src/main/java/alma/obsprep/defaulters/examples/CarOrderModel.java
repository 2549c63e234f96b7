/*
 * Wraps a CarOrder so its car, count, discount and price can be published and edited by field ID,
 * boxing count as an Integer and discount and price as Floats.
 */
package alma.obsprep.defaulters.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class CarOrderModel extends Model {
    
    public static final FieldID FID_CAR  = new FieldID(CarOrderModel.class,"car");
    public static final FieldID FID_COUNT  = new FieldID(CarOrderModel.class,"count");
    public static final FieldID FID_DISCOUNT  = new FieldID(CarOrderModel.class,"discount");
    public static final FieldID FID_PRICE  = new FieldID(CarOrderModel.class,"price");


    public CarOrderModel(CarOrder carOrder) {
        super(carOrder);
    }

    private CarOrder getCarOrder() {
        return (CarOrder)getDocument();
    }
    
    public void publish() {
        CarOrder carOrder = getCarOrder();
        publish(FID_CAR,carOrder.getCar());
        publish(FID_COUNT,new Integer(carOrder.getCount()));
        publish(FID_DISCOUNT,new Float(carOrder.getDiscount()));
        publish(FID_PRICE,new Float(carOrder.getPrice()));
    }

    /**
     * Values must already be typed: count must be an Integer and discount and price Floats, or the
     * cast throws ClassCastException; the car is set as a String.
     */
    public Object update(Editor editor,FieldID id,Object value) {
        CarOrder carOrder = getCarOrder();
        // IDs match by reference to these constants; any other ID leaves the order as it was, and
        // the value is returned unchanged.
        if(id==FID_CAR)
            carOrder.setCar((String)value);
        else if(id==FID_COUNT)
            carOrder.setCount(((Integer)value).intValue());
        else if(id==FID_DISCOUNT)
            carOrder.setDiscount(((Float)value).floatValue());
        else if(id==FID_PRICE)
            carOrder.setPrice(((Float)value).floatValue());
        return value;
    }

}
