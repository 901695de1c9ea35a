// Stand-in worklist.
package com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements;

import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.FilterElem;
import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.worklist.WlLayoutElem;

import java.util.Collections;
import java.util.List;

public class ListElem {

    private String[] row;

    public ListElem(String[] row) { this.row = row; }
    public List<FilterElem> getFilters() { return row[5] == null ? Collections.emptyList() : Collections.singletonList(new FilterElem(row)); }
    public String getSorts() { return row[7]; }
    public WlLayoutElem getFieldLayout() { return new WlLayoutElem(); }
    public List<String> getCompoundLists() { return Collections.emptyList(); }
    public ColIdOrder getColIdOrder() { return null; }
    public boolean isFolderView() { return false; }
    public String getFolderUser() { return null; }
    public String getFolderName() { return null; }

    public interface ColIdOrder { List<String> getFieldOrder(); }
}
