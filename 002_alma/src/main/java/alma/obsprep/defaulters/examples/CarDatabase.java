/*
 * Holds a fixed in-memory list of seven cars and answers the cascading lookups a car editor needs:
 * the distinct makers, then the models of one maker, then the engines of one maker and model. A
 * single lazily created instance is handed out by getInstance, so every query scans the same list
 * built once in the constructor.
 */
package alma.obsprep.defaulters.examples;

import java.util.Iterator;
import java.util.Vector;

/**
 * We are a singleton class providing a simple database containing a set of 
 * car models, in order to illustrate cascade GUI constraints.
 * 
 * @see CarEditor
 * @see CarModel
 */
public class CarDatabase {
    private static CarDatabase instance = null;    
    private Vector cars = new Vector();
    
    private CarDatabase() {
        cars.add(new Car("Fiat","Panda","1100",5000));
        cars.add(new Car("Fiat","Stilo","1.3",9000));
        cars.add(new Car("Volkswagen","Golf","1.9 D",10500));
        cars.add(new Car("Volkswagen","Passat","1.9 D",16000));
        cars.add(new Car("Volkswagen","Passat","2.5 D",18000));
        cars.add(new Car("Toyota","Land Cruiser","2.5",38000));
        cars.add(new Car("Toyota","Land Cruiser","5.2",42000));
    }

    public static CarDatabase getInstance() {
        if(instance == null) instance = new CarDatabase();
        return instance;
    }
    
    /**
     * Makers come out in order of first appearance with duplicates dropped, here Fiat, Volkswagen,
     * Toyota.
     */
    public String[] getMakers() {
        Vector makers = new Vector();
        Iterator i = cars.iterator();
        while(i.hasNext()) {
            Car c = (Car)i.next();
            String m = c.getMaker();
            if(!makers.contains(m)) makers.add(m);
        }
        return (String[])makers.toArray(new String[0]);
    }

    /**
     * The index counts rows in constructor order, 0 to 6; an index outside that range makes
     * Vector.get throw ArrayIndexOutOfBoundsException.
     */
    public Car getCar(int index) {
        return (Car)cars.get(index);
    }

    
    public String[] getModels(String maker) {
        Vector models = new Vector();
        Iterator i = cars.iterator();
        while(i.hasNext()) {
            Car c = (Car)i.next();
            String m = c.getModel();
            // Example: Volkswagen matches three rows but yields only Golf and Passat; a maker not
            // in the list gives an empty array.
            if(c.getMaker().equals(maker) && !models.contains(m)) 
            	models.add(m);
        }
        return (String[])models.toArray(new String[0]);
    }
    
    public String[] getEngines(String maker,String model) {
        Vector engines = new Vector();
        Iterator i = cars.iterator();
        while(i.hasNext()) {
            Car c = (Car)i.next();
            String m = c.getEngine();
            if(c.getMaker().equals(maker) && c.getModel().equals(model) &&
               !engines.contains(m)) 
            	engines.add(m);
        }
        return (String[])engines.toArray(new String[0]);
    }
}
