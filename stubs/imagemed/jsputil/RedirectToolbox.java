// Stand-in redirect toolbox.
package imagemed.jsputil;

import com.calretro.pacs.common.descriptors.usermanager.Session;
import com.calretro.pacs.connector.Connector;

import imagemed.exception.IMException;

import java.util.List;

public class RedirectToolbox {

    public static String getClosestRedirectForStudy(Session session, String study) throws IMException {
        List<String[]> rows = Connector.getInstance().query("select HOST from Dcstudy where STUDYUID = ?", study);
        if (rows.isEmpty())
            throw new IMException("unknown study " + study);
        return rows.get(0)[0];
    }
}
