/*
 * Splits stored records into their parts. Each record starts with two characters that are skipped,
 * then holds either one field (the sound setting) or two fields split by "##@@##" (high score name
 * and points, or save point levels and score). Each getter parses its record into static fields
 * shared by all callers and then reads one field back, so a value holds only until the next parse.
 */
package DraveFen;

public class DataParser {
    private static String soundStatus;
    private static String highScoreName;
    private static String highScorePoints;
    private static String savePointScore;
    private static String savePointLevelsComplete;


    /**
     * For "xxbob##@@##120", nameEnd is 5, so the name is "bob" and the points start at 11, giving
     * "120". A record without the separator gives -1 and makes substring throw.
     */
    public static void parseHighScore(String data) {
        int index = 2;
        int nameEnd =data.indexOf("##@@##"); //Find the ending index of the name component
        int scoreStart = nameEnd + 6; // 6 is the length of the "##@@##" separator
        int recordLength = data.length();
        highScoreName = data.substring(index, nameEnd);
        highScorePoints = data.substring(scoreStart,recordLength);
    }

    public static void parseSound(String data) {
        int index = 2;
        int recordLength = data.length();
        soundStatus = data.substring(index, recordLength);
    }
    
    public static void parseSavePoint(String data) {
        int index = 2;
        int levelsComplete =data.indexOf("##@@##"); //Find the ending index of the levels component
        int scoreStart = levelsComplete + 6; // 6 is the length of the "##@@##" separator
        int recordLength = data.length();
        savePointLevelsComplete = data.substring(index, levelsComplete);
        savePointScore = data.substring(scoreStart,recordLength);
    }
    
     public static String getLevelsComplete(String record) {
        parseSavePoint(record);
        return savePointLevelsComplete;
    }
    
    public static String getSavePointScore(String record) {
        parseSavePoint(record);
        return savePointScore;
    }

    public static String getScoreStatus(String record) {
        parseSound(record);
        return soundStatus;
    }
    
    public static String getName(String record) {
        parseHighScore(record);
        return highScoreName;
    }
    
    public static String getScore(String record) {
        parseHighScore(record);
        return highScorePoints;
    }

}
