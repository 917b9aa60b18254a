/*
 * Declares an empty class with no fields or methods.
 */
package DalreTor;

public class EmailHandler{
}
