/*
 * Answers viewer-open requests over HTTP. Each GET or POST is first checked against the session
 * envelope, then either answered as a host lookup for one study or turned into a viewer response
 * by a GetpbsToolbox. Without a viewer context id, the toolbox takes the studies straight from the
 * request parameters. With one, it works from the ViewerOpenContext kept in the session's
 * SessionStore, which may rebuild the saved worklist to step to the previous or next study. After
 * the response is sent, the toolbox's incremental context is written back into that open context,
 * so the next prev/next request continues from the study just opened.
 */
package com.calretro.getpbs.server;

import com.calretro.pacs.app.broker.table.TableBrokerFacade;
import com.calretro.pacs.common.descriptors.exception.EPException;
import com.calretro.pacs.common.descriptors.usermanager.Session;
import com.calretro.pacs.common.interfaces.list.ListDescriptor;
import com.calretro.pacs.common.interfaces.result.WorklistResult;
import com.calretro.pacs.common.interfaces.table.FieldManager;
import com.calretro.pacs.common.interfaces.table.TableDescriptor;
import com.calretro.pacs.common.interfaces.table.WorklistProperties;
import com.calretro.pacs.common.interfaces.table.WorklistTableParams;
import com.calretro.pacs.common.libs.RequestInfo;
import com.calretro.pacs.common.libs.SessionStore;
import com.calretro.pacs.common.libs.ViewerOpenContext;
import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.FilterElem;
import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.ListElem;
import com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.worklist.WlLayoutElem;
import com.calretro.pacs.common.types.QueryPart;
import com.calretro.pacs.connector.Connector;
import com.calretro.pacs.services.usermanager.client.exception.SessionException;
import com.calretro.pacs.services.usermanager.tomcat.EnvelopeManager;
import com.calretro.pacs.toolbox.ListLayout;

