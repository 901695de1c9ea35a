// Stand-in platform exception.
package com.calretro.pacs.common.descriptors.exception;

public class EPException extends Exception {

    public EPException(String message) { super(message); }
}
