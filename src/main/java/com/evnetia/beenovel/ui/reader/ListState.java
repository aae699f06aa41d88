/*
 * Plain holder for a titled list of strings with a size and a current position.
 */
package com.evnetia.beenovel.ui.reader;

import java.util.List;

public class ListState {
     String title = "";
     List<String> items;
     int size;
     int position = 0;
}
