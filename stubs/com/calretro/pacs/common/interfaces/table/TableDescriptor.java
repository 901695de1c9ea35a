// Stand-in table descriptor.
package com.calretro.pacs.common.interfaces.table;

public class TableDescriptor {

    private WorklistTableParams tableParams;

    public WorklistTableParams getTableParams() { return tableParams; }
    public void setTableParams(WorklistTableParams tableParams) { this.tableParams = tableParams; }
    public void setIsUpdating(boolean updating) { }
    public void setTableProperties(WorklistProperties properties) { }
    public void setFieldManager(FieldManager fieldManager) { }
    public void setSortDepth(int depth) { }
}
