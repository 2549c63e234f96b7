/*
 * Plain mutable holder for a car in the defaulter examples: maker, model and engine as text and
 * price as an int, each with a getter and a setter.
 */
package alma.obsprep.defaulters.examples;

/**
 * A car of the CarDatabase: maker, model, engine and price.
 */
public class Car {

    private String maker;
    private String model;
    private String engine;
    private int price;

    public Car(String maker, String model, String engine, int price) {
        this.maker = maker;
        this.model = model;
        this.engine = engine;
        this.price = price;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Joins the three texts with spaces and trims the ends: maker "A", model "B" and engine ""
     * give "A B"; a null field shows as "null".
     */
    @Override
    public String toString() {
        return (maker + " " + model + " " + engine).trim();
    }
}
