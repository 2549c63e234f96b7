/*
 * Plain mutable holder for an order in the defaulter examples; nothing here computes or checks
 * anything, so its values are independent of each other.
 */
package alma.obsprep.defaulters.examples;

/**
 * An order of a number of cars at a price, with a discount.
 */
public class CarOrder {

    /**
     * The car is named by text, not held as a Car object.
     */
    private String car;
    private int count;
    /**
     * Discount and price are floats while count is an int; no relation between them is enforced
     * here.
     */
    private float discount;
    private float price;

    public CarOrder(String car, int count, float discount, float price) {
        this.car = car;
        this.count = count;
        this.discount = discount;
        this.price = price;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
