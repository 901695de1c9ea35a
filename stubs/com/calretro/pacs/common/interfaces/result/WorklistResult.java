// Stand-in worklist result.
package com.calretro.pacs.common.interfaces.result;

import com.calretro.pacs.common.interfaces.table.WorklistTableParams;

public class WorklistResult {

    private WorklistTableParams tableParams;

    public WorklistResult(WorklistTableParams tableParams) { this.tableParams = tableParams; }
    public WorklistTableParams getTableParams() { return tableParams; }
    public void ignoreGlobalRestriction() { }
}
