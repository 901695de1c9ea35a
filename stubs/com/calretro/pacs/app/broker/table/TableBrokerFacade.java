// Stand-in table broker.
package com.calretro.pacs.app.broker.table;

import com.calretro.pacs.common.descriptors.usermanager.Session;
import com.calretro.pacs.common.interfaces.list.ListDescriptor;
import com.calretro.pacs.common.interfaces.result.WorklistResult;
import com.calretro.pacs.common.interfaces.table.FieldManager;
import com.calretro.pacs.common.interfaces.table.TableDescriptor;
import com.calretro.pacs.common.interfaces.table.WorklistProperties;
import com.calretro.pacs.common.interfaces.table.WorklistTableParams;

import java.util.Properties;
import java.util.function.Supplier;

public class TableBrokerFacade {

    public static final Supplier<TableBrokerFacade> Caller = TableBrokerFacade::new;

    public ListDescriptor getListDescriptor() { return new ListDescriptor(); }
    public WorklistTableParams getWorklistTableParams(ListDescriptor ld, Session session) { return new WorklistTableParams(); }
    public WorklistProperties getWorklistProperties(Properties properties) { return new WorklistProperties(); }
    public FieldManager getIMSQLFieldManager(String fieldTable, String typeTable, String[] tables) { return new FieldManager(); }
    public TableDescriptor getTableDescriptor(boolean a, boolean b, boolean c, boolean d) { return new TableDescriptor(); }
    public WorklistResult getWorklistResult(Session session, TableDescriptor tdesc, boolean wholeTable, boolean b) { return new WorklistResult(tdesc.getTableParams()); }
}
