// Stand-in viewer toolbox.
package imagemed.jsputil;

import com.calretro.pacs.common.descriptors.usermanager.Session;
import com.calretro.pacs.common.interfaces.result.WorklistResult;
import com.calretro.pacs.common.libs.RequestInfo;
import com.calretro.pacs.common.libs.ViewerOpenContext;

import imagemed.exception.IMException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetpbsToolbox {

    private List<String> studies;

    public GetpbsToolbox(Session session) { }
    public GetpbsToolbox(Session session, ViewerOpenContext context, WorklistResult result, boolean prevNext) { }

    public void collectAndCheckStudiesToOpen(Session session, Map<String, String[]> parameters) throws IMException {
        String[] uids = parameters.get("cStudy");
        if (uids == null)
            throw new IMException("missing cStudy parameter");
        setStudies(session, uids, false);
    }

    public void setStudies(Session session, String[] uids, boolean withRelevants) throws IMException {
        for (String uid : uids)
            RedirectToolbox.getClosestRedirectForStudy(session, uid);
        studies = Arrays.asList(uids);
    }

    public void setOpenParams(String params) { }

    public void sendResponse(Map<String, String[]> parameters, Session session, RequestInfo requestInfo, HttpServletResponse response, HttpServletRequest request, String sessionId) throws IOException {
        response.setContentType("text/plain");
        for (String uid : studies)
            response.getWriter().println(uid);
    }

    public String getIncrementalContext() { return studies.get(0); }
}