import imagemed.dotcom.DotcomConfig;
import imagemed.exception.IMException;
import imagemed.jsputil.Defs;
import imagemed.jsputil.GetpbsToolbox;
import imagemed.jsputil.RedirectToolbox;
import imagemed.jsputil.WorklistToolbox;
import imagemed.util.Helper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetPbsServlet extends HttpServlet {

    private static final long serialVersionUID = 4291007607394164640L;

    /**
     * Fetched once when the servlet is created and shared by every request; getWorklistResult
     * builds each table step through it.
     */
    private TableBrokerFacade tableBroker = (TableBrokerFacade) Connector.getInstance().get(TableBrokerFacade.Caller);

    /**
     * Any Throwable from doWork is logged and reported only as status 500, with no body written
     * here.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doWork(request, response);
        } catch (Throwable th) {
            Helper.ERRORLOG("GetPbsServlet EXCEPTION:" + Helper.throwable2String(th));
            response.setStatus(500);
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doWork(request, response);
        } catch (Throwable th) {
            Helper.ERRORLOG("GetPbsServlet EXCEPTION:" + Helper.throwable2String(th));
            response.setStatus(500);
        }
    }

    /**
     * Puts the message in an "Error" header, logs it and sets the status; callers write any body
     * themselves.
     */
    private void errorHeader(HttpServletResponse response, String strError, int status) {
        setHeader(response, "Error", strError);
        Helper.ERRORLOG(strError);
        response.setStatus(status);
    }

    /**
     * Adds, rather than sets, the expose header, so each call appends one more header name that
     * cross-origin scripts may read.
     */
    private void setHeader(HttpServletResponse response, String header, String value) {
        response.addHeader("Access-Control-Expose-Headers", header);
        response.setHeader(header, value);
    }


    /**
     * Tells the caller which host should serve the study: either this host, through the TargetHost
     * header and an "OK" body, or another host, by redirect.
     */
    private void doGetHostForStudy(Session session, HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setHeader("Access-Control-Allow-Origin", "*");
        response.setHeader("Access-Control-Allow-Methods", "GET, POST,PUT");

        String study = request.getParameter("cStudy");
        if (study == null || study.length() == 0) {
            errorHeader(response, "missing cStudy parameter", 400);
            response.getWriter().println("ERROR: missing cStudy parameter");
            return;
        }

        String redirURL = null;
        try {
            redirURL = RedirectToolbox.getClosestRedirectForStudy(session, study);
        } catch (IMException ime) {
            errorHeader(response, ime.getMessage(), 422);
            response.getWriter().println("ERROR: " + ime.getMessage());
            return;
        }

        // Stripping the request URI from the full request URL leaves only scheme, host and port,
        // which is reported as the target.
        if (redirURL == null) { // no redirect: report this host as the target
            String targetHost = request.getRequestURL().toString();
            targetHost = targetHost.substring(0, targetHost.length() - request.getRequestURI().length());
            setHeader(response, "TargetHost", targetHost);
            // The session id is echoed back only when the caller already sent ParentSession, as a
            // redirected request does.
            if (request.getParameter("ParentSession") != null)
                setHeader(response, "ParentSession", session.getSessionId());
            response.getWriter().println("OK");
            return;
        }

        // The redirect keeps the original path and query, so the chosen host receives the same
        // request.
        redirURL += request.getRequestURI() + "?" + request.getQueryString();
        // ParentSession is appended only if absent, so a request passed on twice does not carry
        // two copies; the target gets this host's session id.
        if (request.getParameter("ParentSession") == null) redirURL += "&ParentSession=" + session.getSessionId();

        response.sendRedirect(redirURL);
    }

    private void doWork(HttpServletRequest request, HttpServletResponse response) throws Exception {
        EnvelopeManager envelopeManager = EnvelopeManager.getInstance(request, response);

        Session session = null;
        try {
            // A failed session check ends the request with 401 and the reason in the Error header,
            // before any routing.
            session = envelopeManager.check(envelopeManager.getEnvelope());
        } catch (SessionException e) {
            response.setContentType("text/html");
            errorHeader(response, "Invalid session: " + e.getMessage(), 401);
            return;
        }

        // The URI must match exactly; any other path, including this one under a different context
        // path, goes on to the viewer-open handling.
        if ("/GetPbs/getHostForStudy".equals(request.getRequestURI())) {
            doGetHostForStudy(session, request, response);
            return;
        }

        PrintWriter out = response.getWriter();

        GetpbsToolbox getpbsToolbox = null;
        ViewerOpenContext openContext = null;

        // Whether cViewerContextId is present chooses between a fresh open from request parameters
        // and continuing the context stored in the session.
        String parViewerContextId = request.getParameter("cViewerContextId");
        if (null == parViewerContextId) {
            getpbsToolbox = new GetpbsToolbox(session);
            getpbsToolbox.collectAndCheckStudiesToOpen(session, request.getParameterMap());
        } else {
            SessionStore store = SessionStore.getInstance(session);
            openContext = store.getViewerOpenContext();
            if (null == openContext) {
                out.println("ERROR: Invalid viewer context id!");
                response.setStatus(404);
                return;
            }
            // The session holds one open context, so an id that differs from the stored one is
            // refused with 404 rather than served from the wrong context.
            if (!openContext.getContextId().equals(parViewerContextId)) {
                out.println("ERROR: Wrong viewer context id!");
                response.setStatus(404);
                return;
            }

            WorklistResult worklistResult = null;
            // The whole-table worklist is built only when the context carries a list; a non-empty
            // access map lifts the global restriction on it.
            if (openContext.getTheList() != null)
                worklistResult = getWorklistResult(session, openContext.getTheList(), true, !openContext.getAccessMap().isEmpty());

            getpbsToolbox = new GetpbsToolbox(session, openContext, worklistResult, openContext.isPrevNext());
            // For prev/next, a second result without the whole table is built. WorklistToolbox
            // then picks the neighbours of the incremental context, limited to studies with
            // NUMOFIMG>0 and MAINST>=0. Index 0 is the previous study and index 1 the next. Any
            // other cOp value leaves the study list as a single empty string.
            if (openContext.isPrevNext()) {
                String cOp = request.getParameter("cOp");
                if (null != cOp) {
                    WorklistResult wrForPrevNext = getWorklistResult(session, openContext.getTheList(), false, !openContext.getAccessMap().isEmpty());
                    String[] studyUids = WorklistToolbox.getPrevNextStudy(wrForPrevNext, openContext.getIncrementalContext(), new QueryPart(" and NUMOFIMG>0 and MAINST>=0"));
                    String studyUid = "";
                    if (cOp.equals("prev")) {
                        studyUid = studyUids[0];
                    } else if (cOp.equals("next")) {
                        studyUid = studyUids[1];
                    }
                    openContext.setStudyList(Arrays.asList(new String[]{studyUid}));
                }
            }
            // When the context carries a parameter map, the toolbox's open parameters are set to
            // an empty string.
            if (openContext.getParameterMap() != null)
                getpbsToolbox.setOpenParams("");

            getpbsToolbox.setStudies(session, openContext.getStudyList().toArray(new String[0]), openContext.isOpenWithRelevants());
        }
        getpbsToolbox.sendResponse(request.getParameterMap(), session, new RequestInfo(request), response, request, envelopeManager.getSessionId());

        // Written back after sendResponse, so the next prev/next step starts from the study this
        // response opened.
        if (null != openContext)
            openContext.setIncrementalContext(getpbsToolbox.getIncrementalContext());
    }


    /**
     * Turns a saved worklist element into a WorklistResult. The steps are: read filters, columns
     * and folder, build table parameters and properties, choose the field manager over the study
     * tables, and ask the broker. listWholeTable is passed straight through.
     */
    private WorklistResult getWorklistResult(Session session, ListElem worklistElem, boolean listWholeTable, boolean liftRestriction) throws EPException {
        ListDescriptor ld = tableBroker.getListDescriptor();

        Properties filters = new Properties();
        WlLayoutElem layout = worklistElem.getFieldLayout();
        String sort = worklistElem.getSorts();
        String[] fields = new String[0];
        List<String> compoundLists = new ArrayList<String>();

        if (worklistElem != null) {
            compoundLists = worklistElem.getCompoundLists();
            List<FilterElem> worklistFilters = worklistElem.getFilters();
            if (worklistFilters != null)
                for (FilterElem key : worklistFilters) {
                    // Stored filter values carry &lt; and &gt; escaped; they are turned back into
                    // < and > so comparison operators reach the query. A repeated column id
                    // overwrites the earlier value.
                    filters.put(key.getColId(), key.getValue()
                            .replaceAll("&lt;", "<")
                            .replaceAll("&gt;", ">"));
                    Helper.DEBUG("EPGWT: adding filter: key:" + key.getColId() + " - value: " + key.getValue().replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
                }

            // The saved column order, when present, comes first in the field list.
            if (worklistElem.getColIdOrder() != null && worklistElem.getColIdOrder().getFieldOrder() != null)
                fields = worklistElem.getColIdOrder().getFieldOrder().toArray(new String[0]);

            if (worklistElem.isFolderView())
                ld.setFolderState(worklistElem.getFolderUser(), worklistElem.getFolderName());
        }

        // The union adds the layout's column ids, so every column the layout shows is fetched even
        // if the saved order lacks it.
        fields = ListLayout.union(fields, ListLayout.getColids(layout));

        String[] SQLtables;
        try {
            // A device without an object table queries only Dcstudy and CacheState; a
            // configuration failure is rethrown as a SessionException.
            SQLtables = DotcomConfig.selfDevice().isNoObjectTable() ? new String[]{"Dcstudy", "CacheState"} : new String[]{"Dcstudy", "Dcobject", "CacheState"};
        } catch (IMException e1) {
            throw new SessionException(e1.getMessage());
        }

        WorklistTableParams tparams = tableBroker.getWorklistTableParams(ld, session);
        tparams.setDefaultFields(fields);
        // Sort keys are stored one per line, so splitting on newlines yields them in order; a null
        // sort gives no default sort.
        tparams.setDefaultSort((sort != null ? sort.split("\n") : new String[0]));
        tparams.setDefaultRefreshTime(Defs.refresh);
        // Changed-first and priority-first are both set to "false", so neither takes part in
        // ordering here.
        tparams.setDefaultChangedFirst("false");
        tparams.setDefaultPriorityFirst("false");


        tparams.setFilters(filters);
        tparams.fillCompoundLists(compoundLists);

        tparams.setIncremental(null);

        String passPars = tparams.getPassParams();
        // RelevParams is a query fragment starting with "&cTableParams=", holding the URL-encoded
        // pass parameters followed by the pass fields.
        String relevParams = "&cTableParams=" + Helper.URLEncodeUTF8(passPars) + tparams.getPassFields();

        Properties extraProperties = new Properties();
        // The session's rights travel with the properties along with RelevParams.
        extraProperties.setProperty("Rights", session.getRights().getStringRepresentation());
        extraProperties.setProperty("RelevParams", relevParams);

        WorklistProperties tprop = tableBroker.getWorklistProperties(extraProperties);

        FieldManager fm = tableBroker.getIMSQLFieldManager("Dcfields", "Dctypes", SQLtables);

        TableDescriptor tdesc = tableBroker.getTableDescriptor(true, true, false, false);
        tdesc.setIsUpdating(false);
        tdesc.setTableParams(tparams);
        tdesc.setTableProperties(tprop);
        tdesc.setFieldManager(fm);
        // The descriptor gets a sort depth of 3, is not marked as updating, and receives the
        // parameters, properties and field manager built above.
        tdesc.setSortDepth(3);

        WorklistResult result = tableBroker.getWorklistResult(session, tdesc, listWholeTable, true);
        // Set when the open context has access entries, so those studies are not cut off by the
        // global restriction.
        if (liftRestriction)
            result.ignoreGlobalRestriction();

        return result;
    }

}
