// Stand-in session store.
package com.calretro.pacs.common.libs;

import com.calretro.pacs.common.descriptors.usermanager.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionStore {

    private static final Map<String, SessionStore> STORES = new ConcurrentHashMap<String, SessionStore>();
    private ViewerOpenContext viewerOpenContext;

    private SessionStore(Session session) { viewerOpenContext = session.row[2] == null ? null : new ViewerOpenContext(session.row); }
    public static SessionStore getInstance(Session session) { return STORES.computeIfAbsent(session.getSessionId(), id -> new SessionStore(session)); }
    public ViewerOpenContext getViewerOpenContext() { return viewerOpenContext; }
}
