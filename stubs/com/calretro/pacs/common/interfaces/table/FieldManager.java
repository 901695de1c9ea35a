// Stand-in field manager.
package com.calretro.pacs.common.interfaces.table;

public class FieldManager {
}
