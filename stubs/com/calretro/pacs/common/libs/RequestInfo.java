// Stand-in request info.
package com.calretro.pacs.common.libs;

import javax.servlet.http.HttpServletRequest;

public class RequestInfo {

    public RequestInfo(HttpServletRequest request) { }
}
