// Stand-in worklist table params.
package com.calretro.pacs.common.interfaces.table;

import com.calretro.pacs.connector.Connector;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WorklistTableParams {

    private String[] fields;
    private String[] sort;
    private Properties filters;

    public void setDefaultFields(String[] fields) { this.fields = fields; }
    public void setDefaultSort(String[] sort) { this.sort = sort; }
    public void setFilters(Properties filters) { this.filters = filters; }
    public void setDefaultRefreshTime(int seconds) { }
    public void setDefaultChangedFirst(String changedFirst) { }
    public void setDefaultPriorityFirst(String priorityFirst) { }
    public void fillCompoundLists(List<String> compoundLists) { }
    public void setIncremental(String incremental) { }
    public String getPassParams() { return String.join("\n", sort); }
    public String getPassFields() { return "&cFields=" + String.join(",", fields); }

    public List<String> selectStudyUids(String extraCondition) {
        String sql = "select STUDYUID from Dcstudy where 1=1";
        List<Object> values = new ArrayList<Object>();
        for (String column : filters.stringPropertyNames()) {
            String value = filters.getProperty(column);
            String operator = value.matches("[<>].*") ? value.substring(0, 1) : "=";
            sql += " and " + column + " " + operator + " ?";
            values.add(operator.equals("=") ? value : value.substring(1));
        }
        sql += extraCondition + (sort.length > 0 ? " order by " + String.join(", ", sort) : "");
        List<String> uids = new ArrayList<String>();
        for (String[] row : Connector.getInstance().query(sql, values.toArray()))
            uids.add(row[0]);
        return uids;
    }
}
