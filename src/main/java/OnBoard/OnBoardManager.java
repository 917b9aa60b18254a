/*
 * Holds no state, and its constructor does nothing.
 */
package OnBoard;

public class OnBoardManager {
    
    public OnBoardManager() {
        
    }
    
}
