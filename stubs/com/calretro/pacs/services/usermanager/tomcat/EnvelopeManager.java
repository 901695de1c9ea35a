// Stand-in user manager.
package com.calretro.pacs.services.usermanager.tomcat;

import com.calretro.pacs.common.descriptors.usermanager.Session;
import com.calretro.pacs.connector.Connector;
import com.calretro.pacs.services.usermanager.client.exception.SessionException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EnvelopeManager {

    private String envelope;

    private EnvelopeManager(String envelope) { this.envelope = envelope; }
    public static EnvelopeManager getInstance(HttpServletRequest request, HttpServletResponse response) { return new EnvelopeManager(request.getParameter("cEnvelope")); }
    public String getEnvelope() { return envelope; }
    public String getSessionId() { return envelope; }

    public Session check(String envelope) throws SessionException {
        List<String[]> rows = Connector.getInstance().query("select * from Sessions where ID = ?", envelope);
        if (rows.isEmpty())
            throw new SessionException("unknown envelope " + envelope);
        return new Session(rows.get(0));
    }
}
