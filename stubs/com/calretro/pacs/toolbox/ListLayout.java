// Stand-in list layout toolbox.
package com.calretro.pacs.toolbox;

import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.worklist.WlLayoutElem;

import java.util.Arrays;
import java.util.stream.Stream;

public class ListLayout {

    public static String[] getColids(WlLayoutElem layout) { return new String[0]; }
    public static String[] union(String[] a, String[] b) { return Stream.concat(Arrays.stream(a), Arrays.stream(b)).distinct().toArray(String[]::new); }
}
