/*
 * Wraps one int in a mutable object.
 */
package QuariTo;

public class ID {
    public int id;
    public ID(int id) {
        this.id = id;
    }
}
