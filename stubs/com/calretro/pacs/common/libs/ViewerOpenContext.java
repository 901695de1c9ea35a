// Stand-in viewer context.
package com.calretro.pacs.common.libs;

import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.ListElem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ViewerOpenContext {

    private String[] row;
    private List<String> studyList;
    private String incrementalContext;

    public ViewerOpenContext(String[] row) {
        this.row = row;
        studyList = Collections.singletonList(row[3]);
        incrementalContext = row[3];
    }

    public String getContextId() { return row[2]; }
    public List<String> getStudyList() { return studyList; }
    public void setStudyList(List<String> studyList) { this.studyList = studyList; }
    public boolean isPrevNext() { return Boolean.parseBoolean(row[4]); }
    public boolean isOpenWithRelevants() { return false; }
    public Map<String, String> getAccessMap() { return Collections.emptyMap(); }
    public Map<String, String[]> getParameterMap() { return null; }
    public ListElem getTheList() { return new ListElem(row); }
    public String getIncrementalContext() { return incrementalContext; }
    public void setIncrementalContext(String incrementalContext) { this.incrementalContext = incrementalContext; }
}
