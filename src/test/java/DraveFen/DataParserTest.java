/*
 * Expects each DataParser getter to skip a two-character prefix, then return the text before or
 * after the "##@@##" separator, or the whole remainder when there is none.
 */
package DraveFen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataParserTest {

    @Test
    public void readsHighScoreSavePointAndSoundRecords() {
        assertEquals("Ann", DataParser.getName("xxAnn##@@##120"));
        assertEquals("120", DataParser.getScore("xxAnn##@@##120"));
        assertEquals("3", DataParser.getLevelsComplete("xx3##@@##450"));
        assertEquals("450", DataParser.getSavePointScore("xx3##@@##450"));
        assertEquals("on", DataParser.getScoreStatus("xxon"));
    }
}
