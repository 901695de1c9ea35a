// Stand-in connector.
package com.calretro.pacs.connector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class Connector {

    private static final Connector INSTANCE = new Connector();
    private Connection connection;

    public static Connector getInstance() { return INSTANCE; }
    public Object get(Supplier<?> caller) { return caller.get(); }

    public synchronized List<String[]> query(String sql, Object... values) {
        List<String[]> rows = new ArrayList<String[]>();
        try {
            if (connection == null)
                connection = DriverManager.getConnection("jdbc:h2:mem:pacs;INIT=RUNSCRIPT FROM 'classpath:pacs.sql'");
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; i < values.length; i++)
                    statement.setObject(i + 1, values[i]);
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    String[] row = new String[rs.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++)
                        row[i] = rs.getString(i + 1);
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
