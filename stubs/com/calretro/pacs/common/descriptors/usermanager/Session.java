// Stand-in session.
package com.calretro.pacs.common.descriptors.usermanager;

public class Session {

    public String[] row;

    public Session(String[] row) { this.row = row; }
    public String getSessionId() { return row[0]; }
    public Rights getRights() { return new Rights(); }

    public class Rights {
        public String getStringRepresentation() { return row[1]; }
    }
}
