// Stand-in session exception.
package com.calretro.pacs.services.usermanager.client.exception;

import com.calretro.pacs.common.descriptors.exception.EPException;

public class SessionException extends EPException {

    public SessionException(String message) { super(message); }
}
