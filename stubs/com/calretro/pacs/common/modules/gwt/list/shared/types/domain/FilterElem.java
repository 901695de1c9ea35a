// Stand-in worklist filter.
package com.calretro.pacs.common.modules.gwt.list.shared.types.domain;

public class FilterElem {

    private String[] row;

    public FilterElem(String[] row) { this.row = row; }
    public String getColId() { return row[5]; }
    public String getValue() { return row[6]; }
}
