/*
 * Holds a mutable list of integer positions that starts out empty.
 */
package app.service.response;

import java.util.ArrayList;

public class SelectedPositions {
    public ArrayList<Integer> positions = new ArrayList<>();
}
