/*
 * Pairs a contact's name with one phone number, as public fields.
 */
package OnBoard;

public class PIMContact {

    public String name;
    public String number;

    public PIMContact(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
