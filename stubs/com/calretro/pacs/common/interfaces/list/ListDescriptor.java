// Stand-in list descriptor.
package com.calretro.pacs.common.interfaces.list;

public class ListDescriptor {

    public void setFolderState(String user, String folder) { }
}
