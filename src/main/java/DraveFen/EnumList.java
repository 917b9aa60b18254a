/*
 * A record comparator that ranks every pair of records as equal, returning 0 in both branches.
 */
package DraveFen;

import javax.microedition.rms.RecordComparator;

class EnumList implements RecordComparator  {
            public EnumList() {
            }

            public int compare(byte[] rec1, byte[] rec2){
                if (rec1 == rec2) {
                    return 0;
                }
                else
                {
                    return 0;
                }
            }
    }
